package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Holds the application context and finds the device's default apps.
 */
public class ApplicationUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getPackagenameCamera(Context context) {
        return resolve(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
    }

    public static String getPackageDefaultBrowser(Context context) {
        return resolve(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), "com.android.browser");
    }

    public static String getPackageDefaultPhone(Context context) {
        return resolve(context, new Intent(Intent.ACTION_DIAL), "com.android.dialer");
    }

    public static String getPackageDefaultSMS(Context context) {
        return resolve(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), "com.android.mms");
    }

    /**
     * The package the device resolves the intent to, or the platform's usual package when nothing
     * resolves it, so the result is never null.
     */
    private static String resolve(Context context, Intent intent, String fallback) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return fallback;
        }
        return info.activityInfo.packageName;
    }
}

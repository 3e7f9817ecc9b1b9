/*
 * Static helpers for package-level actions. The first lists every MAIN/LAUNCHER activity, and the
 * other two open the system's app-details screen and its uninstall prompt. Both of those address
 * the app through a "package:" URI built from the given package name.
 */
package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class AndroidPackageUtils {

    /**
     * The activities that the home screen can launch.
     */
    public static List<ResolveInfo> queryMainIntentActivity(PackageManager pm) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 apply no filtering, and there is one ResolveInfo per activity, so a package with
        // two launcher activities appears twice.
        return pm.queryIntentActivities(mainIntent, 0);
    }

    public static void openApplicationDetail(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, which otherwise
        // throws; the same holds for uninstallApp.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

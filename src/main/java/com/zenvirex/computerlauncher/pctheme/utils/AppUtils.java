package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; a package without one is not opened.
     */
    public static void openApp(Context context, String packageName) {
        openApp(context, packageName, null);
    }

    /**
     * For a bottom slot: a default phone or SMS app may have no launcher activity, so the slot's
     * icon name tells which screen to open instead.
     */
    public static void openApp(Context context, String packageName, String iconNameResource) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null && "ic_taskbar_phone".equals(iconNameResource)) {
            intent = new Intent(Intent.ACTION_DIAL);
        } else if (intent == null && "ic_taskbar_sms".equals(iconNameResource)) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        } else if (intent == null && "ic_taskbar_browser".equals(iconNameResource)) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

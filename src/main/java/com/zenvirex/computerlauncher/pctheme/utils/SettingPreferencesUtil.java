/*
 * Reads and writes typed values by key in the private preferences file "launcher_setting". Each
 * getter supplies its own default for a key that was never set. Each setter saves with apply, so
 * the value is visible to the next read at once and reaches disk later. Reading a key with a type
 * other than the one stored throws ClassCastException.
 */
package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's settings, kept in one SharedPreferences file.
 */
public class SettingPreferencesUtil {
    private static final String PREFERENCES_NAME = "launcher_setting";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset value reads as 0.
     */
    public static int getTagValueInt(Context context, String tag) {
        return getPreferences(context).getInt(tag, 0);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        // apply does not report failure; commit would be needed to know whether the write reached
        // disk.
        getPreferences(context).edit().putInt(tag, value).apply();
    }

    /**
     * An unset switch reads as off.
     */
    public static boolean isTagEnable(Context context, String tag) {
        return getPreferences(context).getBoolean(tag, false);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        getPreferences(context).edit().putBoolean(tag, enable).apply();
    }

    public static String getTagValue(Context context, String tag) {
        // A missing key reads as "", so an empty stored string and an unset one look the same to
        // callers.
        return getPreferences(context).getString(tag, "");
    }

    public static void setTagValue(Context context, String tag, String value) {
        getPreferences(context).edit().putString(tag, value).apply();
    }
}

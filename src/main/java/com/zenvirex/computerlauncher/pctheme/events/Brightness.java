/*
 * Reads and writes the system screen brightness setting through one lazily created instance that
 * holds no state. getScreenBrightness() returns 0 when the setting is missing.
 * setScreenBrightness() catches and prints any exception from the write instead of passing it to
 * the caller.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.provider.Settings;

public class Brightness {
    private static volatile Brightness mInstance;

    private Brightness() {

    }

    public static Brightness getInstance() {
        if (mInstance == null) {
            synchronized (Brightness.class) {
                if (mInstance == null) {
                    mInstance = new Brightness();
                }
            }

        }
        return mInstance;
    }

    public float getScreenBrightness(Context context) {
        float value = 0;
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setScreenBrightness(int brightness, Context context) {

        try {
            // The value is stored as given, with no range check in this method.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

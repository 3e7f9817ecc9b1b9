/*
 * Reports airplane mode for a tile. isAirplaneModeOn() reads the system setting, and both
 * getDrawableState() and getColorBacground() call it to pick an icon and a background colour for
 * the on and off cases. getInstance() creates one shared instance lazily. The class keeps no state
 * besides that instance, so each call reads the setting again.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class Airplane extends Tools {

    private final static String TAG = "Airplane";
    public static Airplane mInstance;

    public static Airplane getInstance() {
        if (mInstance == null) {
            synchronized (Airplane.class) {
                if (mInstance == null) {
                    mInstance = new Airplane();
                }
            }
        }
        return mInstance;
    }

    /**
     * @return true if airplane mode is currently on.
     */
    public boolean isAirplaneModeOn(Context context) {
        // The setting is read from Settings.System with a default of 0, so any nonzero value
        // counts as on and a missing value counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public Bitmap getDrawableState(Context context) {

        Bitmap bm;
        if (isAirplaneModeOn(context)) {
            Log.d(TAG, "Airplane Mode On");
            bm = ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_airplane_on));

        } else {
            Log.d(TAG, "Airplane Mode Off");
            bm = (ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_airplane_off)));
        }
        return bm;
    }

    @Override
    public int getColorBacground(Context context) {
        int color;
        if (isAirplaneModeOn(context)) {
            Log.d(TAG, "Airplane Mode On");
            color = context.getResources().getColor(R.color.color_item_taskbar);
        } else {
            Log.d(TAG, "Airplane Mode Off");
            color = context.getResources().getColor(R.color.colorbgItemNote);
        }
        return color;
    }

}

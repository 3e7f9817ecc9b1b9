/*
 * Reports whether the GPS provider is enabled and maps that to an icon and a background colour for
 * a tile. Each call asks LocationManager again through getLocationEnable(), so the icon and colour
 * follow the current setting. getInstance() lazily creates one shared instance.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class Location extends Tools {
    public static Location mInstance;
    private final static String TAG = "Location";

    public static Location getInstance() {
        if (mInstance == null) {
            synchronized (Flash.class) {
                if (mInstance == null) {
                    mInstance = new Location();
                }
            }
        }
        return mInstance;
    }

    private static boolean getLocationEnable(Context mContext){
        LocationManager locationManager = (LocationManager) mContext.getSystemService (Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location that is on through another provider still
        // reads as off here.
        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        return getLocationEnable(context)? ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_location_on)):
                ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_location_off));
    }

    @Override
    public int getColorBacground(Context context) {
        // Enabled maps to the same highlight colour that the other tiles use for their on state.
        return getLocationEnable(context)? context.getResources().getColor(R.color.color_item_taskbar):
                context.getResources().getColor(R.color.colorbgItemNote);
    }

}

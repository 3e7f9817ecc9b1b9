/*
 * Reads and changes Wi-Fi and mobile-data state through the system WifiManager and
 * TelephonyManager, and maps each state to an on or off icon and a background colour. The
 * singleton serves as the Wi-Fi tile through the Tools overrides, while the data tile uses the
 * static helpers. No state is cached here: each call asks the system service again.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

/**
 * Wifi tile, plus static helpers for the mobile data tile.
 */
public class WifiAndData extends Tools {
    /**
     * volatile so a thread that sees a non-null reference also sees a fully built instance in the
     * double-checked getInstance.
     */
    private static volatile WifiAndData mInstance;

    private WifiAndData() {
    }

    public static WifiAndData getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (WifiAndData.class) {
                if (mInstance == null) {
                    mInstance = new WifiAndData();
                }
            }
        }
        return mInstance;
    }

    public static boolean isWifiEnable(Context context) {
        // Taken from the application context so the manager does not hold on to an Activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static void setWifiEnable(Context context, boolean enable) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enable);
    }

    public static boolean isMobileDataEnable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.isDataEnabled();
    }

    public static void setMobileDataEnabled(Context context, boolean enable) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.setDataEnabled(enable);
    }

    public static Bitmap getDataDrawableState(Context context) {
        // Both data helpers query isMobileDataEnable each time, so the icon and the colour reflect
        // the state at the moment of each call.
        return isMobileDataEnable(context) ? ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_data_on)) :
                ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_data_off));
    }

    public static int getDataColorBackground(Context context) {
        // The same pair of colours as the Wi-Fi tile: color_item_taskbar when on, colorbgItemNote
        // when off.
        return isMobileDataEnable(context) ? context.getResources().getColor(R.color.color_item_taskbar) :
                context.getResources().getColor(R.color.colorbgItemNote);
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        // getDrawableState and getColorBacground each query Wi-Fi separately, so each result
        // reflects the state at its own call.
        return isWifiEnable(context) ? ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_wifi_on)) :
                ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_wifi_off));
    }

    @Override
    public int getColorBacground(Context context) {
        return isWifiEnable(context) ? context.getResources().getColor(R.color.color_item_taskbar) :
                context.getResources().getColor(R.color.colorbgItemNote);
    }
}

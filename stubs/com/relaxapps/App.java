/*
 * Stand-in for the ad service (an ad service is not rebuilt): start tells the listener that it is
 * done as soon as the main thread is free, and it offers no promo apps.
 */
package com.relaxapps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class App {

    public static void start(Activity activity, int appId, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDone();
            }
        });
    }

    /**
     * Package names of the promo apps offered for a place (taskbar or desktop): none.
     */
    public static List<String> getPromoApps(int place) {
        return new ArrayList<>();
    }
}

package com.zenvirex.computerlauncher.pctheme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;

import org.robolectric.Robolectric;

/**
 * Starts the home screen as Android does and lets the main thread catch up with posted work.
 */
public class Screens {

    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper until work posted from background threads (Glide, AsyncTask) is done.
     */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

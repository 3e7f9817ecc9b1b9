/*
 * Cycles the device's screen-off timeout through seven fixed steps, from 15 seconds to 30 minutes,
 * and supplies the icon for the current step. getState reads Settings.System.SCREEN_OFF_TIMEOUT
 * and rounds it up to a step. changeState and getDrawableState both rely on that rounding: the
 * first writes the next step back to the setting and sends its label to the listener, and the
 * second picks a bitmap. The one shared instance from getInstance holds the listener, so
 * setOnListenner must be called on that instance before changeState for the label to arrive.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class ScreenTimeOut extends Tools {
    /**
     * Step values are in milliseconds, the unit the system uses for SCREEN_OFF_TIMEOUT, so 15000
     * is 15 seconds and 1800000 is 30 minutes.
     */
    private static final int TIEM_15 = 15000;
    private static final int TIEM_30 = 30000;
    private static final int TIEM_60 = 60000;
    private static final int TIEM_120 = 120000;
    private static final int TIEM_300 = 300000;
    private static final int TIEM_600 = 600000;
    private static final int TIEM_1800 = 1800000;
    /**
     * This is the only listener told of each new label; while it is null, changeState only writes
     * the setting.
     */
    private onListenerLockTime mOnListenerLockTime = null;
    /**
     * It is volatile so that a thread seeing a non-null instance in getInstance also sees it fully
     * constructed.
     */
    private static volatile ScreenTimeOut instance = null;

    /**
     * The constructor is private so that every caller shares the instance from getInstance, and
     * with it the registered listener.
     */
    private ScreenTimeOut() {
    }

    public static ScreenTimeOut getInstance() {
        // The first check skips locking once the instance exists.
        if (instance == null) {
            synchronized (ScreenTimeOut.class) {
                // This second check, made inside the lock, stops two threads that both saw null
                // from each building an instance.
                if (instance == null) {
                    instance = new ScreenTimeOut();
                }
            }
        }
        return instance;
    }

    private int getScreenOffTime(Context context) {
        // The value stays 0 when the read throws, and getState maps 0 to -1.
        int screenOffTime = 0;
        try {
            screenOffTime = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOffTime;
    }

    private void setScreenOffTime(int screenOffTime, Context context) {
        try {
            // A failed write is only printed, so the setting keeps its old value and the caller
            // carries on as if the write had worked.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                    screenOffTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the current timeout to the smallest step at or above it, so 45000 gives 60000 and 15000
     * gives 15000; a value of 0 or less, or one above 1800000, gives -1.
     */
    public int getState(Context context) {
        int currentTime = getScreenOffTime(context);
        int status = -1;
        if (currentTime > 0 && currentTime <= TIEM_15) {
            status = TIEM_15;
        } else if (TIEM_15 < currentTime && currentTime <= TIEM_30) {
            status = TIEM_30;
        } else if (TIEM_30 < currentTime && currentTime <= TIEM_60) {
            status = TIEM_60;
        } else if (TIEM_60 < currentTime && currentTime <= TIEM_120) {
            status = TIEM_120;
        } else if (TIEM_120 < currentTime && currentTime <= TIEM_300) {
            status = TIEM_300;
        } else if (TIEM_300 < currentTime && currentTime <= TIEM_600) {
            status = TIEM_600;
        } else if (TIEM_600 < currentTime && currentTime <= TIEM_1800) {
            status = TIEM_1800;
        }
        return status;
    }

    /**
     * Advances to the next step and wraps from 1800000 back to 15000. The listener gets the label
     * of the new step. When getState is -1, nothing is written and the listener is not called.
     */
    public void changeState(Context context) {
        // Because getState rounds up, a timeout of 45000 counts as the 60000 step and is moved to
        // 120000.
        switch (getState(context)) {
            case TIEM_15:
                setScreenOffTime(TIEM_30, context);
                // The label is sent even when setScreenOffTime has swallowed a failed write.
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_30));
                }
                break;
            case TIEM_30:
                setScreenOffTime(TIEM_60, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_60));
                }
                break;
            case TIEM_60:
                setScreenOffTime(TIEM_120, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_120));
                }
                break;
            case TIEM_120:
                setScreenOffTime(TIEM_300, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_300));
                }
                break;
            case TIEM_300:
                setScreenOffTime(TIEM_600, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_600));
                }
                break;
            case TIEM_600:
                setScreenOffTime(TIEM_1800, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_1800));
                }
                break;
            case TIEM_1800:
                setScreenOffTime(TIEM_15, context);
                if (mOnListenerLockTime != null) {
                    mOnListenerLockTime.setTextLockTime(context.getResources().getString(R.string.time_15));
                }
                break;
        }
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        Bitmap bitmap;
        // Uses the same rounding as changeState, so the icon matches the step the next change will
        // move away from.
        switch (getState(context)) {
            case TIEM_15:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_15s));
                break;
            case TIEM_30:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_30s));
                break;
            case TIEM_60:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_60s));
                break;
            case TIEM_120:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_2m));
                break;
            case TIEM_300:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_5m));
                break;
            case TIEM_600:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_10m));
                break;
            case TIEM_1800:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_30m));
                break;
            // When getState returns -1, the 15-second icon is shown, although changeState leaves
            // such a timeout unchanged.
            default:
                bitmap = ImageUtil.getBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_screen_out_15s));
                break;
        }
        return bitmap;
    }

    @Override
    public int getColorBacground(Context context) {
        // This tool applies no background colour and always returns 0.
        return 0;
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnListenner(onListenerLockTime onListenner) {
        this.mOnListenerLockTime = onListenner;
    }

    /**
     * Receives the localized label string of the step just written.
     */
    public interface onListenerLockTime {
        void setTextLockTime(String message);
    }
}

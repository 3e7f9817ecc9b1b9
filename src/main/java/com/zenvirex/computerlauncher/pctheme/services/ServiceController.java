/*
 * A process-wide singleton that starts and stops MyNotifyService with one shared intent. The
 * instance and the intent are both created on the first getInstance call and then kept, so the
 * context given then is used for every later start and stop.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.content.Context;
import android.content.Intent;

public class ServiceController {
    private static ServiceController mServiceController;
    private Context mContext = null;
    private static Intent mIntent;
    private ServiceController() {
        mContext = null;
    }

    private ServiceController(Context context) {
        mContext = context;
    }

    /**
     * Once the instance exists, the context passed in later calls is ignored.
     */
    public static ServiceController getInstance(Context context) {
        if (mServiceController == null) {
            if (context != null) {
                mServiceController = new ServiceController(context);
            } else {
                mServiceController = new ServiceController();
            }
        }
        if (mIntent == null) {
            mIntent = new Intent(context, MyNotifyService.class);
        }
        return mServiceController;
    }

    public void startStatusService(){
        // Calls have no effect on an already running service beyond delivering another start
        // command, which MyNotifyService answers with START_NOT_STICKY.
        mContext.startService(mIntent);
    }

    public void stopStatusService(){
        mContext.stopService(mIntent);
    }
}

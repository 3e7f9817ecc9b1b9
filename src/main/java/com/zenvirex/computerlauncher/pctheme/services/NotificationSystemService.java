/*
 * A NotificationListenerService that mirrors the system's active notifications into static fields
 * and passes changes on to MyNotifyService. onCreate registers a permission-guarded receiver for
 * ACTION_CONTROL, then queues two handler messages: one starts MyNotifyService, the next takes the
 * first snapshot of active notifications. Every posted or removed notification refreshes the
 * snapshot, and a post also asks a running MyNotifyService to reload. The inner receiver turns
 * "cancel_last", "cancel_all" and "cancel_position" commands into cancel calls.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("OverrideAbstract")
public class NotificationSystemService extends NotificationListenerService{
    public static final int CREATE_CURRENT_NOTIFI = 0;
    public static final int UPDATE_CURRENT_NOTIFI = 1;

    /**
     * Used as a one-slot holder: index 0 holds the latest array from getActiveNotifications, and
     * the slot is created on the first update.
     */
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<>();
    /**
     * The length of that snapshot array, which cancel_last uses to pick the final entry.
     */
    public static int mCurrentNotificationsCounts = 0;
    public static StatusBarNotification mPostedNotification;
    public static StatusBarNotification mRemovedNotification;

    public static boolean isNotificationAccessEnabled = false;
    private CancelNotificationReceiver mReceiver = new CancelNotificationReceiver();
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so its messages
     * run after the current callback, such as onCreate, returns.
     */
    private Handler mMessNotificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CREATE_CURRENT_NOTIFI: {
                    startService(new Intent(NotificationSystemService.this, MyNotifyService.class));
                }
                break;
                case UPDATE_CURRENT_NOTIFI: {
                    updateCurrentNotifications();
                }
                break;
            }
        }
    };

    public final static String ACTION_CONTROL = "vn.ikame.computerlaucher.control";
    /**
     * Signature permission a sender of {@link #ACTION_CONTROL} must hold, so other apps cannot
     * cancel the user's notifications.
     */
    public final static String PERMISSION_CONTROL = "com.zenvirex.computerlauncher.pctheme.permission.CONTROL";

    public static StatusBarNotification[] getCurrentNotifications() {
        // Returns null until the first successful snapshot has filled slot 0.
        return mCurrentNotifications.size() == 0 ? null : mCurrentNotifications.get(0);
    }

    public NotificationSystemService() {
    }

    @Override
    public void onListenerConnected() {
        // Tracks whether the system currently has this listener connected; onListenerDisconnected
        // resets it.
        isNotificationAccessEnabled = true;
    }

    @Override
    public void onListenerDisconnected() {
        isNotificationAccessEnabled = false;
    }

    public static boolean isIsNotificationAccessEnabled() {
        return isNotificationAccessEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LogMe", "onCreate: NotificationSystemService ");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONTROL);
        registerReceiver(mReceiver, filter, PERMISSION_CONTROL, null);
        // Both steps are queued rather than run inline, and are handled in this order once
        // onCreate has returned.
        mMessNotificationHandler.sendMessage(mMessNotificationHandler.obtainMessage(CREATE_CURRENT_NOTIFI));
        mMessNotificationHandler.sendMessage(mMessNotificationHandler.obtainMessage(UPDATE_CURRENT_NOTIFI));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // Stops MyNotifyService through the shared controller, so the helper service ends with the
        // listener.
        ServiceController.getInstance(this).stopStatusService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The snapshot is refreshed before MyNotifyService reloads, so a cancel by position uses
        // the newest array.
        updateCurrentNotifications();
        mPostedNotification = sbn;
        MyNotifyService notifyService = MyNotifyService.getInstance();
        if (notifyService != null) {
            notifyService.updateNotification();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        updateCurrentNotifications();
        mRemovedNotification = sbn;
    }

    private void updateCurrentNotifications() {
        try {
            // If this throws, the catch leaves the previous snapshot and count in place.
            StatusBarNotification[] activeNos = getActiveNotifications();
            if (mCurrentNotifications.size() == 0) {
                mCurrentNotifications.add(null);
            }
            mCurrentNotifications.set(0, activeNos);
            mCurrentNotificationsCounts = activeNos.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles cancel commands sent with {@link #ACTION_CONTROL}.
     */
    public class CancelNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction()!= null && intent.getAction().equals(ACTION_CONTROL)) {
                String command = intent.getStringExtra("command");
                if (TextUtils.equals(command, "cancel_last")) {
                    // For example, with a count of 5, index 4 is read, which is the last entry of
                    // the snapshot.
                    if (mCurrentNotifications != null && mCurrentNotificationsCounts >= 1) {
                        StatusBarNotification sbnn = getCurrentNotifications()[mCurrentNotificationsCounts - 1];
                        cancelNotification(sbnn.getPackageName(), sbnn.getTag(), sbnn.getId());
                    }
                } else if (TextUtils.equals(command, "cancel_all")) {
                    cancelAllNotifications();
                } else if (TextUtils.equals(command, "cancel_position")) {
                    String packageName = intent.getStringExtra("packagename");
                    int id = intent.getIntExtra("id", 0);
                    String tag = intent.getStringExtra("tag");
                    // Defaults to 0 when absent, which targets the first entry of the snapshot.
                    int pos = intent.getIntExtra("position",0);
                    String key = intent.getStringExtra("key");
                    if (key!=null) {
                        cancelNotification(key);
                    } else {
                        StatusBarNotification sbnn = null;
                        StatusBarNotification[] currentNotifications = NotificationSystemService.getCurrentNotifications();
                        // An out-of-range position or an empty slot skips the second cancel,
                        // leaving only the package, tag and id cancel.
                        if (currentNotifications != null && pos >= 0 && pos < currentNotifications.length
                                && currentNotifications[pos] != null) {
                            sbnn = currentNotifications[pos];
                        }
                        cancelNotification(packageName, tag, id);
                        if (sbnn != null) {
                            // Also cancels whatever notification sits at that snapshot index. For
                            // example, pos 2 with four active entries cancels the third entry too.
                            cancelNotification(sbnn.getPackageName(), sbnn.getTag(), sbnn.getId());
                        }
                    }
                }
            }
        }
    }
}

/*
 * Builds display rows from the notifications NotificationSystemService currently holds and passes
 * the finished list to a listener. doInBackground reads the notification array, resolves each
 * posting package's icon and label through the PackageManager, and joins title and text into one
 * line. onPostExecute then hands the list to the listener. The context is used only to reach the
 * PackageManager, and like any AsyncTask an instance can be executed once only.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/**
 * Turns NotificationSystemService's current notifications into NotifyEntity rows off the main
 * thread and hands them to the listener on the main thread.
 */
public class LoadNotificationTask extends AsyncTask<Void, Void, ArrayList<NotifyEntity>> {
    /**
     * Held for the task's whole life; only its PackageManager is read, from the background thread.
     */
    private Context mContext;
    private OnNotificationLoadListener mOnNotificationLoadListener;

    public LoadNotificationTask(Context context, OnNotificationLoadListener onNotificationLoadListener) {
        mContext = context;
        mOnNotificationLoadListener = onNotificationLoadListener;
    }

    @Override
    protected ArrayList<NotifyEntity> doInBackground(Void... voids) {
        ArrayList<NotifyEntity> arrData = new ArrayList<>();
        StatusBarNotification[] notifications = NotificationSystemService.getCurrentNotifications();
        // No array yields an empty list rather than null, so the listener is still called with
        // something it can iterate.
        if (notifications == null) {
            return arrData;
        }
        PackageManager packageManager = mContext.getPackageManager();
        // An index loop rather than for-each, because the index is stored as each row's position.
        for (int index = 0; index < notifications.length; index++) {
            StatusBarNotification sbn = notifications[index];
            Notification notification = sbn.getNotification();
            Drawable icon;
            String appName;
            try {
                // Flag 0 asks for no extra data; a package that is not installed throws
                // NameNotFoundException here.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(sbn.getPackageName(), 0);
                icon = packageManager.getApplicationIcon(applicationInfo);
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package shows its name and the default icon.
                icon = packageManager.getDefaultActivityIcon();
                appName = sbn.getPackageName();
            }
            // Title and text joined as "title: text"; either may be missing.
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            // For title "Hi" and text "see you" this gives "Hi: see you"; title "News" alone gives
            // "News"; text "ping" alone gives "ping"; neither gives "".
            String content = (title != null ? title + (text != null ? ": " : "") : "") + (text != null ? text : "");
            // contentIntent is passed on as is, so a notification without one gives a row whose
            // pending intent is null.
            arrData.add(new NotifyEntity(icon, appName, content, sbn.getId(), sbn.getTag(), sbn.getKey(),
                    sbn.getPackageName(), index, notification.contentIntent));
        }
        return arrData;
    }

    @Override
    protected void onPostExecute(ArrayList<NotifyEntity> arrData) {
        // With no listener the loaded list is simply dropped.
        if (mOnNotificationLoadListener != null) {
            mOnNotificationLoadListener.onLoadFinishNotification(arrData);
        }
    }

    /**
     * Called on the main thread with a non-null list, which is empty when there is nothing to
     * show.
     */
    public interface OnNotificationLoadListener {
        void onLoadFinishNotification(ArrayList<NotifyEntity> arrData);
    }
}

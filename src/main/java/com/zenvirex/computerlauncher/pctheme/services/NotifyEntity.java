/*
 * Carries one loaded notification: what the row shows (icon, app name, content) and what is needed
 * to act on it. Id, tag, key and package identify the notification to the system, and the pending
 * intent is what a tap opens. Every field is set once in the constructor and is only read
 * afterwards through its getter.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

import com.zenvirex.computerlauncher.pctheme.models.AppNotificationModel;

/**
 * One row of the notification list, built by LoadNotificationTask from a StatusBarNotification.
 */
public class NotifyEntity extends AppNotificationModel {
    private Drawable mDrawableIcon;
    private String mAppName;
    private String mContent;
    private int mId;
    private String mTag;
    private String mKey;
    private String mPackageName;
    /**
     * Index in NotificationSystemService.getCurrentNotifications() at load time.
     */
    private int mPosition;
    /**
     * Null when the notification was posted without a content intent.
     */
    private PendingIntent mPendingIntent;

    public NotifyEntity(Drawable drawableIcon, String appName, String content, int id, String tag, String key,
                        String packageName, int position, PendingIntent pendingIntent) {
        mDrawableIcon = drawableIcon;
        mAppName = appName;
        mContent = content;
        mId = id;
        mTag = tag;
        mKey = key;
        mPackageName = packageName;
        // The position describes the list as it was at load time and can point elsewhere once
        // notifications are added or removed; the key stays tied to this notification.
        mPosition = position;
        mPendingIntent = pendingIntent;
    }

    public Drawable getDrawableIcon() {
        return mDrawableIcon;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getContent() {
        return mContent;
    }

    public int getId() {
        return mId;
    }

    public String getTag() {
        return mTag;
    }

    public String getKey() {
        return mKey;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getPosition() {
        return mPosition;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }
}

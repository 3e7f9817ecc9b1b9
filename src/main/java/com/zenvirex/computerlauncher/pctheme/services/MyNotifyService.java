/*
 * A started, unbound service that keeps a static reference to itself so NotificationSystemService
 * can ask it to reload notifications. On creation, and on each updateNotification call, it runs a
 * LoadNotificationTask on the thread-pool executor. When the task reports its list, the service
 * hands it to the TaskbarNotePartial singleton if one exists. onDestroy clears the static
 * reference, so getInstance returns null once the service has stopped.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.zenvirex.computerlauncher.pctheme.views.partials.TaskbarNotePartial;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyNotifyService extends Service{

    private ArrayList<NotifyEntity> mRightNotyList =  new ArrayList<>();
    private NotificationNoteTaskBarAdapter mNotificationNoteTaskBarAdapter;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    private static MyNotifyService mInstance;

    public static MyNotifyService getInstance() {
        return mInstance;
    }

    private Context mContext;
    private WeakReference<RecyclerView> mRecyclerViewWeakReference;
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = this;
        initData();
    }

    private void initData() {
        new LoadNotificationTask(this, new LoadNotificationTask.OnNotificationLoadListener() {
            @Override
            public void onLoadFinishNotification(ArrayList<NotifyEntity> notifyEntityArrayList) {
                // The partial is looked up when the load finishes, not when it starts, and the
                // result is dropped if no partial exists at that moment.
                if(TaskbarNotePartial.getInstance(mContext) != null) {
                    TaskbarNotePartial.getInstance(mContext).updateDataNotification(notifyEntityArrayList);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // someone starts it again.
        return Service.START_NOT_STICKY;
    }

    public void updateNotification() {
        new LoadNotificationTask(this, new LoadNotificationTask.OnNotificationLoadListener() {
            @Override
            public void onLoadFinishNotification(ArrayList<NotifyEntity> notifyEntityArrayList) {
                if(TaskbarNotePartial.getInstance(mContext) != null) {
                    TaskbarNotePartial.getInstance(mContext).updateDataNotification(notifyEntityArrayList);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

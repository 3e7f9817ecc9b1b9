/*
 * A RecyclerView adapter for the taskbar notification list, each row showing a NotifyEntity's
 * icon, app name and content. The adapter keeps its own list, filled by the constructors and by
 * setArrData. Tapping a row fires the entity's pending intent. Both a row tap and the delete icon
 * broadcast a "cancel_position" ACTION_CONTROL command, which NotificationSystemService's receiver
 * turns into a system cancel, and then drop the row locally.
 */
package com.zenvirex.computerlauncher.pctheme.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.AppNotificationModel;
import com.zenvirex.computerlauncher.pctheme.views.partials.TaskbarNotePartial;

import java.util.ArrayList;

public class NotificationNoteTaskBarAdapter extends RecyclerView.Adapter<NotificationNoteTaskBarAdapter.AppNotificationHolder>{

    private static final String TAG = "NotificationNoteTaskBarAdapter";
    private ArrayList<NotifyEntity> arrDataNotification = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private TaskbarNotePartial mTaskbarNotePartial;

    public NotificationNoteTaskBarAdapter(ArrayList<NotifyEntity> arrDataNotification, Context context, RecyclerView recyclerView) {
        // This constructor keeps the caller's list object itself. setArrData and row removals
        // therefore change that same list, while the other constructor copies instead.
        this.arrDataNotification = arrDataNotification;
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    public NotificationNoteTaskBarAdapter(ArrayList<NotifyEntity> arr, TaskbarNotePartial taskbarNotePartial, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        // Clears the freshly created field list and copies arr into it, so this adapter never
        // shares the caller's list.
        this.arrDataNotification.clear();
        this.arrDataNotification.addAll(arr);
        mTaskbarNotePartial = taskbarNotePartial;
    }

    public void setArrData(ArrayList<NotifyEntity> arrData) {
        // Clears first and copies second. Passing the adapter's own list would therefore leave it
        // empty.
        this.arrDataNotification.clear();
        this.arrDataNotification.addAll(arrData);
        notifyDataSetChanged();

    }

    public void removeItem(AppNotificationModel appNotificationModel) {
        int index = this.arrDataNotification.indexOf(appNotificationModel);
        // -1 means no element equals the argument; in that case the list and the view are left
        // unchanged.
        if (index != -1 ) {
            this.arrDataNotification.remove(index);
            this.notifyItemRemoved(index);
        }
    }


    @Override
    public AppNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are taken from the parent on every call, replacing whatever the
        // constructor stored.
        mContext = parent.getContext();
        mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.item_notification_taskbar, parent, false);
        AppNotificationHolder viewHolder = new AppNotificationHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(AppNotificationHolder holder, final int position) {
        // With an empty list nothing is bound and no click listeners are set.
        if (arrDataNotification != null && arrDataNotification.size() > 0) {
            final NotifyEntity item = arrDataNotification.get(position);
            // Glide loads the icon asynchronously into the image view.
            Glide.with(mContext).load(item.getDrawableIcon()).into(holder.ivItemNotificationTaskbarIcon);

            holder.tvItemNotificationTaskbarName.setText(item.getAppName());
            holder.tvItemNotificationTaskbarMessage.setText(item.getContent());




            holder.ivItemNotificationTaskbarDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // The command is built only on JELLY_BEAN_MR2 and later, the API level
                    // NotificationSystemService requires.
                    if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        intent =new Intent(NotificationSystemService.ACTION_CONTROL);
                        // The receiver cancels by key when one is present; otherwise it uses
                        // package, tag and id, plus position as an index into its
                        // active-notification snapshot.
                        intent.putExtra("command", "cancel_position");
                        intent.putExtra("id", arrDataNotification.get(position).getId());
                        intent.putExtra("tag", arrDataNotification.get(position).getTag());
                        intent.putExtra("packagename", arrDataNotification.get(position).getPackageName());
                        intent.putExtra("position", arrDataNotification.get(position).getPosition());
                        // The key is added only when non-null, because the receiver chooses
                        // key-based or id-based cancelling by whether the extra exists.
                        if (arrDataNotification.get(position).getKey() != null) {
                            intent.putExtra("key", arrDataNotification.get(position).getKey());
                        }
                    }
                    mContext.sendBroadcast(intent);
                    arrDataNotification.remove(position);
                    // notifyDataSetChanged rebinds every visible row. Each row's listeners then
                    // capture its new position after the removal shifts later items down by one.
                    notifyDataSetChanged();
                }
            });

            holder.lnlItemNotificationTaskbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Entities without a pending intent skip the launch but are still
                        // cancelled and removed below.
                        if (arrDataNotification.get(position).getPendingIntent()!= null) {
                            arrDataNotification.get(position).getPendingIntent().send();
                        }
                    }catch (PendingIntent.CanceledException e) {
                        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        if (am != null) {
                            // If sending reports the intent as cancelled, the same PendingIntent
                            // is handed to AlarmManager to fire at the current wall-clock time
                            // instead.
                            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), arrDataNotification.get(position).getPendingIntent());
                        }
                    }
                    // A row tap also dismisses the system notification, using the same extras as
                    // the delete icon.
                    Intent i = new Intent(NotificationSystemService.ACTION_CONTROL);
                    i.putExtra("command", "cancel_position");
                    i.putExtra("id", arrDataNotification.get(position).getId());
                    i.putExtra("tag", arrDataNotification.get(position).getTag());
                    i.putExtra("packagename", arrDataNotification.get(position).getPackageName());
                    i.putExtra("position", arrDataNotification.get(position).getPosition());
                    if (arrDataNotification.get(position).getKey() != null) {
                        i.putExtra("key", arrDataNotification.get(position).getKey());
                    }
                    mContext.sendBroadcast(i);
                    arrDataNotification.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrDataNotification.size();
    }

    public class AppNotificationHolder extends RecyclerView.ViewHolder{
        private LinearLayout lnlItemNotificationTaskbar;
        private ImageView ivItemNotificationTaskbarIcon;
        private TextView tvItemNotificationTaskbarName;
        private TextView tvItemNotificationTaskbarMessage;
        private ImageView ivItemNotificationTaskbarDelete;

        public AppNotificationHolder(View itemView) {
            super(itemView);
            // Registering listeners on the row makes it clickable and long-clickable. The
            // long-click handler returns true, so a long press counts as consumed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            lnlItemNotificationTaskbar = (LinearLayout)itemView.findViewById(R.id.lnl_item_notification_taskbar);
            ivItemNotificationTaskbarIcon = (ImageView)itemView.findViewById(R.id.iv_item_notification_taskbar__icon);
            tvItemNotificationTaskbarName = (TextView)itemView.findViewById(R.id.tv_item_notification_taskbar__name);
            tvItemNotificationTaskbarMessage = (TextView)itemView.findViewById(R.id.tv_item_notification_taskbar__message);
            ivItemNotificationTaskbarDelete = (ImageView)itemView.findViewById(R.id.iv_item_notification_taskbar__delete);
        }
    }

}

/*
 * Builds a slide-in panel of quick setting tiles and notifications and places it into a container
 * supplied by the caller. The two-argument constructor inflates the layout and binds every view.
 * openViewNoteOnTaskBar then toggles the panel in or out with an animation, repaints the tiles on
 * each opening and, after a short timer, reloads the notifications. A tile click either flips a
 * setting through an event singleton and repaints that tile, or opens a system settings screen
 * through MainActivity. One list object is refilled in place and handed to each adapter built
 * after a load, and the recycler and the latest panel sit in static fields, which
 * RotateCountDownTimer reads.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.events.Airplane;
import com.zenvirex.computerlauncher.pctheme.events.Audio;
import com.zenvirex.computerlauncher.pctheme.events.Flash;
import com.zenvirex.computerlauncher.pctheme.events.Location;
import com.zenvirex.computerlauncher.pctheme.events.Rotation;
import com.zenvirex.computerlauncher.pctheme.events.ScreenTimeOut;
import com.zenvirex.computerlauncher.pctheme.events.WifiAndData;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.services.LoadNotificationTask;
import com.zenvirex.computerlauncher.pctheme.services.NotificationNoteTaskBarAdapter;
import com.zenvirex.computerlauncher.pctheme.services.NotificationSystemService;
import com.zenvirex.computerlauncher.pctheme.services.NotifyEntity;
import com.zenvirex.computerlauncher.pctheme.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener for every tile and for the clear-all label, and onClick
 * dispatches on the view id.
 */
public class TaskbarNotePartial extends LinearLayout implements View.OnClickListener {
    /**
     * Set by the two-argument constructor, so it holds the most recently built panel and stays
     * null if only the one-argument constructor ran.
     */
    public static TaskbarNotePartial mInstance;
    /**
     * Static so RotateCountDownTimer can animate it. Each findViews call rebinds it to that
     * panel's recycler, so when several panels exist they all share the last one bound.
     */
    public static RecyclerView rcvPartialTaskbarNoteNotification;
    private TextView txvPartialTaskbarNoteAirplaneTitle, txvPartialTaskbarNoteWifiTitle, txvPartialTaskbarNoteFlashTitle;
    private TextView txvPartialTaskbarNoteDataTitle, txvPartialTaskbarNoteRotateTitle, txvPartialTaskbarNoteLocationTitle;
    private TextView txvPartialTaskbarNoteVolumeTitle, txvPartialTaskbarNoteAllSettingTitle, txvPartialTaskbarNoteBrightnessTitle;
    private TextView txvPartialTaskbarNotification;
    private TextView txvPartialTaskbarClearAll;
    private ImageView ivPartialTaskbarNoteWifi, ivPartialTaskbarNoteAirplane, ivPartialTaskbarNoteData;
    private ImageView ivPartialTaskbarNoteAllSetting, ivPartialTaskbarNoteFlash, ivPartialTaskbarNoteScreenOut;
    private ImageView ivPartialTaskbarNoteRotate, ivPartialTaskbarNoteLocation;
    private ImageView ivPartialTaskbarNoteVolume;
    private LinearLayout lnlPartialTaskbarNoteAirplane;
    private LinearLayout lnlPartialTaskbarNoteWifi;
    private LinearLayout lnlPartialTaskbarNoteAllSetting;
    private LinearLayout lnlPartialTaskbarNoteFlash;
    private LinearLayout lnlPartialTaskbarNoteTimeOut;
    private LinearLayout lnlPartialTaskbarNoteData;
    private LinearLayout lnlPartialTaskbarNoteRotate;
    private LinearLayout lnlPartialTaskbarNoteLocation;
    private LinearLayout lnlPartialTaskbarNoteVolume;
    private GridLayout grvPartialTaskbarBottomBarPopup;
    /**
     * True from opening until the start of the closing animation. openViewNoteOnTaskBar reads it
     * to pick a direction, and closeViewNoteOnTaskBar resets it.
     */
    private boolean isShowNote;
    private String TAG = "zzz";
    /**
     * Emptied and refilled in place rather than replaced after findViews creates it, and passed to
     * each new adapter.
     */
    private ArrayList<NotifyEntity> mNotifyEntityArrayList;
    private Context mContext;
    private NotificationNoteTaskBarAdapter mNotificationNoteTaskBarAdapter;
    /**
     * Container the panel adds itself to and removes itself from; only the two-argument
     * constructor sets it.
     */
    ViewGroup mViewGroup;

    /**
     * Inflates nothing and binds no views, while the other methods read the bound views, so a
     * usable panel needs the two-argument constructor.
     */
    public TaskbarNotePartial(Context context) {
        super(context);

    }

    /**
     * findViews must follow inflation because it looks up the views inside this panel's own
     * hierarchy.
     */
    public TaskbarNotePartial(Context context, ViewGroup layoutNoteTaskbar) {
        super(context);
        this.mViewGroup = layoutNoteTaskbar;
        mContext = context;
        // Overwrites any earlier panel, so getInstance returns the latest one built through this
        // constructor.
        mInstance = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_note, this);
        }
        findViews();
    }

    /**
     * The context argument is ignored; this returns whatever the last two-argument constructor
     * stored, or null if none ran.
     */
    public static TaskbarNotePartial getInstance(Context context) {
        return mInstance;
    }

    /**
     * Khởi tạo view
     */
    public void findViews() {
        // text view
        txvPartialTaskbarNotification = (TextView) findViewById(R.id.txv_partial_taskbar__notification);
        // Each lookup expects partial_taskbar_note to have been inflated into this view already.
        grvPartialTaskbarBottomBarPopup = (GridLayout) findViewById(R.id.grv_partial_taskbar__bottom_bar_popup);

        //  linear_layout
        lnlPartialTaskbarNoteAirplane = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__airplane);
        ivPartialTaskbarNoteAirplane = (ImageView) findViewById(R.id.iv_partial_taskbar_note__airplane);
        txvPartialTaskbarNoteAirplaneTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note_airplane_title);

        lnlPartialTaskbarNoteWifi = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__wifi);
        ivPartialTaskbarNoteWifi = (ImageView) findViewById(R.id.iv_partial_taskbar_note__wifi);
        txvPartialTaskbarNoteWifiTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note_wifi__title);

        lnlPartialTaskbarNoteAllSetting = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__all_setting);
        ivPartialTaskbarNoteAllSetting = (ImageView) findViewById(R.id.iv_partial_taskbar_note__all_setting);
        txvPartialTaskbarNoteAllSettingTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__all_setting__title);

        lnlPartialTaskbarNoteFlash = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__flash);
        ivPartialTaskbarNoteFlash = (ImageView) findViewById(R.id.iv_partial_taskbar_note__flash);
        txvPartialTaskbarNoteFlashTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__flash__title);

        lnlPartialTaskbarNoteTimeOut = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__time_out);
        ivPartialTaskbarNoteScreenOut = (ImageView) findViewById(R.id.iv_partial_taskbar_note__time_out);
        txvPartialTaskbarNoteBrightnessTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__time_out__title);

        lnlPartialTaskbarNoteData = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__data);
        ivPartialTaskbarNoteData = (ImageView) findViewById(R.id.iv_partial_taskbar_note__data);
        txvPartialTaskbarNoteDataTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__data__title);

        lnlPartialTaskbarNoteRotate = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__rotate);
        ivPartialTaskbarNoteRotate = (ImageView) findViewById(R.id.iv_partial_taskbar_note__rotate);
        txvPartialTaskbarNoteRotateTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__rotate__title);

        lnlPartialTaskbarNoteLocation = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__location);
        ivPartialTaskbarNoteLocation = (ImageView) findViewById(R.id.iv_partial_taskbar_note__location);
        txvPartialTaskbarNoteLocationTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__location__title);

        lnlPartialTaskbarNoteVolume = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__volume);
        ivPartialTaskbarNoteVolume = (ImageView) findViewById(R.id.iv_partial_taskbar_note__volume);
        txvPartialTaskbarNoteVolumeTitle = (TextView) findViewById(R.id.txv_partial_taskbar_note__volume__title);

        //recycle_view
        rcvPartialTaskbarNoteNotification = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__note_notification);
        txvPartialTaskbarClearAll = (TextView) findViewById(R.id.txv_partial_taskbar__clear_all);

        // Each findViews call makes a fresh empty list, and initDataNotifi and the adapters then
        // work on that list.
        mNotifyEntityArrayList = new ArrayList<>();

        //set image and text
        ivPartialTaskbarNoteRotate.setImageBitmap(Rotation.getInstance().getDrawableState(getContext()));
        // Only icons are set at this point, so the tiles get their state colours once updateImage
        // runs on each opening.
        ivPartialTaskbarNoteLocation.setImageBitmap(Location.getInstance().getDrawableState(getContext()));
        ivPartialTaskbarNoteVolume.setImageBitmap(Audio.getInstance(getContext()).getDrawableState(getContext()));
        ivPartialTaskbarNoteScreenOut.setImageBitmap(ScreenTimeOut.getInstance().getDrawableState(getContext()));
        ivPartialTaskbarNoteWifi.setImageBitmap(WifiAndData.getInstance().getDrawableState(getContext()));
        ivPartialTaskbarNoteData.setImageBitmap(WifiAndData.getDataDrawableState(getContext()));
        ivPartialTaskbarNoteAirplane.setImageBitmap(Airplane.getInstance().getDrawableState(getContext()));

        txvPartialTaskbarNoteVolumeTitle.setText(Audio.getInstance(getContext()).getTitleState(getContext()));


        // Ten views route to onClick below. A view added to the layout needs a listener here and a
        // case there before it reacts.
        lnlPartialTaskbarNoteAirplane.setOnClickListener(this);
        lnlPartialTaskbarNoteWifi.setOnClickListener(this);
        lnlPartialTaskbarNoteAllSetting.setOnClickListener(this);
        lnlPartialTaskbarNoteFlash.setOnClickListener(this);
        lnlPartialTaskbarNoteTimeOut.setOnClickListener(this);
        lnlPartialTaskbarNoteData.setOnClickListener(this);
        lnlPartialTaskbarNoteRotate.setOnClickListener(this);
        lnlPartialTaskbarNoteLocation.setOnClickListener(this);
        lnlPartialTaskbarNoteVolume.setOnClickListener(this);
        txvPartialTaskbarClearAll.setOnClickListener(this);

        // The key listener only fires while this view has focus, which openViewNoteOnTaskBar
        // requests when it opens the panel.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes at once without the slide-out animation and consumes the event. The
                // listener sees both the press and the release, and the second call finds nothing
                // to remove.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Close view notes trên taskbar
                    closeViewNoteOnTaskBar();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The list is emptied now and refilled only when the task reports back through the listener
     * below.
     */
    public void initDataNotifi() {
        mNotifyEntityArrayList.clear();
        // The recycler is static and stays null until a findViews call binds it. While it is null
        // nothing is loaded and the list stays empty.
        if (rcvPartialTaskbarNoteNotification != null) {
            // A new layout manager is attached on every reload.
            rcvPartialTaskbarNoteNotification.setLayoutManager(new LinearLayoutManager(getContext()));
            // The listener holds this panel, so a result that arrives after the panel closes still
            // updates this panel's list and views.
            LoadNotificationTask loadNotificationTask = new LoadNotificationTask(getContext(), new LoadNotificationTask.OnNotificationLoadListener() {

                @Override
                public void onLoadFinishNotification(ArrayList<NotifyEntity> arrData) {
                    // Clearing again drops anything updateDataNotification added between the start
                    // of the load and its result.
                    mNotifyEntityArrayList.clear();
                    mNotifyEntityArrayList.addAll(arrData);
                    // For example, 0 entries show the no-notifications label and 3 entries hide
                    // it.
                    if (mNotifyEntityArrayList.size() == 0) {
                        txvPartialTaskbarNotification.setVisibility(View.VISIBLE);
                    } else {
                        txvPartialTaskbarNotification.setVisibility(View.GONE);
                    }
                    // Each load builds a new adapter. updateDataNotification uses this field, so it
                    // needs at least one finished load.
                    mNotificationNoteTaskBarAdapter = new NotificationNoteTaskBarAdapter(mNotifyEntityArrayList,
                            TaskbarNotePartial.this, rcvPartialTaskbarNoteNotification);
                    rcvPartialTaskbarNoteNotification.setAdapter(mNotificationNoteTaskBarAdapter);
                    mNotificationNoteTaskBarAdapter.notifyDataSetChanged();
                }
            });
            loadNotificationTask.execute();
        }
    }


    /**
     * Toggles on isShowNote rather than on whether the view is actually attached: one call opens
     * the panel and the next closes it.
     */
    public void openViewNoteOnTaskBar() {
        if (!isShowNote) {
            // Focus is what lets the back-key listener from findViews receive keys.
            this.setFocusableInTouchMode(true);
            this.requestFocus();
            // Removing all children first makes the panel the container's only child. It also
            // keeps addView from failing on a double add when a closing slide has not yet ended.
            mViewGroup.removeAllViews();
            mViewGroup.addView(this);
            // The animation runs on the container, not on the panel itself.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_animation);
            mViewGroup.startAnimation(animation);
            isShowNote = true;
            // Repaints every tile on each opening, so changes made outside the panel show up.
            updateImage();
            // Reloads the notification list shortly after the panel opens.
            new RotateCountDownTimer(this, 300, 100, new RotateAnimation(0, 360)).start();
            // The list stays empty until the user grants notification access, so its settings
            // screen opens while access is off.
            if (!NotificationSystemService.isIsNotificationAccessEnabled()) {
                setPermission();
            }
        } else {
            // Closing slides the container out and detaches the panel only when the animation
            // ends, so the panel stays visible during the slide.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewGroup.removeView(TaskbarNotePartial.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mViewGroup.startAnimation(animation);
            // The flag flips at once, so a second call made during the slide-out takes the opening
            // branch.
            isShowNote = false;
        }
    }

    /**
     * Closes at once with no animation and is used by the back key. If removeView throws, the
     * exception is printed and the flag keeps its old value.
     */
    public void closeViewNoteOnTaskBar() {
        try {
            mViewGroup.removeView(this);
            isShowNote = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case either changes a setting and repaints its tile, or opens a settings screen through
     * MainActivity.getInstance(), which must be non-null when a tile is clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_partial_taskbar_note__airplane:
                ToastUtil.showToast(getContext(), "airplane");
                // Airplane mode is not toggled here. Only its settings screen opens, and the
                // tile's colour catches up on the next updateImage.
                MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));

                break;
            case R.id.lnl_partial_taskbar_note__wifi:
                // Requests the opposite of the current Wi-Fi state, then repaints the icon and the
                // background from the state read afterwards.
                WifiAndData.setWifiEnable(getContext(), !WifiAndData.isWifiEnable(getContext()));
                ivPartialTaskbarNoteWifi.setImageBitmap(WifiAndData.getInstance().getDrawableState(getContext()));
                lnlPartialTaskbarNoteWifi.setBackgroundColor(WifiAndData.getInstance().getColorBacground(getContext()));
                break;

            case R.id.lnl_partial_taskbar_note__all_setting:
                MainActivity.getInstance().startActivity(
                        new Intent(Settings.ACTION_SETTINGS));

                break;
            case R.id.lnl_partial_taskbar_note__rotate:
                // On API 23 and above, changing rotation needs WRITE_SETTINGS. Without it, the
                // grant screen opens and nothing changes. Older releases need no grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getContext())) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    MainActivity.getInstance().startActivity(intent);
                } else {
                    // Only 1 counts as on: 1 becomes 0, and 0 or any other value becomes 1.
                    if (Rotation.getRotationStatus(getContext()) == 1) {
                        Rotation.setRotationStatus(getContext().getContentResolver(), 0);
                    } else {
                        Rotation.setRotationStatus(getContext().getContentResolver(), 1);
                    }
                    ivPartialTaskbarNoteRotate.setImageBitmap(Rotation.getInstance().getDrawableState(getContext()));
                    lnlPartialTaskbarNoteRotate.setBackgroundColor(Rotation.getInstance().getColorBacground(getContext()));
                }

                break;
            case R.id.lnl_partial_taskbar_note__data:
                // From Lollipop on, the data usage screen opens instead of toggling directly, and
                // the repaint below shows the state as it stands when the screen is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    launchDataUsageSettings(getContext());

                } else {
                    WifiAndData.setMobileDataEnabled(getContext(), !WifiAndData.isMobileDataEnable(getContext()));
                }
                lnlPartialTaskbarNoteData.setBackgroundColor(WifiAndData.getDataColorBackground(getContext()));
                ivPartialTaskbarNoteData.setImageBitmap(WifiAndData.getDataDrawableState(getContext()));
                break;

            case R.id.lnl_partial_taskbar_note__volume:
                NotificationManager notificationManager =
                        (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 23 on, the change needs notification policy access, and without it the
                // grant screen opens instead. A null manager falls through to the change.
                if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(
                            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    MainActivity.getInstance().startActivity(intent);
                } else {
                    // The title is re-read along with the icon because the volume tile also shows
                    // its state as text.
                    Audio.getInstance(getContext()).changeState();
                    txvPartialTaskbarNoteVolumeTitle.setText(Audio.getInstance(getContext()).getTitleState(getContext()));
                    ivPartialTaskbarNoteVolume.setImageBitmap(Audio.getInstance(getContext()).getDrawableState(getContext()));
                }
                break;

            case R.id.lnl_partial_taskbar_note__flash:
                // updateImage repaints every tile, not just the flash tile.
                Flash.getInstance().onAndOff(getContext());
                updateImage();
                break;
            // Only the icon is repainted; this class never sets this tile's background.
            case R.id.lnl_partial_taskbar_note__time_out:
                ScreenTimeOut.getInstance().changeState(getContext());
                ivPartialTaskbarNoteScreenOut.setImageBitmap(ScreenTimeOut.getInstance().getDrawableState(getContext()));
                break;
            case R.id.lnl_partial_taskbar_note__location:
                // Location has no toggle here, so the tile shows a new state only after the next
                // updateImage.
                MainActivity.getInstance().startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.txv_partial_taskbar__clear_all:
                clearAllNotification();
                break;
        }
    }


    /**
     * Tries one notification-listener settings action, then a second action string on
     * ActivityNotFoundException. If that also fails, the error is printed and nothing opens.
     */
    private void setPermission() {
        Intent intent;
        try{
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            getContext().startActivity(intent);
        }catch (ActivityNotFoundException e){
            try{
                intent = new Intent("android.settings.NOTIFICATION_LISTENER_SETTINGS");
                getContext().startActivity(intent);
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts a cancel_all command with a notification's id, tag, package name, position and
     * key. The key is added only when non-null. Afterwards the list is empty and the adapter, once
     * a load has made one, is given it.
     */
    private void clearAllNotification() {
        for (int index = 0; index < mNotifyEntityArrayList.size(); index++) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent = new Intent("vn.ikame.computerlaucher.control");
                intent.putExtra("command", "cancel_all");
                intent.putExtra("id", mNotifyEntityArrayList.get(index).getId());
                intent.putExtra("tag", mNotifyEntityArrayList.get(index).getTag());
                intent.putExtra("packagename", mNotifyEntityArrayList.get(index).getPackageName());
                intent.putExtra("position", mNotifyEntityArrayList.get(index).getPosition());
                if (mNotifyEntityArrayList.get(index).getKey() != null) {
                    intent.putExtra("key", mNotifyEntityArrayList.get(index).getKey());
                }
            }
            mContext.sendBroadcast(intent);
            mNotifyEntityArrayList.clear();

        }
        // Before the first load has finished there is no adapter yet, and nothing is listed.
        if (mNotificationNoteTaskBarAdapter != null) {
            // The adapter is handed the same list object that was just emptied.
            mNotificationNoteTaskBarAdapter.setArrData(mNotifyEntityArrayList);
        }
        if (mNotifyEntityArrayList.size() == 0) {
            txvPartialTaskbarNotification.setVisibility(View.VISIBLE);
        } else {
            txvPartialTaskbarNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Launch the settings UI for the {@code DataUsageSummary} activity.
     */
    private void launchDataUsageSettings(Context mContext) {
        // The parameter shadows the field of the same name. The screen is named by an explicit
        // settings component, and any failure to start it is caught and printed.
        Intent intent = null;
        try {
            intent = new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
            intent.setComponent(cn);
            // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP brings back an
            // instance that is already running by clearing whatever sits above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the list, an empty one too, when the incoming list is non-empty. An empty update or
     * a not-yet-loaded panel leaves it as is. The list is changed in place and handed to the
     * current adapter, which keeps its own copy, and the empty label goes.
     */
    public void updateDataNotification(ArrayList<NotifyEntity> arrDataList) {
        if (arrDataList != null && arrDataList.size() > 0) {
            if (mNotifyEntityArrayList != null && mNotificationNoteTaskBarAdapter != null) {
                mNotifyEntityArrayList.clear();
                mNotifyEntityArrayList.addAll(arrDataList);
                // Logged at error level under the tag "zzz" with the new count, for example
                // "updateDataNotification: 4".
                Log.e(TAG, "updateDataNotification: " + arrDataList.size());
                mNotificationNoteTaskBarAdapter.setArrData(mNotifyEntityArrayList);
                txvPartialTaskbarNotification.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-reads every setting from its singleton. Rotate, flash, location and Wi-Fi get an icon and
     * a background, airplane gets only a background, time-out and data get only an icon, and
     * volume gets its icon and title.
     */
    public void updateImage() {
        ivPartialTaskbarNoteRotate.setImageBitmap(Rotation.getInstance().getDrawableState(getContext()));
        lnlPartialTaskbarNoteRotate.setBackgroundColor(Rotation.getInstance().getColorBacground(getContext()));
        ivPartialTaskbarNoteFlash.setImageBitmap(Flash.getInstance().getDrawableState(getContext()));
        lnlPartialTaskbarNoteFlash.setBackgroundColor(Flash.getInstance().getColorBacground(getContext()));
        ivPartialTaskbarNoteLocation.setImageBitmap(Location.getInstance().getDrawableState(getContext()));
        lnlPartialTaskbarNoteLocation.setBackgroundColor(Location.getInstance().getColorBacground(getContext()));
        ivPartialTaskbarNoteVolume.setImageBitmap(Audio.getInstance(getContext()).getDrawableState(getContext()));
        ivPartialTaskbarNoteScreenOut.setImageBitmap(ScreenTimeOut.getInstance().getDrawableState(getContext()));
        ivPartialTaskbarNoteWifi.setImageBitmap(WifiAndData.getInstance().getDrawableState(getContext()));
        lnlPartialTaskbarNoteWifi.setBackgroundColor(WifiAndData.getInstance().getColorBacground(getContext()));
        ivPartialTaskbarNoteData.setImageBitmap(WifiAndData.getDataDrawableState(getContext()));
        lnlPartialTaskbarNoteAirplane.setBackgroundColor(Airplane.getInstance().getColorBacground(getContext()));
        txvPartialTaskbarNoteVolumeTitle.setText(Audio.getInstance(getContext()).getTitleState(getContext()));
    }


}

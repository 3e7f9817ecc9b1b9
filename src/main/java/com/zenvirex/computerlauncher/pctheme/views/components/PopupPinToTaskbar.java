/*
 * A sub-popup listing three taskbar slots into which an app can be placed, opened from the
 * long-press popup of a taskbar app. Choosing a slot closes this popup and its parent. It then
 * overwrites the stored bottom glance item at that slot's index with the app's package name and
 * asks MainActivity to refresh the launcher. Construction and the reveal helper follow the same
 * steps as the other taskbar popups.
 */
package com.zenvirex.computerlauncher.pctheme.views.components;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;

import java.util.List;

public class PopupPinToTaskbar extends RelativePopupWindow implements View.OnClickListener {
    private Context mContext;
    private AppTaskbarModel mApp;
    private TextView tvPopupPinTaskbarPlace1;
    private TextView tvPopupPinTaskbarPlace2;
    private TextView tvPopupPinTaskbarPlace3;
    private View mView;
    /**
     * The popup that opened this one; it is dismissed along with this one on any click, so no menu
     * stays open.
     */
    private PopupPressItemTaskbar mPopupParent;

    public PopupPinToTaskbar(Context context, AppTaskbarModel app, PopupPressItemTaskbar popupParent) {
        mApp = app;
        mPopupParent = popupParent;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_pin_taskbar, null);
        setContentView(mView);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }

    private void initViews() {
        tvPopupPinTaskbarPlace1 = mView.findViewById(R.id.tv_popup_pin_taskbar_place1);
        tvPopupPinTaskbarPlace2 = mView.findViewById(R.id.tv_popup_pin_taskbar_place2);
        tvPopupPinTaskbarPlace3 = mView.findViewById(R.id.tv_popup_pin_taskbar_place3);

        tvPopupPinTaskbarPlace1.setOnClickListener(this);
        tvPopupPinTaskbarPlace3.setOnClickListener(this);
        tvPopupPinTaskbarPlace2.setOnClickListener(this);
    }

    /**
     * place is a zero-based index into the bottom glance list, which must hold at least place + 1
     * items or get throws. The record is updated in Realm before updateLauncher runs, so the
     * refresh happens after the new package is stored.
     */
    private void updateDB(int place) {
        List<GlanceCellRealm> arrApp = RealmManager.getInstance(mContext).getItemGlanceBottomList();
        RealmManager.getInstance(mContext).updateItemGlance(arrApp.get(place), mApp.getPackageName());
        MainActivity.getInstance().updateLauncher();
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
    }

    @TargetApi(21)
    private void circularReveal(@NonNull final View anchor) {
        // The reveal centre and radius are worked out once the posted task runs, after the content
        // is on screen.
        final View contentView = getContentView();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] myLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(myLocation);
                anchor.getLocationOnScreen(anchorLocation);
                // Anchor centre relative to the content. Example: an anchor at screen y 500 with
                // height 60 and content at y 470 give cy = 500 - 470 + 30 = 60.
                int cx = anchorLocation[0] - myLocation[0] + anchor.getWidth() / 2;
                int cy = anchorLocation[1] - myLocation[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Distance to the farther edge on each axis, so the circle at its final size
                // covers the whole content; it grows over 500 ms.
                int dx = Math.max(cx, contentView.getMeasuredWidth() - cx);
                int dy = Math.max(cy, contentView.getMeasuredHeight() - cy);
                float finalRadius = (float) Math.hypot(dx, dy);
                Animator animator =
                        ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, finalRadius);
                animator.setDuration(500);
                animator.start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        dismiss();
        mPopupParent.dismiss();
        // The slot entries map to indices 0, 1 and 2 in order. For example, place2 updates the
        // second item of the bottom list.
        switch (view.getId()) {
            case R.id.tv_popup_pin_taskbar_place1:
                updateDB(0);
                break;
            case R.id.tv_popup_pin_taskbar_place2:
                updateDB(1);
                break;
            case R.id.tv_popup_pin_taskbar_place3:
                updateDB(2);
                break;
        }
    }
}

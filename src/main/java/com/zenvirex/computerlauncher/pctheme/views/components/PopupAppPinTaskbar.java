/*
 * A popup shown for an app pinned to the taskbar, offering to remove the pin or to open the app's
 * system detail screen. The constructor inflates the layout as the popup content, sizes it to that
 * content, makes it focusable and dismissible by an outside touch, and sets this popup as the
 * click handler for both entries. A click always dismisses the popup first. It then either opens
 * the app detail or removes the pin from the launcher screen and from the Realm store.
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
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AndroidPackageUtils;

public class PopupAppPinTaskbar extends RelativePopupWindow implements View.OnClickListener {
    /**
     * The pinned entry this popup acts on; both actions use its package name or its record.
     */
    private GlanceCellRealm mApp;
    private Context mContext;
    private TextView tvPopupPinAppTaskbarRemove;
    private TextView tvPopupPinAppTaskbarProperties;
    private View mView;

    public PopupAppPinTaskbar(Context context, GlanceCellRealm app) {
        mApp = app;

        mView = LayoutInflater.from(context).inflate(R.layout.popup_app_pin_taskbar, null);
        setContentView(mView);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so an outside touch can dismiss the popup on older platform
        // versions; the transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
    }

    private void initViews() {
        tvPopupPinAppTaskbarRemove = mView.findViewById(R.id.tv_popup_pin_app_taskbar_remove);
        tvPopupPinAppTaskbarProperties = mView.findViewById(R.id.tv_popup_pin_app_taskbar_properties);

        tvPopupPinAppTaskbarRemove.setOnClickListener(this);
        tvPopupPinAppTaskbarProperties.setOnClickListener(this);
    }

    /**
     * Removes the pin in two places: the taskbar of the running MainActivity and the stored glance
     * record. MainActivity.getInstance() must return the live activity when this runs.
     */
    private void updateDB() {
        // remove from the taskbar
        MainActivity.getInstance().removeItemPinTaskbar(mApp);
        // remove from realm
        RealmManager.getInstance(mContext).deleteItemGlance(mApp);
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
    }

    @TargetApi(21)
    private void circularReveal(@NonNull final View anchor) {
        final View contentView = getContentView();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] myLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(myLocation);
                anchor.getLocationOnScreen(anchorLocation);
                // Anchor centre in the content view's coordinates. Example: an anchor at screen x
                // 100 with width 40 and content at x 80 give cx = 100 - 80 + 20 = 40.
                int cx = anchorLocation[0] - myLocation[0] + anchor.getWidth() / 2;
                int cy = anchorLocation[1] - myLocation[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius must reach the farthest corner. With 200 x 120 content, cx 40 and cy
                // 30, dx = 160 and dy = 90, so the radius is about 183.6.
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
        // Dismissed before acting, so the popup closes whichever entry was tapped.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_popup_pin_app_taskbar_properties:
                // open app detail
                AndroidPackageUtils.openApplicationDetail(mContext, mApp.getPackageName());
                break;
            case R.id.tv_popup_pin_app_taskbar_remove:
                updateDB();
                break;
        }
    }
}

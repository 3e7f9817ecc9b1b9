/*
 * A popup for the file manager that reuses the taskbar app menu layout as its content. It is sized
 * to that content, is focusable, is dismissed by an outside touch, and has its default window
 * animation turned off on Lollipop and later. On those versions showOnAnchor shows a circular
 * reveal centred on the anchor in its place.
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

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zenvirex.computerlauncher.pctheme.R;

public class PopupPressMoreFileManager extends RelativePopupWindow {

    /**
     * The inflated entries get no click handlers here; the content is used only for display.
     */
    public PopupPressMoreFileManager(Context context) {
        // Create a view for the content that will be shown in the popup window
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_app_taskbar, null));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    @TargetApi(21)
    private void circularReveal(@NonNull final View anchor) {
        final View contentView = getContentView();
        // Posted so the content has been placed on screen before its location and size are read.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] myLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(myLocation);
                anchor.getLocationOnScreen(anchorLocation);
                // Anchor centre in content coordinates. Example: an anchor at screen x 300 with
                // width 60 and content at x 250 give cx = 300 - 250 + 30 = 80.
                int cx = anchorLocation[0] - myLocation[0] + anchor.getWidth() / 2;
                int cy = anchorLocation[1] - myLocation[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Uses the distance to the farther edge on each axis, so the final circle covers
                // the corner farthest from the centre; the reveal lasts 500 ms.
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
}

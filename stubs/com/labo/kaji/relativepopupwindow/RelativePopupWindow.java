/*
 * Stand-in for the RelativePopupWindow library (not served by any registry): a PopupWindow that is
 * placed beside an anchor view. Written from its callers: vertPos 0 centres the popup on the
 * anchor vertically, 1 puts it above, 2 below, 3 aligns its top with the anchor's top (it opens
 * downwards), 4 aligns its bottom with the anchor's bottom (it opens upwards); horizPos 0 centres
 * it, 1 puts it to the left, 2 to the right, 3 aligns left edges, 4 aligns right edges. x and y
 * are extra offsets in pixels.
 */
package com.labo.kaji.relativepopupwindow;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View contentView = getContentView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        switch (vertPos) {
            case 1:
                top -= height;
                break;
            case 2:
                top += anchor.getHeight();
                break;
            case 3:
                break;
            case 4:
                top += anchor.getHeight() - height;
                break;
            default:
                top += (anchor.getHeight() - height) / 2;
                break;
        }
        switch (horizPos) {
            case 1:
                left -= width;
                break;
            case 2:
                left += anchor.getWidth();
                break;
            case 3:
                break;
            case 4:
                left += anchor.getWidth() - width;
                break;
            default:
                left += (anchor.getWidth() - width) / 2;
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
    }
}

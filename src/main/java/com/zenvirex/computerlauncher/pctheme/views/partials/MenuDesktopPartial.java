/*
 * Desktop context menu with wallpaper and create-folder rows that reports taps to one listener as
 * ITEM_ codes. fromXML inflates the menu unattached and records the host ViewGroup through setTag.
 * openLayout and closeLayout then add the menu to that host and remove it. Rows are looked up in
 * onFinishInflate, once the layout's children exist.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvirex.computerlauncher.pctheme.R;

public class MenuDesktopPartial extends LinearLayout implements View.OnClickListener {
    private ItemMenuDesktopPartial lnlPartialMenuDesktopWallpaper;
    private ItemMenuDesktopPartial lnlPartialMenuDesktopCreateFolder;
    private OnMenuDesktopListener mOnMenuDesktopListener;
    private ViewGroup mRootView;

    /**
     * Sequential codes from 0 to 7, each one more than the last. onClick here sends only
     * ITEM_WALLPAPER and ITEM_CREATE_FOLDER.
     */
    public static final int ITEM_WALLPAPER = 0;
    public static final int ITEM_CREATE_FOLDER = ITEM_WALLPAPER + 1;
    public static final int ITEM_GALLERY = ITEM_CREATE_FOLDER + 1;
    public static final int ITEM_CAMERA = ITEM_GALLERY + 1;
    public static final int ITEM_OPEN = ITEM_CAMERA + 1;
    public static final int ITEM_REMOVE = ITEM_OPEN + 1;
    public static final int ITEM_UNINSTALL = ITEM_REMOVE + 1;
    public static final int ITEM_PROPERTIES = ITEM_UNINSTALL + 1;

    public MenuDesktopPartial(Context context) {
        super(context);
    }

    public MenuDesktopPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MenuDesktopPartial fromXML(Context context, ViewGroup rootView) {
        MenuDesktopPartial pagePartial = (MenuDesktopPartial) LayoutInflater.from(context)
                .inflate(R.layout.partial_menu_desktop, null);
        pagePartial.setTag(rootView);
        return pagePartial;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any ViewGroup tag becomes the host, and a later one replaces it. Other tags leave
        // mRootView as it was.
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout() {
        // Adds only to an empty host, so a second open, or a host already showing something,
        // changes nothing. mRootView must have been set through setTag first.
        if (mRootView.getChildCount() == 0) {
            mRootView.addView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout exist only once inflation finishes, which is why the lookup is
        // not done in the constructors.
        findViews();
    }

    private void findViews() {
        lnlPartialMenuDesktopWallpaper = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__wallpaper);
        lnlPartialMenuDesktopCreateFolder = (ItemMenuDesktopPartial) findViewById(R.id.lnl_partial_menu_desktop__create_folder);
        lnlPartialMenuDesktopWallpaper.setOnClickListener(this);
        lnlPartialMenuDesktopCreateFolder.setOnClickListener(this);
    }

    public void closeLayout() {
        // Removes only when the menu is attached to the recorded host, so closing when it is not
        // shown does nothing.
        if (this.getParent() != null && mRootView != null &&
                this.getParent().equals(mRootView)) {
            mRootView.removeView(this);
        }
    }

    @Override
    public void onClick(View view) {
        // setOnMenuDesktopListener must be called before a row is tapped, since the listener is
        // invoked without a check.
        if (view == lnlPartialMenuDesktopWallpaper) {
            mOnMenuDesktopListener.onMenuItemClick(view, ITEM_WALLPAPER);
        } else if (view == lnlPartialMenuDesktopCreateFolder) {
            mOnMenuDesktopListener.onMenuItemClick(view, ITEM_CREATE_FOLDER);
        }
    }

    public interface OnMenuDesktopListener {
        void onMenuItemClick(View view, int typeItem);
    }

    public void setOnMenuDesktopListener(OnMenuDesktopListener onMenuDesktopListener) {
        mOnMenuDesktopListener = onMenuDesktopListener;
    }
}

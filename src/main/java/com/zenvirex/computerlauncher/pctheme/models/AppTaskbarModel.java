/*
 * Holds one start-menu app, its label, package, item type and icon, filled in through setters;
 * MainActivity.addPromoApp builds promo entries this way.
 */
package com.zenvirex.computerlauncher.pctheme.models;

import android.graphics.drawable.Drawable;

/**
 * One launchable app as the start menu lists it.
 */
public class AppTaskbarModel {
    private String mName;
    private String mPackageName;
    /**
     * addPromoApp sets Constant.ITEM_TYPE_PROMO here for promo entries.
     */
    private int mItemType;
    /**
     * Kept as a loaded Drawable rather than a resource id or a name.
     */
    private Drawable mIcon;
    private String mIconUrl;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public String getIconUrl() {
        return mIconUrl;
    }
}

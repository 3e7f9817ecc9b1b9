/*
 * Holds a launcher entry with a package name and an optional in-memory icon Drawable. It is built
 * either from a stored ItemInfoRealm record or from an AppTaskbarModel.
 */
package com.zenvirex.computerlauncher.pctheme.models;

import android.graphics.drawable.Drawable;

import com.zenvirex.computerlauncher.pctheme.models.realm.ItemInfoRealm;
import com.zenvirex.computerlauncher.pctheme.utils.ApplicationUtil;

public class ApplicationInfoModel extends ItemInfoModel {

    private String mPackageName;

    private Drawable mIconDrawable;

    public ApplicationInfoModel() {
    }

    /**
     * Copies a stored record. Only for types other than ITEM_TYPE_APPLICATION is the icon name
     * resolved to a drawable id, so application entries keep mIconResource at 0.
     */
    public ApplicationInfoModel(ItemInfoRealm itemInfoRealm) {
        id = itemInfoRealm.getId();
        mPackageName = itemInfoRealm.getPackage_name();
        mItemType = itemInfoRealm.getItem_type();
        if (mItemType != ITEM_TYPE_APPLICATION) {
            mIconResource = getNameResroucefromIcon(itemInfoRealm.getIcon_name_resource());
        }
        mIconNameResouce = itemInfoRealm.getIcon_name_resource();
        mCellX = itemInfoRealm.getCellx();
        mCellY = itemInfoRealm.getCelly();
        mName = itemInfoRealm.getName();
        mContainer = itemInfoRealm.getContainer();
    }

    /**
     * Uses the package name as the id; cell and container are not set, so the cells stay 0 and the
     * container stays null.
     */
    public ApplicationInfoModel(AppTaskbarModel appTaskbarModel) {
        mPackageName = appTaskbarModel.getPackageName();
        id = mPackageName;
        mItemType = appTaskbarModel.getItemType();
        if (appTaskbarModel.getIconUrl() == null) {
            // A null icon URL is replaced by the literal marker "package_name", so
            // mIconNameResouce is never null after this constructor.
            mIconNameResouce = "package_name";
        } else {
            mIconNameResouce = appTaskbarModel.getIconUrl();
        }
        mName = appTaskbarModel.getName();
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.mIconDrawable = iconDrawable;
    }


    /**
     * Looks the name up among this app's drawables through the shared context; getIdentifier
     * returns 0 when no drawable has that name.
     */
    private int getNameResroucefromIcon(String nameResrouce) {

        return ApplicationUtil.getContext().getResources().getIdentifier(nameResrouce, "drawable",
                ApplicationUtil.getContext().getPackageName());

    }

    @Override
    public String toString() {
        return id + " " + mName + "  " + getPosition() + " " + getPositionOrg();
    }

}

/*
 * Stores one taskbar cell as a Realm row keyed by a string id, with its item type, name, package,
 * icon name, icon resource and cell position. Every field is reached through the realmGet$ and
 * realmSet$ methods of the proxy interface, and the public getters and setters call those rather
 * than the fields. Only id, item type, package and icon name have public accessors; the other
 * fields are reached through the realmGet$ and realmSet$ methods. MainActivity.removePackage reads
 * getPackageName to delete the pins of an uninstalled app.
 */
package com.zenvirex.computerlauncher.pctheme.models.realm;

import io.realm.GlanceCellRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One taskbar cell: a start-menu pin (TYPE_TASKBAR_PIN) or a bottom slot (TYPE_TASKBAR_BOTTOM).
 * Promo cells use item type 4.
 */
public class GlanceCellRealm extends RealmObject implements GlanceCellRealmRealmProxyInterface {
    /**
     * These type values belong to this class only; HiddenAppRealmxxxxxxx has its own
     * TYPE_TASKBAR_PIN with a different number.
     */
    public static final int TYPE_TASKBAR_PIN = 1;
    public static final int TYPE_TASKBAR_BOTTOM = 2;

    /**
     * The primary key, so no two stored cells share an id.
     */
    @PrimaryKey
    private String id;
    private int mItemType;
    private String mName;
    private String mPackageName;
    private String mIconNameResouce;
    private int mIconResource;
    /**
     * Grid column and row of the cell.
     */
    private int mCellX;
    private int mCellY;

    public String getId() {
        // Public accessors go through realmGet$ and realmSet$ because, on a managed object,
        // Realm's proxy overrides those methods to read and write the database; the fields
        // themselves serve only unmanaged copies.
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getItemType() {
        return realmGet$mItemType();
    }

    public void setItemType(int itemType) {
        realmSet$mItemType(itemType);
    }

    public String getPackageName() {
        return realmGet$mPackageName();
    }

    public void setPackageName(String packageName) {
        realmSet$mPackageName(packageName);
    }

    public String getIconNameResouce() {
        return realmGet$mIconNameResouce();
    }

    public void setIconNameResouce(String iconNameResouce) {
        realmSet$mIconNameResouce(iconNameResouce);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public int realmGet$mItemType() {
        return mItemType;
    }

    @Override
    public void realmSet$mItemType(int value) {
        mItemType = value;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mName(String value) {
        mName = value;
    }

    @Override
    public String realmGet$mPackageName() {
        return mPackageName;
    }

    @Override
    public void realmSet$mPackageName(String value) {
        mPackageName = value;
    }

    @Override
    public String realmGet$mIconNameResouce() {
        return mIconNameResouce;
    }

    @Override
    public void realmSet$mIconNameResouce(String value) {
        mIconNameResouce = value;
    }

    @Override
    public int realmGet$mIconResource() {
        return mIconResource;
    }

    @Override
    public void realmSet$mIconResource(int value) {
        mIconResource = value;
    }

    @Override
    public int realmGet$mCellX() {
        return mCellX;
    }

    @Override
    public void realmSet$mCellX(int value) {
        mCellX = value;
    }

    @Override
    public int realmGet$mCellY() {
        return mCellY;
    }

    @Override
    public void realmSet$mCellY(int value) {
        mCellY = value;
    }
}

/*
 * Marks one package as hidden from a single place, stored as a Realm row with an int for that
 * place. The package name is the primary key, so each package has at most one row and hence one
 * type at a time. TYPE_TASKBAR_PIN here is 2, unlike GlanceCellRealm.TYPE_TASKBAR_PIN, which is 1;
 * the two sets of constants are separate.
 */
package com.zenvirex.computerlauncher.pctheme.models.realm;

import io.realm.HiddenAppRealmxxxxxxxRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A package hidden from one place: the start-menu list, the desktop or the pinned grid.
 */
public class HiddenAppRealmxxxxxxx extends RealmObject implements HiddenAppRealmxxxxxxxRealmProxyInterface {
    public static final int TYPE_TASKBAR = 0;
    public static final int TYPE_DESKTOP = 1;
    public static final int TYPE_TASKBAR_PIN = 2;

    /**
     * Written through setType and read only through realmGet$mItemType.
     */
    private int mItemType;
    @PrimaryKey
    private String packageName;

    public String getPackageName() {
        return realmGet$packageName();
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    /**
     * Goes through realmSet$, so on a managed object the change reaches the database, which Realm
     * allows only inside a write transaction.
     */
    public void setType(int type) {
        realmSet$mItemType(type);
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
    public String realmGet$packageName() {
        return packageName;
    }

    @Override
    public void realmSet$packageName(String value) {
        packageName = value;
    }
}

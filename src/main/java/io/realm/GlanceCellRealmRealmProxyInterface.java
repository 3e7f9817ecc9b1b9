/*
 * Declares a realmGet$ and realmSet$ pair for each of the eight stored fields of a Realm model
 * object, so that Realm's generated proxy classes can implement these and serve field reads and
 * writes from the stored object.
 */
package io.realm;

public interface GlanceCellRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$mItemType();
    public void realmSet$mItemType(int value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mPackageName();
    public void realmSet$mPackageName(String value);
    public String realmGet$mIconNameResouce();
    public void realmSet$mIconNameResouce(String value);
    public int realmGet$mIconResource();
    public void realmSet$mIconResource(int value);
    public int realmGet$mCellX();
    public void realmSet$mCellX(int value);
    public int realmGet$mCellY();
    public void realmSet$mCellY(int value);
}

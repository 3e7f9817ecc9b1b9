/*
 * Declares Realm getter and setter pairs for a model's two stored fields.
 */
package io.realm;

public interface HiddenAppRealmxxxxxxxRealmProxyInterface {
    public int realmGet$mItemType();
    public void realmSet$mItemType(int value);
    public String realmGet$packageName();
    public void realmSet$packageName(String value);
}

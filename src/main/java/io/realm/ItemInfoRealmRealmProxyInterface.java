/*
 * Declares Realm getter and setter pairs for the nine stored fields of a model object, four int
 * and five String. Each accessor name is realmGet$ or realmSet$ followed by the field's name,
 * underscores included.
 */
package io.realm;

public interface ItemInfoRealmRealmProxyInterface {
    public int realmGet$item_type();
    public void realmSet$item_type(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$container();
    public void realmSet$container(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public String realmGet$package_name();
    public void realmSet$package_name(String value);
    public String realmGet$icon_name_resource();
    public void realmSet$icon_name_resource(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$cellx();
    public void realmSet$cellx(int value);
    public int realmGet$celly();
    public void realmSet$celly(int value);
}

/*
 * Stores one desktop item as a Realm row, built from an ItemInfoModel and read back through
 * getters. The converting constructor copies the model's type, id, container, position, package,
 * icon name, name and cell position, and gives the model a new id first if it has none. As in the
 * other Realm models, all access goes through the realmGet$ and realmSet$ methods, so the same
 * getters work on managed and unmanaged objects.
 */
package com.zenvirex.computerlauncher.pctheme.models.realm;

import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;

import io.realm.ItemInfoRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * One stored desktop item. Items inside a folder hold the folder's id in container.
 */
public class ItemInfoRealm extends RealmObject implements ItemInfoRealmRealmProxyInterface {
    /**
     * Realm names its columns after these fields, so renaming one changes the stored schema.
     */
    private int item_type;
    @PrimaryKey
    private String id;
    private String container;
    /**
     * Filled from getPositionOrg; this class has no public getter for it.
     */
    private int position;
    private String package_name;
    private String icon_name_resource;
    private String name;
    private int cellx;
    private int celly;

    /**
     * The no-argument constructor Realm needs to create objects when reading rows.
     */
    public ItemInfoRealm() {
    }

    /**
     * A model without an id gets a unique one here and keeps it, so later updates and removals
     * find this row.
     */
    public ItemInfoRealm(ItemInfoModel itemInfoModel) {
        // The new id is written back into the model as well, so converting the same model again
        // gives the same key.
        if (itemInfoModel.getId() == null) {
            itemInfoModel.setId(UUID.randomUUID().toString());
        }
        realmSet$id(itemInfoModel.getId());
        realmSet$item_type(itemInfoModel.getItemType());
        realmSet$container(itemInfoModel.getContainer());
        realmSet$position(itemInfoModel.getPositionOrg());
        // Only app items carry a package; other models leave package_name null.
        if (itemInfoModel instanceof ApplicationInfoModel) {
            realmSet$package_name(((ApplicationInfoModel) itemInfoModel).getPackageName());
        }
        realmSet$icon_name_resource(itemInfoModel.getIconNameResouce());
        realmSet$name(itemInfoModel.getName());
        // Cell coordinates are copied as they stand, with no range check here.
        realmSet$cellx(itemInfoModel.getCellX());
        realmSet$celly(itemInfoModel.getCellY());
    }

    public int getItem_type() {
        // Each getter reads through realmGet$, so it returns stored values when the object is
        // managed.
        return realmGet$item_type();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getContainer() {
        return realmGet$container();
    }

    public String getPackage_name() {
        return realmGet$package_name();
    }

    public String getIcon_name_resource() {
        return realmGet$icon_name_resource();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getCellx() {
        return realmGet$cellx();
    }

    public int getCelly() {
        return realmGet$celly();
    }

    @Override
    public int realmGet$item_type() {
        return item_type;
    }

    @Override
    public void realmSet$item_type(int value) {
        item_type = value;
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
    public String realmGet$container() {
        return container;
    }

    @Override
    public void realmSet$container(String value) {
        container = value;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(int value) {
        position = value;
    }

    @Override
    public String realmGet$package_name() {
        return package_name;
    }

    @Override
    public void realmSet$package_name(String value) {
        package_name = value;
    }

    @Override
    public String realmGet$icon_name_resource() {
        return icon_name_resource;
    }

    @Override
    public void realmSet$icon_name_resource(String value) {
        icon_name_resource = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public int realmGet$cellx() {
        return cellx;
    }

    @Override
    public void realmSet$cellx(int value) {
        cellx = value;
    }

    @Override
    public int realmGet$celly() {
        return celly;
    }

    @Override
    public void realmSet$celly(int value) {
        celly = value;
    }
}

/*
 * Represents a folder item whose icon is set to the folder drawable by both constructors. It holds
 * an ordered list of ApplicationInfoModel children, added one at a time or converted from stored
 * records.
 */
package com.zenvirex.computerlauncher.pctheme.models;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.realm.ItemInfoRealm;

import java.util.ArrayList;
import java.util.List;

public class FolderInfoModel extends ItemInfoModel {

    /**
     * The list starts empty so that add works without first calling the setter.
     */
    private List<ApplicationInfoModel> mApplicationInfoModelArrayList = new ArrayList<>();

    public FolderInfoModel() {

        setIconNameResouce("ic_folder");
        setIconResource(R.drawable.ic_folder);
    }

    public FolderInfoModel(ItemInfoRealm itemInfoRealm) {
        id = itemInfoRealm.getId();
        mItemType = itemInfoRealm.getItem_type();
        setIconNameResouce("ic_folder");
        setIconResource(R.drawable.ic_folder);
        mCellX = itemInfoRealm.getCellx();
        mCellY = itemInfoRealm.getCelly();
        mName = itemInfoRealm.getName();
        mContainer = itemInfoRealm.getContainer();

    }


    /**
     * Returns the live list, so changes the caller makes to it change this folder.
     */
    public List<ApplicationInfoModel> getApplicationInfoModelArrayList() {
        return mApplicationInfoModelArrayList;
    }

    /**
     * Keeps the given list itself, so later add and remove calls act on it; a null list makes them
     * throw.
     */
    public void setApplicationInfoModelArrayList(List<ApplicationInfoModel> applicationInfoModelArrayList) {
        this.mApplicationInfoModelArrayList = applicationInfoModelArrayList;
    }

    public void add(ApplicationInfoModel applicationInfoModel) {
        mApplicationInfoModelArrayList.add(applicationInfoModel);
    }

    /**
     * Converts each record with the ItemInfoRealm constructor and appends it; existing children
     * are kept and duplicates are not checked.
     */
    public void addByRealm(List<ItemInfoRealm> itemInfoRealmList) {
        for (ItemInfoRealm itemRealm : itemInfoRealmList) {
            ApplicationInfoModel applicationInfoModel = new ApplicationInfoModel(itemRealm);
            mApplicationInfoModelArrayList.add(applicationInfoModel);
        }

    }

    /**
     * Neither this model nor its base overrides equals, so this removes only the first occurrence
     * of this same instance.
     */
    public void remove(ApplicationInfoModel applicationInfoModel) {
        mApplicationInfoModelArrayList.remove(applicationInfoModel);
    }

    public void clear() {
        mApplicationInfoModelArrayList.clear();
    }

    public void getSize() {
        mApplicationInfoModelArrayList.size();
    }


}

/*
 * Base model for a launcher grid item: id, type code, icon given by resource name or resource id,
 * display name, container, and a cell made of column mCellX and row mCellY. It converts between
 * cells and linear indexes in two orders. getPosition is row-major, while getPositionOrg and
 * setPosition are column-major. sortArrayList orders lists by the column-major index.
 */
package com.zenvirex.computerlauncher.pctheme.models;

import com.zenvirex.computerlauncher.pctheme.configs.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItemInfoModel implements Serializable {
    /**
     * Type codes stored in mItemType; ApplicationInfoModel resolves icon names to ids only for
     * types other than ITEM_TYPE_APPLICATION.
     */
    public static final int ITEM_TYPE_APPLICATION = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_CUSTOM = 3;
    public static final int ITEM_TYPE_PROMO = 4;


    protected String id;

    //set resoure by specify names.
    protected String mIconNameResouce;
    // set resource by resource id
    protected int mIconResource;
    protected String mName;
    protected int mCellX;
    protected int mCellY;
    /**
     * Holds the last value passed to setPosition and is read only by toString; it is not updated
     * when the cells are set directly.
     */
    private int position;
    protected int mItemType;
    protected String mContainer;


    public String getId() {
        return id;
    }

    public void setId(String mID) {
        this.id = mID;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public String getIconNameResouce() {
        return mIconNameResouce;
    }

    public void setIconNameResouce(String mIconNameResouce) {
        this.mIconNameResouce = mIconNameResouce;
    }

    public void setIconResource(int mIconResource) {
        this.mIconResource = mIconResource;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getCellX() {
        return mCellX;
    }

    public void setCellX(int mCellX) {
        this.mCellX = mCellX;
    }

    public int getCellY() {
        return mCellY;
    }

    public void setCellY(int mCellY) {
        this.mCellY = mCellY;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public String getContainer() {
        return mContainer;
    }

    public void setContainer(String mContainer) {
        this.mContainer = mContainer;
    }

    public int getPosition() {
        // Row-major index: for row r and column c, this returns r * MAX_COLUMN + c.
        return mCellY * Constant.MAX_COLUMN + mCellX;
    }

    public int getPositionOrg() {
        // Column-major index c * MAX_ROW + r; sortArrayList drops any item for which this is
        // negative.
        return mCellX * Constant.MAX_ROW + mCellY;
    }

    public void setPosition(int position) {
        // This is the inverse of getPositionOrg: for an index p of 0 or more, cellX = p / MAX_ROW
        // and cellY = p % MAX_ROW, so getPositionOrg returns p again.
        this.position = position;
        mCellY = position % Constant.MAX_ROW;
        mCellX = position / Constant.MAX_ROW;
    }

    @Override
    public String toString() {
        return id + " " + mName + " " + position;
    }

    public static void sortArrayList(ArrayList<ItemInfoModel> arr) {

        // Walks backwards so that removing an item does not shift the items still to be checked.
        for (int i = (arr.size() - 1); i >= 0; i--) {
            ItemInfoModel item = arr.get(i);
            if (item.getPositionOrg() < 0) {
                // remove(Object) removes the first element equal to item; with no equals override,
                // that is this same instance.
                arr.remove(item);
            }
        }
        // Sorts ascending by column-major index, so items fill the grid column by column; items
        // with equal indexes keep their order because Collections.sort is stable.
        Collections.sort(arr, new Comparator<ItemInfoModel>() {
            @Override
            public int compare(ItemInfoModel sv1, ItemInfoModel sv2) {
                return (sv1.getPositionOrg() < sv2.getPositionOrg()) ? -1 : ((sv1.getPositionOrg() == sv2.getPositionOrg()) ? 0 : 1);
            }
        });
    }
}

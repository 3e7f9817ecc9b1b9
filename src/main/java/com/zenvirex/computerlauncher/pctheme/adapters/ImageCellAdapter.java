/*
 * Fills the fixed 28-cell desktop GridView with ImageCell views, placing each stored item in the
 * cell that matches its position. The adapter keeps its own item list. addItem and removeItem
 * change that list, mirror the change in Realm through RealmManager, and then refresh the grid.
 * hiddenApps runs after each list rebuild and after each application or promo add. It drops promo
 * items whose package is on the hidden desktop list. Every cell sends touch, click and long-click
 * events to the DesktopPartial, and startDrag switches drag mode on for all cells.
 */
package com.zenvirex.computerlauncher.pctheme.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;
import com.zenvirex.computerlauncher.pctheme.views.dragviews.ImageCell;
import com.zenvirex.computerlauncher.pctheme.views.partials.DesktopPartial;

import java.util.ArrayList;
import java.util.List;

public class ImageCellAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter owns this list: the constructor and updateItem copy the caller's items into it
     * instead of keeping the caller's list.
     */
    private List<ItemInfoModel> mItemInfoModelArrayList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Drag flag handed to every cell in getView, so changing it needs a full refresh.
     */
    private boolean mStartDrag = false;
    private DesktopPartial mDesktopPartial;
    private GridView mGridView;
    // Package names of hidden desktop apps, each between ";" for an exact lookup
    private String hidden = "";


    public ImageCellAdapter(Context c, List<ItemInfoModel> itemInfoModelArrayList, DesktopPartial desktopPartial, GridView gridView) {
        mContext = c;
        this.mItemInfoModelArrayList.clear();
        this.mItemInfoModelArrayList.addAll(itemInfoModelArrayList);
        Log.e("Imagerxxxxxxxxx", "removeItem:1 " + mItemInfoModelArrayList.size());
        this.mDesktopPartial = desktopPartial;
        this.mGridView = gridView;
        this.mInflater = LayoutInflater.from(mContext);
        // Builds hidden before any addItem call, since addItem checks packages against it.
        hiddenApps();
    }

    public void updateItem(List<ItemInfoModel> itemInfoModelArrayList) {
        this.mItemInfoModelArrayList.clear();
        this.mItemInfoModelArrayList.addAll(itemInfoModelArrayList);
        Log.e("Imagerxxxxxxxxx", "removeItem:2 " + mItemInfoModelArrayList.size());

        hiddenApps();
        notifyDataSetChanged();
    }

    /**
     * When hidden apps are enabled, rebuilds hidden from the hidden desktop package names and
     * removes matching promo items, also deleting them from Realm. Regular application items are
     * never filtered here.
     */
    public void hiddenApps() {
        if (SettingPreferencesUtil.isTagEnable(mContext, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP)) {
            List<HiddenAppRealmxxxxxxx> listHidden = RealmManager.getInstance(mContext).getListHiddenAppDesktop();
            // The leading ";" lets the first package match the ";name;" pattern too; for example,
            // packages a and b give ";a;b;".
            hidden = ";";
            for (HiddenAppRealmxxxxxxx app : listHidden) {
                hidden += app.getPackageName() + ";";
            }
            // Walks backward because removeItem deletes from this same list, and walking forward
            // would skip the item after each removal.
            for (int i = mItemInfoModelArrayList.size() - 1; i >= 0; i--) {
                ItemInfoModel itemInfoModel = mItemInfoModelArrayList.get(i);
                if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_PROMO) {
                    ApplicationInfoModel app = (ApplicationInfoModel) itemInfoModel;
                    // Names are joined between ";", so only the exact package name matches.
                    if (hidden.indexOf(";" + app.getPackageName() + ";") != -1) {
                        removeItem(itemInfoModel);
                    }
                }
            }
        }
    }

    public void addItem(ItemInfoModel itemInfoModel, int pos) {
        // Application and promo items are inserted at pos, while folders are appended at the end
        // and pos is ignored.
        if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_APPLICATION ||
                itemInfoModel.getItemType() == Constant.ITEM_TYPE_PROMO) {
            ApplicationInfoModel app = (ApplicationInfoModel) itemInfoModel;
            // Skips the add only when the package is both on the hidden list and not installed.
            // hidden is rebuilt only while the hidden-app setting is on; otherwise it keeps its
            // last content.
            if (hidden.indexOf(";" + app.getPackageName() + ";") != -1 && !AppUtils.isAppInstalled(mContext, app.getPackageName())) {
                return;
            }
            mItemInfoModelArrayList.add(pos, itemInfoModel);
            RealmManager.getInstance(mContext).addItem(itemInfoModel);
            // Runs again so that a promo item just added whose package is hidden is removed at
            // once, and from Realm too.
            hiddenApps();
        } else if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_FOLDER) {
            FolderInfoModel folder = (FolderInfoModel) itemInfoModel;
            mItemInfoModelArrayList.add(folder);
            RealmManager.getInstance(mContext).addItem(folder);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the item from the list and from Realm. A removed promo item is also recorded through
     * hiddenAppTaskbar as a hidden app of TYPE_DESKTOP.
     */
    public void removeItem(ItemInfoModel itemInfoModel) {
        Log.e("Imagerxxxxxxxxx", "removeItem:3 " + mItemInfoModelArrayList.size());
        mItemInfoModelArrayList.remove(itemInfoModel);
        notifyDataSetChanged();
        RealmManager.getInstance(mContext).removeDesktopItem(itemInfoModel);
        if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_PROMO) {
            ApplicationInfoModel app = (ApplicationInfoModel) itemInfoModel;
            HiddenAppRealmxxxxxxx hiddenAppRealm = new HiddenAppRealmxxxxxxx();
            hiddenAppRealm.setPackageName(app.getPackageName());
            hiddenAppRealm.setType(HiddenAppRealmxxxxxxx.TYPE_DESKTOP);
            RealmManager.getInstance(mContext).hiddenAppTaskbar(hiddenAppRealm);
        }
    }

    /**
     * Returns the internal list itself, so changes made through it skip Realm and
     * notifyDataSetChanged.
     */
    public List<ItemInfoModel> getItemInfoModelArrayList() {
        return mItemInfoModelArrayList;
    }

    @Override
    public int getCount() {
        // The grid always has COUNT_GRID (28) cells, however many items exist, and cells with no
        // item are drawn blank.
        return Constant.COUNT_GRID;
    }

    // Looks up the item placed at the given grid cell, or null if the cell is empty
    @Override
    public ItemInfoModel getItem(int i) {
        // Scans every item on each call, and when two items share a position the first in the list
        // wins.
        for (ItemInfoModel itemInfoModel : mItemInfoModelArrayList) {
            if (itemInfoModel.getPosition() == i) {
                return itemInfoModel;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the cell index, not an item id.
        return i;
    }

    @Override
    public View getView(int i, View cell, ViewGroup viewGroup) {
        ImageCell imageCell;
        // New cells start marked empty, while recycled cells carry old state and are reset below.
        if (cell == null) {
            imageCell = new ImageCell(mContext);
            imageCell.mEmpty = true;
        } else {
            imageCell = (ImageCell) cell;
        }

        ItemInfoModel item = getItem(i);
        if (item == null) {
            imageCell.clearData(imageCell);
        } else if (item.getContainer() != null && !item.getContainer().equals("")) {
            imageCell.clearData(imageCell);
        } else {
            if (item.getItemType() == Constant.ITEM_TYPE_APPLICATION || item.getItemType() == Constant.ITEM_TYPE_PROMO) {
                // The icon string picks the source: a string containing "http" loads from that
                // URL, the literal "package_name" loads the installed app's icon, and anything
                // else is looked up by resource name through ImageUtil.
                if (item.getIconNameResouce().indexOf("http") != -1) {
                    imageCell.setImageUrl(item.getIconNameResouce());
                } else if (item.getIconNameResouce().equals("package_name")) {
                    ApplicationInfoModel app = (ApplicationInfoModel) item;
                    try {
                        Drawable drawable = mContext.getPackageManager().getApplicationIcon(app.getPackageName());
                        Log.e("XXX", "getViewx: load lai anh " + item.getName() + "  " + drawable);
                        imageCell.setImageDrawable(drawable);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        imageCell.setImageDrawable(mContext.getPackageManager().getDefaultActivityIcon());
                    }
                } else {
                    imageCell.setImageResource(ImageUtil.getNameResroucefromId(item.getIconNameResouce()));
                }
            } else {
                // Folders and other non-app types use a numeric icon resource id.
                imageCell.setImageResource(item.getIconResource());
            }
            imageCell.setText(item.getName());
            imageCell.setTag(item);
            imageCell.mEmpty = false;
        }

        // Every cell, empty or filled, gets its index and the current drag flag.
        imageCell.setCellNumber(i);
        imageCell.startDrag(mStartDrag);

        imageCell.setOnTouchListener(mDesktopPartial);
        imageCell.setOnClickListener(mDesktopPartial);
        imageCell.setOnLongClickListener(mDesktopPartial);
        return imageCell;
    }

    /**
     * Changing drag mode rebuilds every visible cell so each one picks up the new flag.
     */
    public void startDrag(boolean startsDrag) {
        mStartDrag = startsDrag;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}

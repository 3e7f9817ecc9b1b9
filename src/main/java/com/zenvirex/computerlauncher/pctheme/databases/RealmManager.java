/*
 * Wraps one Realm database file behind a lazily created shared manager and offers writes and
 * queries for desktop items, taskbar glance cells and hidden-app rows. Each write runs in
 * executeTransaction on the single Realm opened by the constructor. Realm instances are confined
 * to the thread that opened them, so callers must stay on the thread that first called
 * getInstance. Reads return live RealmResults, except getAllItemInfo, which converts rows into
 * ApplicationInfoModel and FolderInfoModel objects.
 */
package com.zenvirex.computerlauncher.pctheme.databases;

import android.content.Context;
import android.util.Log;

import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.models.realm.ItemInfoRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmManager {
    /**
     * Shared instance created by the first getInstance call. Nothing in this class closes the
     * Realm it opens, so it stays open while this instance is in use.
     */
    private static RealmManager mRealmManager;
    private Realm mRealm;

    public Realm getRealm() {
        return mRealm;
    }

    public void setRealm(Realm realm) {
        mRealm = realm;
    }

    /**
     * Replaces Realm's process-wide default configuration with one pointing at the file
     * computerlauncher.realm before opening it. Any Realm.getDefaultInstance call elsewhere then
     * opens the same file.
     */
    public RealmManager(Context context) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("computerlauncher.realm")
                .build();
        Realm.setDefaultConfiguration(config);
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * The context matters only on the first call; later calls return the existing manager whatever
     * context is passed.
     */
    public static RealmManager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmManager(context);
        }
        return mRealmManager;
    }

    /**
     * Inserts a new row built from the model without checking for an existing row with the same
     * id.
     */
    public void addItem(final ItemInfoModel itemInfoModel) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ItemInfoRealm itemInfoRealm = new ItemInfoRealm(itemInfoModel);
                mRealm.insert(itemInfoRealm);
            }
        });
    }


    /**
     * The whole list is written in one transaction, so an exception on any item rolls back the
     * earlier inserts. Null entries are skipped instead of failing.
     */
    public void addItemList(final List<ItemInfoModel> applicationInfoModelList) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (ItemInfoModel applicationInfoModel : applicationInfoModelList) {
                    if (applicationInfoModel != null) {
                        ItemInfoRealm itemInfoRealm = new ItemInfoRealm(applicationInfoModel);
                        mRealm.insert(itemInfoRealm);
                    }
                }
            }
        });
    }

    /**
     * copyToRealmOrUpdate matches on the primary key, so a cell whose id is already stored
     * replaces the old row rather than adding a second one. Seeding twice from DefaultData leaves
     * one row per id.
     */
    public void addItemGlance(final List<GlanceCellRealm> glanceCellRealmList) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (GlanceCellRealm glanceCellRealm : glanceCellRealmList) {
                    mRealm.copyToRealmOrUpdate(glanceCellRealm);
                }
            }
        });
    }

    public void addItemGlance(final GlanceCellRealm app) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                    mRealm.copyToRealmOrUpdate(app);

            }
        });
    }

    /**
     * Changes the caller's object inside the transaction before saving it. Its icon name is
     * overwritten with the fixed string "package_name", whatever it held before.
     */
    public void updateItemGlance(final GlanceCellRealm app, final String newPackageName) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                app.setPackageName(newPackageName);
                app.setIconNameResouce("package_name");
                mRealm.copyToRealmOrUpdate(app);
            }
        });
    }


    /**
     * Deletes by querying the id rather than passing the object itself, so an unmanaged copy with
     * the right id works. An id that is not stored deletes nothing.
     */
    public void deleteItemGlance(final GlanceCellRealm app) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<GlanceCellRealm> result = realm.where(GlanceCellRealm.class).equalTo("id", app.getId()).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns live RealmResults of pinned cells, tied to this Realm's thread; the surrounding
     * transaction performs no write.
     */
    public List<GlanceCellRealm> getItemGlanceList() {
        mRealm.beginTransaction();
        List<GlanceCellRealm> glanceCellRealmList = mRealm.where(GlanceCellRealm.class).equalTo("mItemType", GlanceCellRealm.TYPE_TASKBAR_PIN).findAll();
        mRealm.commitTransaction();
        return glanceCellRealmList;
    }

    public List<GlanceCellRealm> getItemGlanceBottomList() {
        mRealm.beginTransaction();
        List<GlanceCellRealm> glanceCellRealmList = mRealm.where(GlanceCellRealm.class).equalTo("mItemType", GlanceCellRealm.TYPE_TASKBAR_BOTTOM).findAll();
        mRealm.commitTransaction();
        return glanceCellRealmList;
    }


    /**
     * Only logs the number of items whose container equals idFolder; nothing is returned.
     */
    public void getListItemInFolder(String idFolder) {
        List<ItemInfoRealm> appInFolder = mRealm.where(ItemInfoRealm.class).equalTo("container", idFolder).findAll();
        Log.e("XXX", "getListItemInFolder: " + appInFolder.size() + "  " + idFolder);
    }

    public void hiddenAppTaskbar(final HiddenAppRealmxxxxxxx app) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mRealm.copyToRealmOrUpdate(app);
            }
        });
    }

    /**
     * The three hidden-app readers differ only in the item type they match. Each falls back to an
     * empty ArrayList if the query yields null.
     */
    public List<HiddenAppRealmxxxxxxx> getListHiddenAppTaskbar() {
        mRealm.beginTransaction();
        List<HiddenAppRealmxxxxxxx> list = mRealm.where(HiddenAppRealmxxxxxxx.class).equalTo("mItemType", HiddenAppRealmxxxxxxx.TYPE_TASKBAR).findAll();
        mRealm.commitTransaction();
        return list == null ? new ArrayList<>() : list;
    }

    public List<HiddenAppRealmxxxxxxx> getListHiddenAppDesktop() {
        mRealm.beginTransaction();
        List<HiddenAppRealmxxxxxxx> list = mRealm.where(HiddenAppRealmxxxxxxx.class).equalTo("mItemType", HiddenAppRealmxxxxxxx.TYPE_DESKTOP).findAll();
        mRealm.commitTransaction();
        return list == null ? new ArrayList<>() : list;
    }

    public List<HiddenAppRealmxxxxxxx> getListHiddenAppPinTaskbar() {
        mRealm.beginTransaction();
        List<HiddenAppRealmxxxxxxx> list = mRealm.where(HiddenAppRealmxxxxxxx.class).equalTo("mItemType", HiddenAppRealmxxxxxxx.TYPE_TASKBAR_PIN).findAll();
        mRealm.commitTransaction();
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * Each folder row becomes a FolderInfoModel filled with the rows whose container equals its
     * id, and every other row becomes an ApplicationInfoModel. The first query has no filter, so a
     * child is listed twice. For example, an app with container "f1" appears inside folder "f1"
     * and also as its own top-level entry.
     */
    public ArrayList<ItemInfoModel> getAllItemInfo() {
        List<ItemInfoRealm> itemInfoRealmList = mRealm.where(ItemInfoRealm.class).findAll();
        ArrayList<ItemInfoModel> applicationInfoModelArrayList = new ArrayList<>();
        for (ItemInfoRealm itemInfoRealm : itemInfoRealmList) {

            if (itemInfoRealm.getItem_type() == Constant.ITEM_TYPE_FOLDER) {
                FolderInfoModel folderInfoModel = new FolderInfoModel(itemInfoRealm);
                List<ItemInfoRealm> appInFolder = mRealm.where(ItemInfoRealm.class).equalTo("container", itemInfoRealm.getId()).findAll();
                folderInfoModel.addByRealm(appInFolder);
                applicationInfoModelArrayList.add(folderInfoModel);
            } else {
                ApplicationInfoModel applicationInfoModel = new ApplicationInfoModel(itemInfoRealm);
                applicationInfoModelArrayList.add(applicationInfoModel);
            }
        }
        return applicationInfoModelArrayList;
    }

    /**
     * Deletes the row under the old id, then saves under id plus container. For example, id "a"
     * with container "f1" becomes "af1", and a null container leaves the id unchanged. The
     * caller's model keeps the new id; an id that already ends with the container stays, so a
     * second call with the same model keeps "af1".
     */
    public void update(final ItemInfoModel itemInfoModel) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ItemInfoRealm> result = realm.where(ItemInfoRealm.class).equalTo("id", itemInfoModel.getId()).findAll();
                result.deleteAllFromRealm();
                String container = itemInfoModel.getContainer() == null ? "" : itemInfoModel.getContainer();
                if (!itemInfoModel.getId().endsWith(container)) {
                    itemInfoModel.setId(itemInfoModel.getId() + container);
                }
                ItemInfoRealm itemInfoRealm = new ItemInfoRealm(itemInfoModel);
                mRealm.copyToRealmOrUpdate(itemInfoRealm);
            }
        });
    }

    /**
     * Removes every row with the model's id; the model itself is not changed.
     */
    public void removeDesktopItem(final ItemInfoModel itemInfoModel) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ItemInfoRealm> result = realm.where(ItemInfoRealm.class).equalTo("id", itemInfoModel.getId()).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Clears promo entries from both tables in one transaction. Glance cells are matched on
     * mItemType and items on item_type, both against Constant.ITEM_TYPE_PROMO.
     */
    public void removeAllItemPromo() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<GlanceCellRealm> result = realm.where(GlanceCellRealm.class).equalTo("mItemType", Constant.ITEM_TYPE_PROMO).findAll();
                result.deleteAllFromRealm();

                RealmResults<ItemInfoRealm> result1 = realm.where(ItemInfoRealm.class).equalTo("item_type", Constant.ITEM_TYPE_PROMO).findAll();
                result1.deleteAllFromRealm();
            }
        });
    }
}

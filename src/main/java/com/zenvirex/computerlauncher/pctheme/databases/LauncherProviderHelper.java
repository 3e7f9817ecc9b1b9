/*
 * Seeds the database on first load: the default desktop items and taskbar cells from DefaultData
 * are written through RealmManager. Then the package manager is queried for launchable activities.
 */
package com.zenvirex.computerlauncher.pctheme.databases;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.utils.AndroidPackageUtils;

import java.util.List;

public class LauncherProviderHelper {

    /**
     * The two writes run as separate transactions, so a failure in the glance write leaves the
     * desktop items already committed.
     */
    public static void loadApplication(Context context) {

        List<ItemInfoModel> itemInfoModelList = DefaultData.getDefaultApp(context);
        RealmManager.getInstance(context).addItemList(itemInfoModelList);
        List<GlanceCellRealm> glanceCellRealmList = DefaultData.getDefaultGlance(context);
        RealmManager.getInstance(context).addItemGlance(glanceCellRealmList);
        initLauncherApp(context);

    }

    private static void initLauncherApp(Context context) {
        final PackageManager pm = context.getPackageManager();
        AndroidPackageUtils.queryMainIntentActivity(pm);
    }
}

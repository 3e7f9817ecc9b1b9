/*
 * Builds the first-run content for the launcher database. getDefaultApp returns five desktop
 * entries at fixed positions 0 to 4: four custom icons followed by one folder. getDefaultGlance
 * returns the taskbar cells. Nothing is stored here; LauncherProviderHelper passes both lists to
 * RealmManager.
 */
package com.zenvirex.computerlauncher.pctheme.databases;

import android.content.Context;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.utils.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultData {

    /**
     * Parallel arrays read with the same index in getDefaultGlance: the icon name at index i
     * belongs to the package at index i. The icon array must be at least as long as the package
     * array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static String[] mPackageNamePinAppList = {"com.google.android.gm", "com.android.vending", "com.skype.raider", "com.google.android.apps.maps", "com.google.android.apps.photos"};
    private static String[] mIconPinAppList = {"ic_app_gmail", "ic_app_play_store", "ic_app_skype", "ic_app_maps", "ic_app_album"};
    private static String sCameraPackageName = "com.android.camera";
    private static String sGalleryPackagename = "com.android.gallery3d";

    /**
     * Each custom entry gets both a drawable id and the same resource's name as a string. Display
     * names come from string resources, so they follow the Context's locale.
     */
    public static List<ItemInfoModel> getDefaultApp(Context context) {
        List<ItemInfoModel> applicationInfoModelArrayList = new ArrayList<>();
        ApplicationInfoModel app1 = new ApplicationInfoModel();
        app1.setPosition(0);
        app1.setName(context.getString(R.string.app_user));
        app1.setIconResource(R.drawable.ic_user);
        app1.setIconNameResouce("ic_user");
        app1.setItemType(Constant.ITEM_TYPE_CUSTOM);
        applicationInfoModelArrayList.add(app1);
        ApplicationInfoModel app2 = new ApplicationInfoModel();
        app2.setPosition(1);
        app2.setName(context.getString(R.string.app_this_pc));
        app2.setIconNameResouce("ic_this_pc");
        app2.setIconResource(R.drawable.ic_this_pc);
        app2.setItemType(Constant.ITEM_TYPE_CUSTOM);
        applicationInfoModelArrayList.add(app2);

        ApplicationInfoModel app3 = new ApplicationInfoModel();
        app3.setPosition(2);
        app3.setName(context.getString(R.string.app_google));
        app3.setIconNameResouce("ic_google");
        app3.setIconResource(R.drawable.ic_google);
        app3.setItemType(Constant.ITEM_TYPE_CUSTOM);
        applicationInfoModelArrayList.add(app3);

        ApplicationInfoModel app4 = new ApplicationInfoModel();
        app4.setPosition(3);
        app4.setName(context.getString(R.string.app_recycle_bin));
        app4.setIconNameResouce("ic_recycle_bin");
        app4.setIconResource(R.drawable.ic_recycle_bin);
        app4.setItemType(Constant.ITEM_TYPE_CUSTOM);
        applicationInfoModelArrayList.add(app4);


        // The folder gets no icon and no children here, and its name is a fixed English literal
        // rather than a string resource.
        FolderInfoModel app5 = new FolderInfoModel();
        app5.setPosition(4);
        app5.setName("Folder");
        app5.setItemType(Constant.ITEM_TYPE_FOLDER);
        applicationInfoModelArrayList.add(app5);
        return applicationInfoModelArrayList;

    }

    /**
     * Returns five pinned cells keyed by package name, then a camera pin and three bottom-bar
     * cells for browser, phone and SMS. The packages for those last four are looked up on the
     * device through ApplicationUtil.
     */
    public static List<GlanceCellRealm> getDefaultGlance(Context context) {
        List<GlanceCellRealm> glanceCellRealmList = new ArrayList<>();
        // The counter is declared outside the loop so it keeps counting after it; the loop leaves
        // it at 5, one per pinned package.
        int i = 0;
        for (; i < mPackageNamePinAppList.length; i++) {
            GlanceCellRealm pin = new GlanceCellRealm();
            pin.setId(mPackageNamePinAppList[i]);
            pin.setPackageName(mPackageNamePinAppList[i]);
            pin.setIconNameResouce(mIconPinAppList[i]);
            pin.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
            glanceCellRealmList.add(pin);
        }

        // The fixed ids "1", "2" and "3" keep these cells apart from the pins, whose ids are their
        // package names.
        GlanceCellRealm camera = new GlanceCellRealm();
        camera.setId("1");
        camera.setPackageName(ApplicationUtil.getPackagenameCamera(context));
        camera.setIconNameResouce("ic_app_camera");
        camera.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
        glanceCellRealmList.add(camera);
        i++;
        GlanceCellRealm browser = new GlanceCellRealm();

        browser.setId("2");
        browser.setPackageName(ApplicationUtil.getPackageDefaultBrowser(context));
        browser.setIconNameResouce("ic_taskbar_browser");
        browser.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        glanceCellRealmList.add(browser);
        i++;
        GlanceCellRealm phone = new GlanceCellRealm();
        phone.setId("3");
        phone.setPackageName(ApplicationUtil.getPackageDefaultPhone(context));
        phone.setIconNameResouce("ic_taskbar_phone");
        phone.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        glanceCellRealmList.add(phone);
        i++;
        GlanceCellRealm sms = new GlanceCellRealm();
        // Unlike the three cells above, this id comes from the counter. It is 5 after the loop,
        // then 6, 7 and 8 after the increments, so the SMS cell is stored with id "8".
        sms.setId(i+"");
        sms.setPackageName(ApplicationUtil.getPackageDefaultSMS(context));
        sms.setIconNameResouce("ic_taskbar_sms");
        sms.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        glanceCellRealmList.add(sms);
        return glanceCellRealmList;
    }
}

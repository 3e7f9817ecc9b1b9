/*
 * Runs the launcher end to end under Robolectric and checks the resulting views and Realm rows.
 * The areas covered are first-run seeding of the Realm store, the splash-to-desktop start,
 * wallpaper picking, taskbar links, the hidden-app PIN switch, package broadcasts, promo items and
 * how update stores rows. Each test drives real activities through Screens.launch or a Robolectric
 * controller, then runs Screens.idle so posted and background work finishes before views or the
 * RealmManager store are read. The private helpers at the end build models and cells, open popups
 * and dialogs, and flatten view trees into their visible texts, so assertions compare plain string
 * lists.
 */
package com.zenvirex.computerlauncher.pctheme;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.*;
import com.zenvirex.computerlauncher.pctheme.models.realm.*;
import com.zenvirex.computerlauncher.pctheme.screens.activities.*;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;
import com.zenvirex.computerlauncher.pctheme.views.partials.SplMainPartial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstRunSeedsAndALaterLaunchOnAnEmptyStoreAgain() throws Exception {
        RealmManager realm = RealmManager.getInstance(getApplication());
        // No activity has started yet, so the test expects the store to be seeded when the
        // application itself is created.
        assertSeeded(realm, "com.android.camera");
        // The camera activity is registered only after the first seed, so the earlier seed still
        // names com.android.camera while any later seed should resolve org.cam.
        Screens.installActivity("org.cam", MediaStore.ACTION_IMAGE_CAPTURE, Intent.CATEGORY_DEFAULT);
        for (ItemInfoModel item : realm.getAllItemInfo()) {
            realm.removeDesktopItem(item);
        }
        List<GlanceCellRealm> cells = new ArrayList<>(realm.getItemGlanceList());
        cells.addAll(realm.getItemGlanceBottomList());
        for (GlanceCellRealm cell : cells) {
            // Deletion is expected to match on the id alone, so a detached cell carrying only the
            // id is enough.
            realm.deleteItemGlance(cell(cell.getId(), null, 0)); // by id
        }
        assertEquals(0, realm.getAllItemInfo().size() + realm.getItemGlanceBottomList().size());
        // A fresh application over the now empty store is expected to seed everything again.
        startApplication();
        assertSeeded(realm, "org.cam"); // with the camera the device now resolves
        startApplication();
        assertSeeded(realm, "org.cam"); // a stored desktop is not seeded twice
    }

    @Test
    public void splashWhileAdServiceStartsThenDesktopAndTaskbar() {
        // Only create runs here, so the splash partial is still the root's last child before start
        // and resume.
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).create();
        ViewGroup root = launch.get().findViewById(R.id.rll_activity_main__root);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof SplMainPartial);
        MainActivity home = launch.start().postCreate(null).resume().visible().get();
        // The splash is expected to go away only once posted work has run, which is why idle comes
        // before the next check.
        Screens.idle();
        assertFalse(root.getChildAt(root.getChildCount() - 1) instanceof SplMainPartial);
        // The static instance must be the activity that was just resumed.
        assertSame(home, MainActivity.getInstance());
        assertTrue(desktop(home).containsAll(asList("User", "This PC", "Folder")));
        assertNotNull(((ImageView) home.findViewById(R.id.imv_partial_taskbar__place1)).getDrawable());
    }

    @Test
    public void wallpaperFromCameraOrGallery() {
        MainActivity home = Screens.launch();
        ShadowActivity shadow = shadowOf(home);
        ImageView wallpaper = home.findViewById(R.id.iv_activity_main__wallpaper);
        // Long-press on an empty cell: the desktop menu, which stays open under the popup.
        ((GridView) home.findViewById(R.id.grv_partial_desktop__cell)).getChildAt(1).performLongClick();
        ViewGroup popup = openWallpaperPopup(home);
        // The order fixes the indexes used below: child 1 is Camera and child 0 is Gallery.
        assertEquals(asList("Gallery", "Camera"), texts(popup));
        popup.getChildAt(1).performClick();
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera result carries the bitmap in the "data" extra, and assertSame then requires
        // that exact object to end up in the wallpaper view.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap());

        openWallpaperPopup(home).getChildAt(0).performClick();
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The drawable is cleared so that the polling loop below can tell when the gallery image
        // arrives.
        wallpaper.setImageDrawable(null);
        // An android.resource URI to a bundled drawable gives the picker result something loadable
        // without any file on disk.
        Uri picked = Uri.parse("android.resource://" + home.getPackageName() + "/" + R.drawable.ic_user);
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Each idle round sleeps about 200 ms in total, so the wait is capped at roughly 10
        // seconds.
        for (int i = 0; i < 50 && wallpaper.getDrawable() == null; i++) {
            Screens.idle(); // Glide decodes on its own threads
        }
        assertNotNull(wallpaper.getDrawable());
    }

    @Test
    public void taskbarLinks() {
        MainActivity home = Screens.launch();
        home.findViewById(R.id.tc_partial_taskbar__date_time).performClick();
        // getNextStartedActivity removes intents from the queue, so each check reads the intent
        // from the click just before it.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.imv_partial_taskbar__start).performClick();
        Screens.idle();
        home.findViewById(R.id.iv_partial_taskbar__user).performClick();
        assertEquals(Settings.ACTION_SYNC_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.iv_partial_taskbar__setting).performClick();
        assertEquals(LauncherSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenAppSwitchAsksForThePin() {
        Activity settings = Robolectric.buildActivity(LauncherSettingActivity.class).setup().get();
        Switch sw = settings.findViewById(R.id.sw_activity_launcher_setting__hidden_app);
        // The first PIN entered turns hiding on, and later answers are compared against it.
        answerPin(sw, "1234");
        assertTrue(sw.isChecked() && hidingOn());
        // A wrong PIN leaves the dialog open, shows a toast and keeps both the switch and the
        // setting on.
        assertTrue(answerPin(sw, "9999").isShowing());
        assertEquals(settings.getString(R.string.toast_pin_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(sw.isChecked() && hidingOn());
        // Entering the same PIN again is what turns the switch and the setting off.
        answerPin(sw, "1234");
        assertFalse(sw.isChecked() || hidingOn());
    }

    @Test
    public void packagesAddedAndRemovedWhileRunning() {
        MainActivity home = Screens.launch();
        Screens.installActivity("org.atlas", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        Screens.installActivity("org.notes", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        // Only org.notes is announced, yet both apps must show once the menu opens.
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "org.notes");
        home.findViewById(R.id.imv_partial_taskbar__start).performClick();
        Screens.idle();
        View list = home.findViewById(R.id.rcv_partial_taskbar__list_default_app);
        assertEquals(asList("org.atlas", "org.notes"), texts(list));
        home.addNewItemToDesktop(model("org.notes", Constant.ITEM_TYPE_APPLICATION));
        Screens.idle();
        assertTrue(desktop(home).contains("org.notes"));
        GlanceCellRealm pin = cell("pn", "org.notes", GlanceCellRealm.TYPE_TASKBAR_PIN);
        // The icon resource name is set as the launcher's own pins set it.
        pin.setIconNameResouce("package_name");
        home.addItemToPinTaskbar(pin);
        RecyclerView pins = home.findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        // The pin count and the bottom-slot count are captured before removal, so the checks below
        // compare against them.
        int pinned = pins.getAdapter().getItemCount();
        RealmManager realm = RealmManager.getInstance(home);
        int slots = realm.getItemGlanceBottomList().size();

        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        // The package leaves the shadow package manager before the broadcast, so the launcher sees
        // it as gone while handling REMOVED.
        pm.removeActivity(new ComponentName("org.notes", "org.notes.Main"));
        pm.removePackage("org.notes");
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "org.notes");
        assertEquals(asList("org.atlas"), texts(list));
        assertFalse(desktop(home).contains("org.notes"));
        // Only the five seeded desktop items remain in the store.
        assertEquals(5, realm.getAllItemInfo().size());
        // Its start-menu pin leaves the grid and storage; the bottom slots stay.
        assertEquals(pinned - 1, pins.getAdapter().getItemCount());
        assertFalse(map(realm.getItemGlanceList(), GlanceCellRealm::getPackageName).contains("org.notes"));
        assertEquals(slots, realm.getItemGlanceBottomList().size());
    }

    @Test
    public void removedPromosKeptHiddenAndPromoRowsClearedOnDesktopLoad() {
        MainActivity home = Screens.launch();
        RealmManager realm = RealmManager.getInstance(home);
        home.addPromoApp();
        // Adding the promo app must not add a row to the stored desktop.
        assertEquals(5, realm.getAllItemInfo().size());
        AppTaskbarModel promo = model("org.promo.desk", Constant.ITEM_TYPE_PROMO);
        home.addNewItemToDesktop(promo);
        Screens.idle();
        View promoCell = ((GridView) home.findViewById(R.id.grv_partial_desktop__cell)).getChildAt(20);
        assertEquals(asList("org.promo.desk"), texts(promoCell)); // the first free cell
        // The cell's tag holds the ItemInfoModel that removal takes.
        home.removeNewItemToDesktop((ItemInfoModel) promoCell.getTag());
        Screens.idle();
        assertFalse(desktop(home).contains("org.promo.desk"));
        GlanceCellRealm pin = cell("p2", "org.promo.pin", Constant.ITEM_TYPE_PROMO);
        home.addItemToPinTaskbar(pin);
        // Removing a promo pin is expected to record it as hidden for the pin taskbar, separate
        // from desktop hides.
        home.removeItemPinTaskbar(pin);
        Function<HiddenAppRealmxxxxxxx, String> pkg = HiddenAppRealmxxxxxxx::getPackageName;
        assertEquals(asList("org.promo.desk"), map(realm.getListHiddenAppDesktop(), pkg));
        assertEquals(asList("org.promo.pin"), map(realm.getListHiddenAppPinTaskbar(), pkg));
        assertTrue(realm.getListHiddenAppTaskbar().isEmpty());
        // Only the hidden name itself is kept off: one inside it is not.
        SettingPreferencesUtil.setTagEnable(home, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP, true);
        home.addNewItemToDesktop(model("org.promo.de", Constant.ITEM_TYPE_PROMO));
        Screens.idle();
        assertTrue(desktop(home).contains("org.promo.de"));

        // Promo rows are written straight into the store, and the next launch must drop them: five
        // desktop items and no glance row of promo type.
        realm.addItem(new ApplicationInfoModel(promo));
        realm.addItemGlance(pin);
        Screens.launch(); // the desktop loads again
        assertEquals(5, realm.getAllItemInfo().size());
        assertEquals(0, realm.getRealm().where(GlanceCellRealm.class).equalTo("mItemType", Constant.ITEM_TYPE_PROMO).findAll().size());
    }

    @Test
    public void realmUpdateSavesUnderIdPlusContainer() {
        RealmManager realm = RealmManager.getInstance(getApplication());
        // The app is stored first without a container.
        ApplicationInfoModel app = new ApplicationInfoModel(model("org.a", Constant.ITEM_TYPE_APPLICATION));
        app.setId("a");
        realm.addItem(app);
        // Index 4 is the seeded Folder in the stored order.
        String folderId = realm.getAllItemInfo().get(4).getId();
        app.setContainer(folderId);
        realm.update(app);
        List<ItemInfoModel> items = realm.getAllItemInfo();
        // With a container set, the row is saved under id plus container: "a" plus the folder id.
        // The folder's own app list then holds the app.
        assertEquals("a" + folderId, items.get(5).getId());
        assertEquals("org.a", ((FolderInfoModel) items.get(4)).getApplicationInfoModelArrayList().get(0).getName());
        ItemInfoModel user = items.get(0);
        String id = user.getId();
        user.setPosition(9);
        realm.update(user); // no container: the row is replaced under the same id
        items = realm.getAllItemInfo();
        assertEquals(6, items.size());
        // The count stays 6 and the user row comes back last with its id unchanged and position 9.
        assertEquals(id + ":9", items.get(5).getId() + ":" + items.get(5).getPositionOrg());
    }

    private static void assertSeeded(RealmManager realm, String camera) {
        // Desktop rows are encoded as position:type:name, checked against the five seeded items in
        // order.
        assertEquals(asList("0:3:User", "1:3:This PC", "2:3:Google", "3:3:Recycle Bin", "4:2:Folder"),
                map(realm.getAllItemInfo(), i -> i.getPositionOrg() + ":" + i.getItemType() + ":" + i.getName()));
        assertEquals(asList("com.google.android.gm", "com.android.vending", "com.skype.raider",
                "com.google.android.apps.maps", "com.google.android.apps.photos", "1:" + camera),
                map(realm.getItemGlanceList(), g -> g.getId().equals("1") ? "1:" + g.getPackageName() : g.getId()));
        // The bottom slots must have ids 2, 3 and 8 with their packages.
        assertEquals(asList("2:com.android.browser", "3:com.android.dialer", "8:com.android.mms"),
                map(realm.getItemGlanceBottomList(), g -> g.getId() + ":" + g.getPackageName()));
    }

    // A later launch: a new MyApplication over the same files and settings.
    private static void startApplication() throws Exception {
        MyApplication later = new MyApplication();
        // attachBaseContext is protected on ContextWrapper, so reflection is used to reach it.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        // Reusing the current base context makes the new instance share the same database files
        // and preferences.
        attach.invoke(later, getApplication().getBaseContext());
        later.onCreate();
    }

    private static ViewGroup openWallpaperPopup(MainActivity home) {
        home.findViewById(R.id.lnl_partial_menu_desktop__wallpaper).performClick();
        Screens.idle();
        // The wallpaper choice opens in a PopupWindow, which is read back from the shadow
        // application.
        PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lnl_popup_crard__rootview);
    }

    /**
     * The switch click opens a PIN dialog, the PIN is typed and OK is pressed. The dialog is
     * returned so callers can check whether it stayed open.
     */
    private static Dialog answerPin(Switch sw, String pin) {
        sw.performClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_dialog_pin__name)).setText(pin);
        dialog.findViewById(R.id.tv_dialog_pin__okie).performClick();
        Screens.idle();
        return dialog;
    }

    private static boolean hidingOn() {
        return SettingPreferencesUtil.isTagEnable(getApplication(), LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP);
    }

    private static void sendPackage(String action, String pkg) {
        // The data URI uses the "package:" scheme, as the platform's own package broadcasts do.
        getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        Screens.idle();
    }

    private static AppTaskbarModel model(String pkg, int type) {
        AppTaskbarModel model = new AppTaskbarModel();
        model.setName(pkg);
        model.setPackageName(pkg);
        model.setItemType(type);
        return model;
    }

    private static GlanceCellRealm cell(String id, String pkg, int type) {
        GlanceCellRealm cell = new GlanceCellRealm();
        cell.setId(id);
        cell.setPackageName(pkg);
        cell.setItemType(type);
        return cell;
    }

    private static <T> List<String> map(List<T> rows, Function<T, String> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    private static List<String> desktop(Activity home) {
        return texts(home.findViewById(R.id.grv_partial_desktop__cell));
    }

    /**
     * Collects texts depth-first in child order and skips empty TextViews, so blank labels don't
     * shift list positions.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

/*
 * Drives the taskbar and start menu of MainActivity under Robolectric: listing, sorting, searching
 * and paging installed apps, the long-press popups, the bottom slots, the start-menu pin grid, the
 * system tray and hidden apps. The install helper registers packages in the shadow package manager
 * before Screens.launch, so the launcher finds them when it builds its lists. openMenu, menu and
 * popupClick then click through the panel and the latest popup window. started and lastStarted
 * read back the intent the launcher fired. Stored state is checked through
 * RealmManager.getInstance, which the assertions expect to reflect the activity's writes.
 */
package com.zenvirex.computerlauncher.pctheme;

import static com.zenvirex.computerlauncher.pctheme.R.drawable.*;
import static com.zenvirex.computerlauncher.pctheme.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskbarTest {

    /**
     * Each test gets fresh fields, taken from the Robolectric application that the launched
     * activity also runs in.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final RealmManager realm = RealmManager.getInstance(app);

    /** A launchable app with a label and an icon. */
    private void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(pi);
        // Each package gets a colour drawable as its icon, so a slot's image can be matched to the
        // package manager's icon for that package.
        pm.setApplicationIcon(pkg, new ColorDrawable(pkg.hashCode()));
        Screens.installActivity(pkg, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    }

    private ViewGroup panel(MainActivity activity) {
        // Menus and the tray are added into this panel, and an empty panel means nothing is open.
        return activity.findViewById(frl_activity_main__panel);
    }

    private RecyclerView openMenu(MainActivity activity) {
        activity.findViewById(imv_partial_taskbar__start).performClick();
        Screens.idle();
        // The start button opens the menu, and idle lets the list bind before it is looked up
        // inside the panel.
        return panel(activity).findViewById(rcv_partial_taskbar__list_default_app);
    }

    private RecyclerView pins(MainActivity activity) {
        return panel(activity).findViewById(rcv_partial_taskbar__list_pin_app);
    }

    private List<String> names(RecyclerView rcv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            names.add(((TextView) rcv.getChildAt(i).findViewById(tv_item_app_taskbar__name)).getText().toString());
        }
        return names;
    }

    private View row(RecyclerView rcv, int position) {
        // Rows are fetched by adapter position, so the position must already be laid out.
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void menu(RecyclerView rcv, int position, int item) {
        // A long press opens the row's popup, and the chosen item is then clicked inside the
        // latest popup window.
        row(rcv, position).performLongClick();
        popupClick(item);
    }

    private void popupClick(int item) {
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Screens.idle();
    }

    private Intent lastStarted() {
        Intent last = null, next;
        // Drains the started-activity queue and keeps only the last intent, so later reads see
        // only newer starts. Returns null if nothing started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** The last started app's package, or the action and data of a system screen. */
    private String started() {
        Intent intent = lastStarted();
        ComponentName c = intent.getComponent();
        // An explicit component gives its package; otherwise the text is action plus data, with
        // "null" when there is no data, for example the dial intent.
        return c != null ? c.getPackageName() : intent.getAction() + " " + intent.getDataString();
    }

    private int icon(View view) {
        // Reports the resource id the drawable was inflated from, which the icon assertions
        // compare against R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Start toggles the menu; it lists the launchable apps but the launcher; a tap opens one. */
    @Test
    public void startMenuListsAppsAndTapOpensOne() {
        install("t.zeta", "Zeta");
        install("t.alpha", "Alpha");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher's own package has a launcher activity, yet the menu below must list only
        // Alpha and Zeta.
        assertFalse(app.getPackageManager().queryIntentActivities(launcher, 0).isEmpty());
        MainActivity activity = Screens.launch();
        // The names come back sorted, not in install order.
        assertEquals(Arrays.asList("Alpha", "Zeta"), names(openMenu(activity)));
        activity.findViewById(imv_partial_taskbar__start).performClick();
        // A second click on Start closes the menu and empties the panel.
        assertEquals(0, panel(activity).getChildCount());
        row(openMenu(activity), 1).performClick();
        Screens.idle();
        // Row 1 is Zeta; opening it also closes the panel.
        assertEquals("t.zeta", started());
        assertEquals(0, panel(activity).getChildCount());
    }

    /** Uninstall, pin to a bottom slot, pin to start, desktop shortcut and properties. */
    @Test
    public void appMenuActions() throws Exception {
        install("t.mail", "Mail");
        MainActivity activity = Screens.launch();
        RecyclerView rcv = openMenu(activity);
        int pinned = pins(activity).getAdapter().getItemCount();

        // Mail is the only installed app, so row 0 is always it.
        menu(rcv, 0, tv_popup_taskbar_uninstall);
        assertEquals(Intent.ACTION_DELETE + " package:t.mail", started());

        menu(rcv, 0, tv_popup_taskbar_pin_taskbar);
        popupClick(tv_popup_pin_taskbar_place2);
        // Slot index 1 in the bottom list backs place2.
        assertEquals("t.mail", realm.getItemGlanceBottomList().get(1).getPackageName());
        ImageView slot = activity.findViewById(imv_partial_taskbar__place2);
        assertEquals(app.getPackageManager().getApplicationIcon("t.mail"), slot.getDrawable());
        slot.performClick();
        assertEquals("t.mail", started());

        menu(rcv, 0, tv_popup_taskbar_pin_start_menu);
        assertEquals(pinned + 1, pins(activity).getAdapter().getItemCount());

        // The shortcut is stored under the app's label, "Mail", not its package.
        menu(rcv, 0, tv_popup_taskbar_create_shortcut);
        List<String> desktop = new ArrayList<>();
        for (ItemInfoModel item : realm.getAllItemInfo()) desktop.add(item.getName());
        assertTrue(desktop.contains("Mail"));

        menu(rcv, 0, tv_popup_taskbar_properties);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:t.mail", started());
    }

    /** A pinned app opens on a tap; its menu shows properties and removes it. */
    @Test
    public void pinnedGridOpensShowsPropertiesAndRemoves() {
        // Gmail is installed because it is a seeded default pin, so tapping pin 0 has an app to
        // start.
        install("com.google.android.gm", "Gmail");
        MainActivity activity = Screens.launch();
        openMenu(activity);
        RecyclerView pins = pins(activity);
        int pinned = pins.getAdapter().getItemCount();
        row(pins, 0).performClick();
        assertEquals("com.google.android.gm", started());

        menu(pins, 0, tv_popup_pin_app_taskbar_properties);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.google.android.gm", started());

        menu(pins, 0, tv_popup_pin_app_taskbar_remove);
        assertEquals(pinned - 1, pins.getAdapter().getItemCount());
        // Removal must shrink both the grid and the stored pin list.
        assertEquals(pinned - 1, realm.getItemGlanceList().size());
    }

    /** The three bottom slots show their apps and open them. */
    @Test
    public void bottomSlotsShowAndOpenTheirApps() {
        install("com.android.browser", "Browser");
        MainActivity activity = Screens.launch();
        // The seeded slots show their bundled icons even though only the browser is installed.
        assertEquals(ic_taskbar_browser, icon(activity.findViewById(imv_partial_taskbar__place1)));
        assertEquals(ic_taskbar_phone, icon(activity.findViewById(imv_partial_taskbar__place2)));
        assertEquals(ic_taskbar_sms, icon(activity.findViewById(imv_partial_taskbar__place3)));
        activity.findViewById(imv_partial_taskbar__place1).performClick();
        assertEquals("com.android.browser", started());
        activity.findViewById(imv_partial_taskbar__place2).performClick();
        // The second slot starts the dial action with no data, not an explicit component.
        assertEquals(Intent.ACTION_DIAL + " null", started());

        // A shorter list hides the slot past its end; the slot shows again once filled.
        realm.deleteItemGlance(realm.getItemGlanceBottomList().get(2));
        // updateLauncher reloads the slots from the store, so store changes show without a
        // relaunch.
        activity.updateLauncher();
        View place3 = activity.findViewById(imv_partial_taskbar__place3);
        assertEquals(View.GONE, place3.getVisibility());
        // The cell is rebuilt with the seeded slot's id, icon name and bottom type.
        GlanceCellRealm sms = new GlanceCellRealm();
        sms.setId("8");
        sms.setPackageName("com.android.mms");
        sms.setIconNameResouce("ic_taskbar_sms");
        sms.setItemType(GlanceCellRealm.TYPE_TASKBAR_BOTTOM);
        realm.addItemGlance(sms);
        activity.updateLauncher();
        assertEquals(View.VISIBLE, place3.getVisibility());
        assertEquals(ic_taskbar_sms, icon(place3));
    }

    /** Arrow up toggles the tray; battery level, wifi, bluetooth, volume, settings screens. */
    @Test
    public void trayPopupShowsAndTogglesDeviceState() {
        // A resolver entry for the power-usage screen gives the battery click a target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), new ResolveInfo());
        MainActivity activity = Screens.launch();
        View arrow = activity.findViewById(iv_partial_taskbar__arrow_up);
        arrow.performClick();
        // The tray is the panel's only child while it is open.
        View tray = panel(activity).getChildAt(0);

        // A battery broadcast with level 57 must show as "57%".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        Screens.idle();
        assertEquals("57%", ((TextView) tray.findViewById(tv_partial_taskbar__battery)).getText().toString());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean on = wifi.isWifiEnabled();
        View button = tray.findViewById(iv_partial_taskbar__wifi);
        button.performClick();
        assertEquals(!on, wifi.isWifiEnabled());
        // Whatever the starting state, the click flips wifi, and the icon shows the new state.
        assertEquals(on ? ic_taskbar_wifi_off : ic_taskbar_wifi, icon(button));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        on = bluetooth.isEnabled();
        button = tray.findViewById(iv_partial_taskbar__bluetooth);
        button.performClick();
        assertEquals(!on, bluetooth.isEnabled());
        assertEquals(on ? ic_taskbar_bluetooth_un : ic_taskbar_bluetooth, icon(button));

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_SYSTEM, 7, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        Screens.idle();
        assertEquals(ic_taskbar_volume_10, icon(tray.findViewById(iv_partial_taskbar__volume)));

        tray.findViewById(iv_partial_taskbar__signal).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS + " null", started());
        tray.findViewById(iv_partial_taskbar__battery).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY + " null", started());

        arrow.performClick();
        assertEquals(0, panel(activity).getChildCount());
    }

    /** Without bluetooth the tray still works; its receiver and observer end with the activity. */
    @Test
    public void trayWithoutBluetoothAndReleasedWithTheActivity() {
        // With no adapter support, the bluetooth button keeps the unavailable icon, and clicking
        // it changes nothing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        MainActivity activity = controller.get();
        activity.findViewById(iv_partial_taskbar__arrow_up).performClick();
        View button = panel(activity).getChildAt(0).findViewById(iv_partial_taskbar__bluetooth);
        assertEquals(ic_taskbar_bluetooth_un, icon(button));
        button.performClick();
        assertEquals(ic_taskbar_bluetooth_un, icon(button));

        controller.destroy();
        // After destroy, no receiver for battery changes may remain and no observer on
        // Settings.System.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED));
        }
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    /** Names sort lowercased without accents (đ as d); the search keeps typed letters in order. */
    @Test
    public void appListSortsWithoutAccentsAndSearchKeepsLettersInOrder() {
        install("t.zoo", "Zoo");
        install("t.elan", "\u00c9lan");
        install("t.dong", "\u0110\u00f4ng");
        install("t.banana", "banana");
        RecyclerView rcv = openMenu(Screens.launch());
        List<String> all = Arrays.asList("banana", "\u0110\u00f4ng", "\u00c9lan", "Zoo");
        // Sorting lowercases and strips accents: "banana", "dong", "elan", "zoo".
        assertEquals(all, names(rcv));
        EditText search = ((View) rcv.getParent()).findViewById(edt_partial_taskbar__search);
        // "AN" matches case-insensitively as a subsequence. banana and Élan have an a followed
        // later by an n; Đông and Zoo have no a.
        search.setText("AN");
        Screens.idle();
        assertEquals(Arrays.asList("banana", "\u00c9lan"), names(rcv));
        // For "na", banana has n then a, while Élan ends in n with no a after it.
        search.setText("na");
        Screens.idle();
        assertEquals(Arrays.asList("banana"), names(rcv));
        // Clearing the search must restore the full sorted list.
        search.setText("");
        Screens.idle();
        assertEquals(all, names(rcv));
    }

    /** 20 rows first, 20 more each time the end is reached, capped at the list without hidden apps. */
    @Test
    public void appListPagesTwentyRowsAtATime() {
        for (int i = 0; i < 48; i++) {
            // Two-digit names keep alphabetical order equal to numeric order.
            install("t.app" + i, String.format("App %02d", i));
        }
        // The setting is turned on so the three hidden entries below are left out, giving 45
        // listable apps.
        SettingPreferencesUtil.setTagEnable(app, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP, true);
        for (int i = 45; i < 48; i++) {
            HiddenAppRealmxxxxxxx hidden = new HiddenAppRealmxxxxxxx();
            hidden.setPackageName("t.app" + i);
            hidden.setType(HiddenAppRealmxxxxxxx.TYPE_TASKBAR);
            realm.hiddenAppTaskbar(hidden);
        }
        RecyclerView rcv = openMenu(Screens.launch());
        assertEquals(20, rcv.getAdapter().getItemCount());
        // A large scroll reaches the end, which loads the next 20; the third page stops at 45, not
        // 60.
        rcv.scrollBy(0, 100000);
        Screens.idle();
        assertEquals(40, rcv.getAdapter().getItemCount());
        rcv.scrollBy(0, 100000);
        Screens.idle();
        assertEquals(45, rcv.getAdapter().getItemCount());
    }

    /** A package already pinned (a default pin or a fresh one) is not pinned again. */
    @Test
    public void packagePinnedToStartOnlyOnce() {
        install("com.google.android.gm", "Gmail");
        install("t.mail", "Mail");
        MainActivity activity = Screens.launch();
        RecyclerView rcv = openMenu(activity);
        // Gmail sorts first as row 0 and is already a default pin; Mail is row 1.
        String already = app.getString(R.string.toast_pin_to_start_menu_exits);
        int pinned = realm.getItemGlanceList().size();
        for (int i = 0; i < 2; i++) {
            menu(rcv, 0, tv_popup_taskbar_pin_start_menu);
            assertEquals(already, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            menu(rcv, 1, tv_popup_taskbar_pin_start_menu);
            // Only the first pin of Mail passes without a toast, and the second is refused like
            // Gmail.
            assertEquals(i == 0 ? null : already, ShadowToast.getTextOfLatestToast());
        }
        // Across all four attempts, just one pin is added to the store and the grid.
        assertEquals(pinned + 1, realm.getItemGlanceList().size());
        assertEquals(pinned + 1, pins(activity).getAdapter().getItemCount());
    }

    /** Hide app needs the setting (else toast, settings); then that app alone is stored, left out. */
    @Test
    public void hiddenAppsLeftOut() {
        install("t.mail", "Mail");
        install("t.mailpro", "Mail Pro");
        RecyclerView rcv = openMenu(Screens.launch());
        // Row 1 is Mail Pro. Without the setting, the action shows a toast, opens the settings
        // screen and stores nothing.
        menu(rcv, 1, tv_popup_taskbar_hidden_app);
        assertEquals(app.getString(R.string.toast_hidden_app_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(LauncherSettingActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(realm.getListHiddenAppTaskbar().isEmpty());

        SettingPreferencesUtil.setTagEnable(app, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP, true);
        menu(rcv, 1, tv_popup_taskbar_hidden_app);
        // Once enabled, exactly t.mailpro is stored, and t.mail, a prefix of it, stays listed.
        assertEquals(1, realm.getListHiddenAppTaskbar().size());
        assertEquals("t.mailpro", realm.getListHiddenAppTaskbar().get(0).getPackageName());
        assertEquals(Arrays.asList("Mail"), names(rcv));
    }
}

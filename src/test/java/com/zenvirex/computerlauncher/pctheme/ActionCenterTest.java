/*
 * Robolectric tests that drive MainActivity's action-center panel from the taskbar icon. They
 * check that quick tiles change system state, icons and started intents, and that device
 * notifications are listed, opened, dismissed and cleared through NotificationSystemService. The
 * helpers share the activity, host, panel and device fields: panel is set only once toggle finds
 * the panel in the host, and device only after device() runs. settle advances the main looper by
 * 500 ms so that pending delays expire before assertions. The notification-access flag is static,
 * so it is reset after every test.
 */
package com.zenvirex.computerlauncher.pctheme;

import static com.zenvirex.computerlauncher.pctheme.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvirex.computerlauncher.pctheme.events.ScreenTimeOut;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.services.MyNotifyService;
import com.zenvirex.computerlauncher.pctheme.services.NotificationSystemService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Action-center tiles, notifications, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActionCenterTest {
    /**
     * A system setting the rotate tile flips between 1 and 0.
     */
    private static final String ROTATION = "accelerometer_rotation";
    private static final String TIMEOUT = Settings.System.SCREEN_OFF_TIMEOUT;
    private MainActivity activity;
    private ViewGroup host;
    private View panel;
    private NotificationSystemService device;

    private void launch() {
        activity = Screens.launch();
        host = activity.findViewById(R.id.frl_activity_main__panel);
        // Notification loads run at once instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drains every activity started during launch, so later nextAction calls see only what the
        // test itself caused.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    /** Opens the panel, past the notification-access screen that opens while access is off. */
    private void start() {
        launch();
        toggle();
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    @After
    public void accessOff() {
        // The access flag is static and would otherwise carry over into the next test.
        NotificationSystemService.isNotificationAccessEnabled = false;
    }

    /** Taps the taskbar's action-center icon: the host slides; the 300 ms reload timer runs out. */
    private void toggle() {
        activity.findViewById(R.id.iv_partial_taskbar__action_center).performClick();
        // The click must have started an animation on the host, which proves the tap reached the
        // panel toggle.
        assertNotNull(host.getAnimation());
        settle();
        // When the host is empty after closing, panel keeps the last view, so a test can check
        // that it was detached.
        if (host.getChildCount() > 0) panel = host.getChildAt(0);
    }

    private static void settle() {
        // 500 ms is longer than the 300 ms reload timer, so any delayed reload has run before
        // Screens.idle finishes pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.idle();
    }

    private void tap(int id) {
        panel.findViewById(id).performClick();
        settle();
    }

    private int sys(String name) {
        // An unset setting reads as 0.
        return Settings.System.getInt(activity.getContentResolver(), name, 0);
    }

    private void sys(String name, int value) {
        Settings.System.putInt(activity.getContentResolver(), name, value);
    }

    private void assertIcon(int imageId, int drawable) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) panel.findViewById(imageId)).getDrawable();
        // Drawable objects differ between calls, so the pixels are compared with sameAs instead.
        assertTrue(shown.getBitmap().sameAs(((BitmapDrawable) panel.getResources().getDrawable(drawable)).getBitmap()));
    }

    private String nextAction() {
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    private void device() {
        // create runs the service's onCreate; idling lets any work it posts finish.
        device = Robolectric.buildService(NotificationSystemService.class).create().get();
        Screens.idle();
    }

    /** Posts a notification on the device: the listener's active list, then onNotificationPosted. */
    private String post(String pkg, int id, String title, String body, PendingIntent intent) {
        Notification n = new Notification.Builder(activity, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(body).setContentIntent(intent).build();
        // The shadow adds the notification to the active list and returns its key; only the
        // matching entry is passed to onNotificationPosted, as the system would do.
        String key = shadowOf(device).addActiveNotification(pkg, id, n);
        for (StatusBarNotification sbn : device.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) device.onNotificationPosted(sbn);
        }
        settle();
        return key;
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : device.getActiveNotifications()) keys.add(sbn.getKey());
        return keys;
    }

    @Test
    public void tilesChangeStateAndOpenTheirScreens() {
        start();

        WifiManager wifi = activity.getApplicationContext().getSystemService(WifiManager.class);
        // The starting Wi-Fi state is read rather than assumed, and the tap must flip it and
        // switch the icon to match.
        boolean wifiOn = wifi.isWifiEnabled();
        tap(R.id.lnl_partial_taskbar_note__wifi);
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertIcon(R.id.iv_partial_taskbar_note__wifi, wifiOn ? R.drawable.ic_wifi_off : R.drawable.ic_wifi_on);

        CameraManager cameras = activity.getSystemService(CameraManager.class);
        // One camera, "0", that reports a flash, so the flash tile has a torch to switch.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        // Two taps must leave the torch in two different states, whatever it started as, and each
        // icon must match its state.
        boolean[] torch = new boolean[2];
        for (int i = 0; i < 2; i++) {
            tap(R.id.lnl_partial_taskbar_note__flash);
            torch[i] = shadowOf(cameras).getTorchMode("0");
            assertIcon(R.id.iv_partial_taskbar_note__flash, torch[i] ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        }
        assertNotEquals(torch[0], torch[1]);

        int rotation = sys(ROTATION);
        tap(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(rotation == 1 ? 0 : 1, sys(ROTATION));
        assertIcon(R.id.iv_partial_taskbar_note__rotate, rotation == 1 ? R.drawable.ic_portrait : R.drawable.ic_rotation);
        // Without leave to write system settings the grant screen opens and nothing changes.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(R.id.lnl_partial_taskbar_note__rotate);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextAction());
        // The setting still holds the value from the earlier permitted tap.
        assertEquals(rotation == 1 ? 0 : 1, sys(ROTATION));

        tap(R.id.lnl_partial_taskbar_note__airplane);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextAction());
        tap(R.id.lnl_partial_taskbar_note__data);
        // The data tile targets a settings component by class name instead of an action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.lnl_partial_taskbar_note__location);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextAction());
        tap(R.id.lnl_partial_taskbar_note__all_setting);
        assertEquals(Settings.ACTION_SETTINGS, nextAction());

        toggle();
        // The second toggle closes the panel: the host loses its child and the panel has no
        // parent.
        assertEquals(0, host.getChildCount());
        assertNull(panel.getParent());
    }

    private RecyclerView list() {
        return panel.findViewById(R.id.rcv_partial_taskbar__note_notification);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // suits only the short lists used here.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertRow(int position, String app, String content) {
        View row = row(position);
        assertEquals(app, text(row, R.id.tv_item_notification_taskbar__name));
        assertEquals(content, text(row, R.id.tv_item_notification_taskbar__message));
        ImageView icon = row.findViewById(R.id.iv_item_notification_taskbar__icon);
        // The icon may be set after the row is bound, so up to 50 idle passes are allowed before
        // asserting.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) Screens.idle();
        assertNotNull(icon.getDrawable());
    }

    private int emptyLabel() {
        return panel.findViewById(R.id.txv_partial_taskbar__notification).getVisibility();
    }

    @Test
    public void deviceNotificationsAreListedTappedDismissedAndCleared() {
        launch();
        // Clicked directly instead of through toggle, so nothing is settled and the first load is
        // still pending when clear-all is tapped.
        activity.findViewById(R.id.iv_partial_taskbar__action_center).performClick();
        panel = host.getChildAt(0);
        // Without notification access its settings screen opens.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextAction());
        // Clear all before the first load has ended clears nothing and shows the empty label.
        panel.findViewById(R.id.txv_partial_taskbar__clear_all).performClick();
        assertEquals(View.VISIBLE, emptyLabel());
        settle();
        toggle();

        // Once a listener service exists and is connected, reopening the panel must start no
        // settings screen and show the empty label.
        device();
        device.onListenerConnected();
        toggle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, emptyLabel());
        assertEquals(0, list().getAdapter().getItemCount());

        // Posted while the panel is open, empty or not: MyNotifyService reloads the list.
        Robolectric.buildService(MyNotifyService.class).create();
        // Only the chat app is installed, so its row shows the label "Chat"; the mail package is
        // unknown and falls back to its package name and the default icon.
        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.example.chat";
        chatApp.applicationInfo = new ApplicationInfo();
        chatApp.applicationInfo.packageName = chatApp.packageName;
        chatApp.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(activity.getPackageManager()).installPackage(chatApp);
        PendingIntent open = PendingIntent.getActivity(activity, 0, new Intent("com.example.chat.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        // Posted while the panel is open, so the count goes from 0 to 1 without reopening.
        String chat = post("com.example.chat", 1, "Hi", "see you", open);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(View.GONE, emptyLabel());
        // Mail is posted while the panel is closed; reopening lists chat and then mail, in the
        // order of the device's active list.
        toggle();
        post("com.example.mail", 2, null, "ping", null);
        toggle();
        assertEquals(View.GONE, emptyLabel());
        assertRow(0, "Chat", "Hi: see you");
        assertRow(1, "com.example.mail", "ping");

        String news = post("com.example.news", 3, "News", null, null);
        assertEquals(3, list().getAdapter().getItemCount());

        // Deleting row 1 cancels the mail notification by its key; chat and news remain, in their
        // order.
        row(1).findViewById(R.id.iv_item_notification_taskbar__delete).performClick();
        settle();
        assertEquals(Arrays.asList(chat, news), keys());
        assertEquals(2, list().getAdapter().getItemCount());

        // Tapping a row sends its pending intent and also removes the notification, leaving only
        // news.
        row(0).performClick();
        settle();
        assertEquals("com.example.chat.OPEN", nextAction());
        assertEquals(Arrays.asList(news), keys());
        assertRow(0, "com.example.news", "News");

        tap(R.id.txv_partial_taskbar__clear_all);
        assertTrue(keys().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyLabel());
    }

    @Test
    public void screenTimeoutCyclesItsStepsAndReportsTheNewStep() {
        start();
        // Each tap moves to the next step and 1800000 wraps back to 15000; icons[0] is never
        // checked because the loop starts at 1.
        int[] steps = {15000, 30000, 60000, 120000, 300000, 600000, 1800000, 15000};
        int[] icons = {0, R.drawable.ic_screen_out_30s, R.drawable.ic_screen_out_60s, R.drawable.ic_screen_out_2m,
                R.drawable.ic_screen_out_5m, R.drawable.ic_screen_out_10m, R.drawable.ic_screen_out_30m, R.drawable.ic_screen_out_15s};
        int[] labelIds = {R.string.time_15, R.string.time_30, R.string.time_60, R.string.time_120, R.string.time_300,
                R.string.time_600, R.string.time_1800, R.string.time_15};
        List<String> labels = new ArrayList<>();
        // Collects every label reported through the ScreenTimeOut singleton; the finally block
        // removes the listener so it cannot outlive this test.
        ScreenTimeOut.getInstance().setOnListenner(labels::add);
        try {
            sys(TIMEOUT, steps[0]);
            for (int i = 1; i < steps.length; i++) {
                tap(R.id.lnl_partial_taskbar_note__time_out);
                assertEquals(steps[i], sys(TIMEOUT));
                assertIcon(R.id.iv_partial_taskbar_note__time_out, icons[i]);
                assertEquals(activity.getString(labelIds[i]), labels.get(i - 1));
            }
            // A value between steps counts as the next step up: 45 s is the 1-minute step.
            sys(TIMEOUT, 45000);
            tap(R.id.lnl_partial_taskbar_note__time_out);
            // With 45000 taken as the 60000 step, one tap moves on to 120000.
            assertEquals(120000, sys(TIMEOUT));
            assertEquals(activity.getString(R.string.time_120), labels.get(labels.size() - 1));
        } finally {
            ScreenTimeOut.getInstance().setOnListenner(null);
        }
    }

    @Test
    public void ringerCyclesSilentVibrateNormalOnceAccessIsGranted() {
        start();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Without policy access the tap opens the grant screen and the ringer mode stays silent.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        tap(R.id.lnl_partial_taskbar_note__volume);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextAction());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // From silent, three taps go vibrate, normal, then back to silent, with the title and icon
        // checked at each step.
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT};
        int[] titles = {R.string.mute, R.string.note_volume, R.string.silent};
        int[] icons = {R.drawable.ic_vibrate, R.drawable.ic_ring, R.drawable.ic_silent};
        for (int i = 0; i < modes.length; i++) {
            tap(R.id.lnl_partial_taskbar_note__volume);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(activity.getString(titles[i]), text(panel, R.id.txv_partial_taskbar_note__volume__title));
            assertIcon(R.id.iv_partial_taskbar_note__volume, icons[i]);
        }
    }

    @Test
    public void receiverCancelsTheKeyedNotificationOrAll() {
        launch();
        device();
        String a = post("com.example.a", 1, "A", "a", null);
        String b = post("com.example.b", 2, "B", "b", null);
        // Position 0, id and package point at the first one; the key names the one to cancel.
        activity.sendBroadcast(new Intent(NotificationSystemService.ACTION_CONTROL).putExtra("command", "cancel_position")
                .putExtra("packagename", "com.example.a").putExtra("id", 1).putExtra("position", 0).putExtra("key", b));
        Screens.idle();
        // Only "a" remains, so the key decided which notification was cancelled, not the position,
        // id or package.
        assertEquals(Arrays.asList(a), keys());
        // cancel_all needs no other extras and empties the active list.
        activity.sendBroadcast(new Intent(NotificationSystemService.ACTION_CONTROL).putExtra("command", "cancel_all"));
        Screens.idle();
        assertTrue(keys().isEmpty());
    }
}

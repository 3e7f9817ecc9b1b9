/*
 * Drives a launched MainActivity's desktop grid under Robolectric by sending touch events to the
 * window's decor view, so the grid's own touch handling decides what counts as a tap, a long press
 * or a drag. Before each test, setUp launches the activity and caches its desktop partial and cell
 * grid. Helpers find cells by adapter position, read cell names, and look up stored items through
 * RealmManager. Each gesture uses one down time for all its events, and the main looper is idled
 * after every event so that posted work such as long-press callbacks, toasts and dialogs has run
 * before anything is asserted.
 */
package com.zenvirex.computerlauncher.pctheme;

import static com.zenvirex.computerlauncher.pctheme.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.screens.dialogs.FolderDialog;
import com.zenvirex.computerlauncher.pctheme.views.dragviews.ImageCell;
import com.zenvirex.computerlauncher.pctheme.views.partials.DesktopPartial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The desktop as MainActivity shows it: grid, taps, desktop menu, new folders, drag mode and the
 * item menu. Seeded cells (row-major): User 0, This PC 4, Google 8, Recycle Bin
 * 12, Folder 16; the first free cell is 20.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    /**
     * Package of the test app that addApp installs and places on the desktop; the launch,
     * uninstall and details intents are all checked against it.
     */
    private static final String PKG = "com.example.notes";

    private MainActivity activity;
    private DesktopPartial desktop;
    private GridView grid;

    @Before
    public void setUp() {
        activity = Screens.launch();
        desktop = activity.getRllActivityMainDesktop();
        // The grid is looked up inside the desktop partial, so cell() indexes desktop cells only.
        grid = desktop.findViewById(R.id.grv_partial_desktop__cell);
    }

    @Test
    public void gridShowsStoredItemsColumnByColumn() {
        // addApp puts Notes in cell 20, the first free cell, so the grid holds six items from here
        // on.
        addApp();
        assertEquals(4, grid.getNumColumns());
        // With 4 columns, 28 children means all seven rows are laid out, so cell() reaches every
        // position without scrolling.
        assertEquals(28, grid.getChildCount());
        for (ItemInfoModel item : RealmManager.getInstance(activity).getAllItemInfo()) {
            assertEquals(item.getName(), name(item.getPosition()));
            assertNotNull(((ImageView) cell(item.getPosition()).findViewById(R.id.imv_image_cell__icon)).getDrawable());
        }
        // Position n is at row n / 4 and column n % 4; for example, Notes at 20 is row 5, column
        // 0, and row 6 begins at 24 and is blank.
        String[] firstColumn = {"User", "This PC", "Google", "Recycle Bin", "Folder", "Notes", ""};
        for (int row = 0; row < 7; row++) {
            assertEquals(firstColumn[row], name(row * 4));
            for (int col = 1; col < 4; col++) assertTrue(cell(row * 4 + col).isEmpty());
        }
        // Cells 0 and 24 share a left edge, which shows that position 24 wraps to column 0 of a
        // lower row rather than opening a new column.
        assertEquals(cell(0).getLeft(), cell(24).getLeft());
        assertTrue(cell(24).getTop() > cell(20).getTop() && cell(3).getLeft() > cell(2).getLeft());
    }

    @Test
    public void tapsOpenAppsFileManagerSearchAndFolders() {
        addApp();
        // Cell 20 holds Notes, an application item, so clicking it starts that package's launcher
        // activity.
        cell(20).performClick();
        assertEquals(PKG, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // This PC opens the file manager with the local disk row visible, while User opens it with
        // that row gone; the file manager is closed after each check so the next tap starts clean.
        cell(4).performClick();
        assertEquals(View.VISIBLE, desktop.findViewById(R.id.lnl_partial_my_pc_local).getVisibility());
        desktop.findViewById(R.id.iv_file_manager_title_close).performClick();
        cell(0).performClick();
        assertEquals(View.GONE, desktop.findViewById(R.id.lnl_partial_my_pc_local).getVisibility());
        desktop.findViewById(R.id.iv_file_manager_title_close).performClick();

        cell(8).performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(activity).getNextStartedActivity().getAction());

        // The seeded Folder has no apps, so clicking it only shows a toast, and the idle lets that
        // toast post.
        cell(16).performClick();
        Screens.idle();
        assertEquals("Folder is Empty", ShadowToast.getTextOfLatestToast());

        // Dragging Notes onto the folder fills it, and after that a click shows FolderDialog
        // instead of the toast.
        startDragMode(20);
        drag(cell(20), cell(16));
        cell(16).performClick();
        Screens.idle();
        FolderDialog dialog = (FolderDialog) ShadowDialog.getLatestDialog();
        assertEquals("Folder", text(dialog.getWindow().getDecorView(), R.id.txv_dialog_folder__title));
        GridView apps = dialog.findViewById(R.id.grv_dialog_folder__app);
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Notes", text(row, R.id.txv_item_folder__name));
        // Clicking the first folder row launches the app and also dismisses the dialog.
        apps.performItemClick(row, 0, 0);
        assertEquals(PKG, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressOnEmptyCellOpensMenuAndTouchElsewhereClosesIt() {
        ViewGroup menuRoot = desktop.findViewById(R.id.rll_partial_desktop__menu);
        // Cell 1 is empty in row 0, and a long press there puts a single menu view into the menu
        // root.
        longPress(cell(1));
        assertEquals(1, menuRoot.getChildCount());
        assertEquals("Wallpaper", text(menuRoot.findViewById(R.id.lnl_partial_menu_desktop__wallpaper), R.id.txv_item_menu__title));
        assertEquals("Create folder", text(menuRoot.findViewById(R.id.lnl_partial_menu_desktop__create_folder), R.id.txv_item_menu__title));
        // A tap anywhere else removes the menu and leaves the root with no children.
        tap(cell(3));
        assertEquals(0, menuRoot.getChildCount());
    }

    @Test
    public void createFolderFromMenuFillsFirstFreeCellAndIsStored() {
        ViewGroup menuRoot = desktop.findViewById(R.id.rll_partial_desktop__menu);
        longPress(cell(1));
        menuRoot.findViewById(R.id.lnl_partial_menu_desktop__create_folder).performClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_create_folder__name)).setText("Work");
        // Done stores the new folder and closes both the dialog and the desktop menu; the folder
        // takes cell 20, the first free cell.
        dialog.findViewById(R.id.btn_dialog_create_folder__done).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, menuRoot.getChildCount());
        assertEquals("Work", name(20));
        assertTrue(cell(20).getTag() instanceof FolderInfoModel);
        ItemInfoModel stored = find("Work");
        assertEquals(2, stored.getItemType());
        assertEquals(20, stored.getPosition());
    }

    @Test
    public void dragModeMovesItemsDropsIntoFoldersAndEnds() {
        addApp();
        // A long press on an item enters drag mode, in which occupied cells get a background and
        // empty cells do not, as cells 0 and 1 show.
        startDragMode(4);
        assertNotNull(cell(0).getBackground());
        assertNull(cell(1).getBackground());

        // A drop on an empty cell moves the item there, clears the old cell, ends drag mode and
        // stores the new position.
        drag(cell(4), cell(6));
        assertEquals("This PC", name(6));
        assertTrue(cell(4).isEmpty());
        assertNull(cell(6).getBackground());
        assertEquals(6, find("This PC").getPosition());

        startDragMode(20);
        // A drop of an app onto a folder cell empties the app's cell and sets the app's stored
        // container to the folder's id.
        drag(cell(20), cell(16));
        assertTrue(cell(20).isEmpty());
        assertEquals(((ItemInfoModel) cell(16).getTag()).getId(), find("Notes").getContainer());
        assertEquals("Notes", ((FolderInfoModel) cell(16).getTag()).getApplicationInfoModelArrayList().get(0).getName());

        startDragMode(0);
        // Pressing and releasing Back ends drag mode.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
        assertNull(cell(0).getBackground());

        startDragMode(0);
        // A close-system-dialogs broadcast whose reason is homekey also ends drag mode.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Screens.idle();
        assertNull(cell(0).getBackground());

        startDragMode(0);
        // A tap on an empty cell ends drag mode, and later taps act normally again, so the tap on
        // Google starts a web search.
        tap(cell(1));
        assertNull(cell(0).getBackground());
        tap(cell(8));
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void itemMenuOpensOnPressAndReleaseInDragModeAndEachRowWorks() {
        addApp();
        // An application item's popup has four rows.
        ViewGroup rows = openItemMenu(20);
        assertEquals(4, rows.getChildCount());
        String[] titles = {"Open", "Remove", "Uninstall", "Properties"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], text(rows.getChildAt(i), R.id.txv_item_menu__title));
        rows.getChildAt(0).performClick();
        assertEquals(PKG, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());

        // Uninstall and Properties start intents whose data is the package URI.
        openItemMenu(20).getChildAt(2).performClick();
        assertStarted(Intent.ACTION_DELETE);
        openItemMenu(20).getChildAt(3).performClick();
        assertStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Remove runs last because the earlier openItemMenu(20) calls need Notes to still be in
        // cell 20; it then deletes the item from both the grid and the store.
        openItemMenu(20).getChildAt(1).performClick();
        Screens.idle();
        assertTrue(cell(20).isEmpty());
        assertNull(find("Notes"));

        // The This PC popup has two rows, and its first row opens the file manager.
        rows = openItemMenu(4);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, desktop.findViewById(R.id.lnl_partial_my_pc_local).getVisibility());
    }

    @Test
    public void newFolderTakesFirstGapAndSkipsTakenNamesAndAFullDesktop() {
        // Removing This PC frees cell 4, so the next folder fills that gap before it would reach
        // cell 20.
        desktop.removeItemFromDesktop((ItemInfoModel) cell(4).getTag());
        desktop.addNewFolder("A");
        // The name Folder is already used by the seeded folder, so this call adds nothing: five
        // items remain, the four seeds left plus A.
        desktop.addNewFolder("Folder");
        Screens.idle();
        assertEquals("A", name(4));
        assertEquals(5, RealmManager.getInstance(activity).getAllItemInfo().size());
        // The 23 calls fill the 23 free cells, for 28 items in all, and Extra then finds no cell
        // and is not stored.
        for (int i = 0; i < 23; i++) desktop.addNewFolder("F" + i);
        desktop.addNewFolder("Extra");
        Screens.idle();
        assertEquals(28, RealmManager.getInstance(activity).getAllItemInfo().size());
        // Gaps are filled column by column: column 0's gaps at 20 and 24 take F0 and F1, F2 goes
        // to 1 at the top of column 1, and F22 lands in 27, the last cell.
        assertEquals("F22", name(27));
        assertEquals("F0", name(20));
        assertEquals("F2", name(1));
        assertNull(find("Extra"));
    }

    @Test
    public void dropCellIsRowMajorAndStoredColumnMajorOnlyEmptyCellsAndFoldersTakeDrops() {
        startDragMode(0);
        // A drop on row-major cell 3 is stored as cellX 3, cellY 0 and positionOrg 21, which is
        // column 3 times 7 rows plus row 0.
        drag(cell(0), cell(3));
        ItemInfoModel user = find("User");
        assertEquals(3, user.getCellX());
        assertEquals(0, user.getCellY());
        assertEquals(21, user.getPositionOrg());
        assertEquals("User", name(3));

        desktop.addNewFolder("B"); // into the freed cell 0
        startDragMode(4);
        // Each of the following drops targets an occupied non-empty cell or a view outside the
        // grid, and the name checks below show that none of the items moved.
        drag(cell(4), cell(8));
        startDragMode(16);
        drag(cell(16), cell(0));
        startDragMode(8);
        drag(cell(8), activity.findViewById(R.id.lnl_activity_main__taskbar));
        assertEquals("This PC", name(4));
        assertEquals("Google", name(8));
        assertEquals("Folder", name(16));
    }

    private ImageCell cell(int n) {
        // Grid children are indexed from the first visible position, so a position is offset by it
        // to reach its child view.
        return (ImageCell) grid.getChildAt(n - grid.getFirstVisiblePosition());
    }

    private String name(int n) {
        return text(cell(n), R.id.txv_image_cell__name);
    }

    /**
     * Returns the first stored item with a matching name, or null if there is none.
     */
    private ItemInfoModel find(String name) {
        for (ItemInfoModel item : RealmManager.getInstance(activity).getAllItemInfo()) {
            if (name.equals(item.getName())) return item;
        }
        return null;
    }

    private void assertStarted(String action) {
        // This consumes the next started activity, so each call checks a different launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals("package:" + PKG, intent.getDataString());
    }

    private void addApp() {
        // Installing a launcher activity and an icon for PKG lets the launch and icon lookups
        // succeed for the new desktop item.
        Screens.installActivity(PKG, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).setApplicationIcon(PKG, new ColorDrawable(Color.GREEN));
        AppTaskbarModel app = new AppTaskbarModel();
        app.setName("Notes");
        app.setPackageName(PKG);
        app.setItemType(Constant.ITEM_TYPE_APPLICATION);
        desktop.addNewItem(app);
        Screens.idle();
    }

    /** In drag mode, a press and release on the item's own cell. */
    private ViewGroup openItemMenu(int n) {
        // Pressing and releasing on the same cell without moving is what opens the item popup
        // instead of moving the item.
        startDragMode(n);
        drag(cell(n), cell(n));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lnl_popup_crard__rootview);
    }

    private void startDragMode(int n) {
        longPress(cell(n));
        // In drag mode the pressed cell has a background, which confirms the long press took
        // effect.
        assertNotNull(cell(n).getBackground());
    }

    private void longPress(View at) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, at);
        // Idling past the tap timeout plus the long-press timeout, with a 100 ms margin, lets the
        // view's pending long-press callback run before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        touch(down, MotionEvent.ACTION_UP, at);
    }

    private void tap(View at) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, at);
        touch(down, MotionEvent.ACTION_UP, at);
    }

    private void drag(View from, View to) {
        // All three events share one down time, so the view sees them as a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, from);
        // One move goes straight to the target's centre, and the gesture then ends there.
        touch(down, MotionEvent.ACTION_MOVE, to);
        touch(down, MotionEvent.ACTION_UP, to);
    }

    /** A touch at the centre of a view, sent to the window as the device sends it. */
    private void touch(long downTime, int action, View at) {
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        // Coordinates are taken relative to the window because the decor view receives the event;
        // the meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Obtained events come from a pool, so recycle returns this one once it has been
        // dispatched.
        event.recycle();
        Screens.idle();
    }
}

/*
 * Exercises the launcher's file manager through MainActivity against real files on the Robolectric
 * external storage. Before each test, FileUltil.PATH and the public folders are pointed at the
 * storage root, a small Documents tree is written, and then a fresh activity is launched. Each
 * test opens This PC from the desktop grid and drives the file manager with clicks, long clicks
 * and Back key presses. Assertions read the attached list rows, the path and title labels, the
 * enabled state of the control icons, toasts, dialogs and the files on disk. Pastes and moves
 * finish after a delay, so the helpers poll with short sleeps and idle the looper between tries.
 */
package com.zenvirex.computerlauncher.pctheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * The file manager as the desktop's This PC item opens it, on real files under the device's
 * external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private MainActivity activity;
    /**
     * This is the public Documents folder under the root; it holds b.txt containing "hello", plus
     * Sub/inner.txt containing "x".
     */
    private File docs;

    @Before
    public void setUp() throws Exception {
        // Each test is a new device with new storage; FileUltil.PATH keeps the first test's root.
        // As on a device, the public folders (Documents...) sit in the mounted storage root.
        File root = Environment.getExternalStorageDirectory();
        FileUltil.PATH = root.getPath();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        // The Documents path is resolved only after both overrides, so it lies inside the root.
        docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        new File(docs, "Sub").mkdirs();
        write(new File(docs, "b.txt"), "hello");
        write(new File(docs, "Sub/inner.txt"), "x");
        // The files are written before launch, so the very first listing already includes them.
        activity = Screens.launch();
    }

    @Test
    public void browse() {
        openThisPc();
        assertEquals("This PC", text(R.id.tv_file_manager_title_title));
        for (int id : new int[]{R.id.lnl_partial_my_pc_document, R.id.lnl_partial_my_pc_download,
                R.id.lnl_partial_my_pc_picture, R.id.lnl_partial_my_pc_video,
                R.id.lnl_partial_my_pc_local, R.id.lnl_partial_my_pc_local_sd_card}) {
            assertTrue(view(id).isShown());
        }
        click(R.id.lnl_partial_my_pc_document);
        // Rows come back in name order, so b.txt comes before Sub; the path label is relative to
        // FileUltil.PATH, which turns root/Documents into /Documents.
        assertEquals("[b.txt, Sub]", names());
        assertEquals("/Documents", text(R.id.tv_file_manager_patch_folder));
        tap("Sub");
        assertEquals("[inner.txt]", names());
        assertEquals("/Documents/Sub", text(R.id.tv_file_manager_patch_folder));
        assertEquals("Sub", text(R.id.tv_file_manager_title_title));
        // Back goes up to the parent folder and restores the parent's title.
        back();
        assertEquals("Documents", text(R.id.tv_file_manager_title_title));
        assertEquals("[b.txt, Sub]", names());
        // Forward opens the folder that back left.
        click(R.id.iv_file_manager_control__forward);
        assertEquals("[inner.txt]", names());
        assertEquals("/Documents/Sub", text(R.id.tv_file_manager_patch_folder));
        assertEquals("Sub", text(R.id.tv_file_manager_title_title));
        back();
        back();
        // At the storage root the path label shows the disk name instead of an empty relative
        // path.
        assertEquals("Local Disk (C:)", text(R.id.tv_file_manager_patch_folder));
        // A tapped folder leaves nothing ahead: forward does nothing.
        tap("Documents");
        click(R.id.iv_file_manager_control__forward);
        click(R.id.iv_file_manager_control__forward);
        assertEquals("/Documents", text(R.id.tv_file_manager_patch_folder));
        // From Documents, the first Back reaches the root and the second closes the file manager,
        // which removes the list view.
        back();
        back();
        assertNull(view(R.id.rcv_file_manager_list_file));
        // Reopened: the This PC page again; with one storage volume the SD card row opens it.
        openThisPc();
        assertTrue(view(R.id.lnl_file_manager_my_pc).isShown());
        click(R.id.lnl_partial_my_pc_local_sd_card);
        // The SD card row lists the storage root, and Documents is part of that root listing.
        assertTrue(names().contains("Documents"));
        click(R.id.iv_file_manager_title_close);
        assertNull(view(R.id.rcv_file_manager_list_file));
    }

    @Test
    public void selectCutCopyPaste() throws Exception {
        openThisPc();
        click(R.id.lnl_partial_my_pc_document);
        // With nothing selected, every control that needs a selection is disabled.
        for (int id : SELECT_CONTROLS) {
            assertFalse(enabled(id));
            // Icons without an icon attribute are found from the control's title.
            assertNotNull(((ImageView) view(id).findViewById(R.id.iv_file_manager_control__icon)).getDrawable());
        }
        // A long press enters select mode with b.txt selected, which enables all five controls.
        row("b.txt").performLongClick();
        Screens.idle();
        for (int id : SELECT_CONTROLS) assertTrue(enabled(id));
        // A tap in select mode adds Sub to the selection, and with two items rename is disabled
        // while delete stays enabled; a second tap takes Sub out again.
        tap("Sub");
        assertFalse(enabled(R.id.iv_control_file_manager__rename));
        assertTrue(enabled(R.id.iv_control_file_manager__delete));
        tap("Sub");
        assertTrue(enabled(R.id.iv_control_file_manager__rename));
        // Back first leaves select mode and stays in the folder.
        back();
        for (int id : SELECT_CONTROLS) assertFalse(enabled(id));
        assertEquals("/Documents", text(R.id.tv_file_manager_patch_folder));

        row("b.txt").performLongClick();
        // Copying records the selection and ends select mode, so copy is disabled again and the
        // next tap on Sub opens it instead of selecting it.
        click(R.id.iv_control_file_manager__copy);
        assertEquals("1 item(s) ready to paste", ShadowToast.getTextOfLatestToast());
        assertFalse(enabled(R.id.iv_control_file_manager__copy));
        tap("Sub");
        // A copy leaves its source in place, so b.txt still exists in Documents.
        paste(new File(docs, "Sub/b.txt"));
        assertEquals("[b.txt, inner.txt]", names());
        assertTrue(new File(docs, "b.txt").exists());

        // A folder moves whole, hidden files too.
        new File(docs, "Sub/.keep").createNewFile();
        back();
        row("Sub").performLongClick();
        click(R.id.iv_control_file_manager__cut);
        // Back goes to the root, which is where the cut folder is pasted.
        back();
        File moved = new File(FileUltil.PATH, "Sub");
        paste(moved);
        assertFalse(new File(docs, "Sub").exists());
        // File.list returns names in no fixed order, so they are sorted before being compared.
        assertEquals("[.keep, b.txt, inner.txt]", Arrays.toString(sorted(moved.list())));
        assertEquals("x", read(new File(moved, "inner.txt")));
    }

    @Test
    public void deleteRenameNewFolderProperties() throws Exception {
        openThisPc();
        click(R.id.lnl_partial_my_pc_document);
        // Confirming without typing anything creates a folder with the dialog's preset name, New
        // folder.
        click(R.id.iv_control_file_manager__new_folder);
        dialogClick(R.id.tv_dialog_new_folder__okie);
        assertTrue(new File(docs, "New folder").isDirectory());
        assertEquals("[b.txt, New folder, Sub]", names());

        row("b.txt").performLongClick();
        click(R.id.iv_control_file_manager__rename);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_rename__name)).setText("c.txt");
        dialogClick(R.id.tv_dialog_rename__okie);
        assertEquals("[c.txt, New folder, Sub]", names());
        assertEquals("hello", read(new File(docs, "c.txt")));

        File c = new File(docs, "c.txt");
        row("c.txt").performLongClick();
        click(R.id.iv_control_file_manager__properties);
        Dialog d = ShadowDialog.getLatestDialog();
        // The properties rows match c.txt: 5 bytes for "hello", and the modified time formatted as
        // MM/dd/yyyy HH:mm:ss in the default locale.
        assertEquals("File name: c.txt", dialogText(d, R.id.tv_dialog_properties__name));
        assertEquals("Path: " + c.getPath(), dialogText(d, R.id.tv_dialog_properties__path));
        assertEquals("Modified: " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(c.lastModified()),
                dialogText(d, R.id.tv_dialog_properties__date));
        assertEquals("Size: 5 B", dialogText(d, R.id.tv_dialog_properties__size));
        dialogClick(R.id.tv_dialog_properties__okie);
        assertFalse(d.isShowing());

        // c.txt is still selected from the long click, so the tap adds Sub and delete then removes
        // both, leaving only New folder.
        tap("Sub");
        click(R.id.iv_control_file_manager__delete);
        // Delete first asks for confirmation, so Sub is still on disk until the dialog's OK is
        // clicked.
        assertTrue(new File(docs, "Sub").exists());
        dialogClick(R.id.tv_dialog_delete__okie);
        assertEquals("[New folder]", names());
        assertFalse(new File(docs, "Sub").exists());
    }

    @Test
    public void listingSkipsHiddenAndBlankNamesInCaseFreeOrder() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The listing skips the hidden name and the blank name, and sorts the rest without regard
        // to case: a.png, B.txt, c.
        for (String name : new String[]{"c", ".hidden", "   ", "B.txt", "a.png"}) {
            new File(pictures, name).createNewFile();
        }
        openThisPc();
        click(R.id.lnl_partial_my_pc_picture);
        assertEquals("[a.png, B.txt, c]", names());
        // A folder that cannot be listed gives an empty list.
        assertTrue(FileUltil.getAllFile(new File(docs, "missing").getPath()).isEmpty());
    }

    @Test
    public void pasteSameFolderExistingNameAndEmptiedSelectionRefused() throws Exception {
        openThisPc();
        click(R.id.lnl_partial_my_pc_document);
        row("b.txt").performLongClick();
        click(R.id.iv_control_file_manager__copy);
        Dialog before = ShadowDialog.getLatestDialog();
        // A paste into the folder the items came from only shows a toast, and no new dialog
        // appears, which the same latest dialog shows.
        click(R.id.iv_control_file_manager__paste);
        assertEquals("The items are already in this folder", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        row("b.txt").performLongClick();
        click(R.id.iv_control_file_manager__rename);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_rename__name)).setText("Sub");
        dialogClick(R.id.tv_dialog_rename__okie);
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(docs, "b.txt").isFile());

        // The rename left the same toast text behind, so resetting means the next assertion can
        // only pass because of the new-folder check.
        ShadowToast.reset();
        click(R.id.iv_control_file_manager__new_folder);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_new_folder__name)).setText("Sub");
        dialogClick(R.id.tv_dialog_new_folder__okie);
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("[b.txt, Sub]", names());

        // A selection emptied again leaves nothing to paste.
        row("b.txt").performLongClick();
        // Tapping the only selected row deselects it, which leaves an empty selection.
        tap("b.txt");
        assertFalse(enabled(R.id.iv_control_file_manager__paste));
        click(R.id.iv_control_file_manager__paste); // and a tap does not crash

        // A folder that cannot be moved, onto a file of its name, stays where it was.
        File clash = new File(FileUltil.PATH, "Sub");
        write(clash, "file");
        row("Sub").performLongClick();
        click(R.id.iv_control_file_manager__cut);
        // Back goes to the root, where a file named Sub now blocks the move.
        back();
        click(R.id.iv_control_file_manager__paste);
        String fail = activity.getString(R.string.toast_file_copy_fail);
        // This polls up to 100 times, 20 ms apart, for the failure toast from the move.
        for (int i = 0; i < 100 && !fail.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        // Both sides are unchanged: the folder's contents are intact and the clashing file keeps
        // its text.
        assertEquals("x", read(new File(docs, "Sub/inner.txt")));
        assertEquals("file", read(clash));
    }

    /**
     * These are the controls that act on a selection; they are enabled only while something is
     * selected.
     */
    private static final int[] SELECT_CONTROLS = {R.id.iv_control_file_manager__cut,
            R.id.iv_control_file_manager__copy, R.id.iv_control_file_manager__delete,
            R.id.iv_control_file_manager__rename, R.id.iv_control_file_manager__properties};

    private boolean enabled(int control) {
        // The enabled state is read from the control's icon view, not from the control itself.
        return view(control).findViewById(R.id.iv_file_manager_control__icon).isEnabled();
    }

    private void tap(String name) {
        row(name).performClick();
        Screens.idle();
    }

    /** Pastes and waits for the background copy to land and the list to reload. */
    private void paste(File expected) throws InterruptedException {
        click(R.id.iv_control_file_manager__paste);
        // This polls up to 500 times, 20 ms apart (about 10 s), until the target exists and the
        // reloaded list shows its name.
        for (int i = 0; i < 500 && !(expected.exists() && names().contains(expected.getName())); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        // Once the paste has landed, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String[] sorted(String[] names) {
        // Sorts the array in place and returns that same array.
        Arrays.sort(names);
        return names;
    }

    private void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Screens.idle();
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String read(File f) throws Exception {
        // Decodes the bytes with the platform default charset, which matches what FileWriter
        // wrote.
        return new String(Files.readAllBytes(f.toPath()));
    }

    private void openThisPc() {
        GridView grid = activity.findViewById(R.id.grv_partial_desktop__cell);
        // This searches the laid-out grid children by stored item name rather than by position,
        // and fails if no cell is named This PC.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof ItemInfoModel && "This PC".equals(((ItemInfoModel) tag).getName())) {
                grid.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no This PC cell");
    }

    private View view(int id) {
        // Returns null if the view is not in the hierarchy, which is how browse detects that the
        // file manager has closed.
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        Screens.idle();
    }

    private void back() {
        // Sends Back as a down event followed by an up event, the way a key press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rcv_file_manager_list_file);
    }

    private String names() {
        StringBuilder s = new StringBuilder();
        RecyclerView list = list();
        // Reads the rows currently attached to the RecyclerView and formats them like
        // Arrays.toString, for example "[b.txt, Sub]".
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_file_manager__name)).getText());
        }
        return "[" + s + "]";
    }

    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.tv_item_file_manager__name)).getText().toString())) return r;
        }
        // The message includes the current listing so that a missing row is easy to diagnose.
        throw new AssertionError("no row " + name + " in " + names());
    }

    private static void write(File f, String s) throws Exception {
        // Try-with-resources closes the writer, so the file is flushed before anything reads it.
        try (FileWriter w = new FileWriter(f)) {
            w.write(s);
        }
    }
}

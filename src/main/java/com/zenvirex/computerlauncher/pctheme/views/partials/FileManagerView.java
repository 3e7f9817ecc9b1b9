/*
 * Shows a desktop-style file browser window that is added to and removed from a host ViewGroup,
 * with a This PC page, a folder list, a path bar and toolbar buttons. FileManagerAdapter does the
 * listing and reports back through OnChangeListFile. Opening and closing folders update
 * currentPatch and the labels, and keep two stacks: saved list scroll states for returning to a
 * parent, and closed folder paths for Forward. Selection changes copy the adapter's selection into
 * arrFileSelect, which paste, delete, rename and properties then act on. Back, by key or by
 * button, first leaves select mode and then climbs to the parent folder; only the BACK key closes
 * the window when already at FileUltil.PATH.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.adapters.FileManagerAdapter;
import com.zenvirex.computerlauncher.pctheme.callbacks.TaskListener;
import com.zenvirex.computerlauncher.pctheme.dialog.DialogDelete;
import com.zenvirex.computerlauncher.pctheme.dialog.DialogNewFolder;
import com.zenvirex.computerlauncher.pctheme.dialog.DialogProperties;
import com.zenvirex.computerlauncher.pctheme.dialog.DialogRename;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;
import com.zenvirex.computerlauncher.pctheme.tasks.MyCopyTask;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;
import com.zenvirex.computerlauncher.pctheme.views.components.FileManagerControlImageView;

import java.util.ArrayList;
import java.util.Stack;

public class FileManagerView extends LinearLayout implements View.OnClickListener {
    private String TAG = "FileManagerView";
    private ViewGroup rootView;
    /**
     * Folder now shown. It starts at FileUltil.PATH and is compared with it to tell when there is
     * no parent left to climb to; only the constructor and the two folder callbacks change it.
     */
    private String currentPatch;
    private RecyclerView rcvFileManagerListFile;
    private FileManagerAdapter fileAdapter;
    private FileManagerControlImageView ivControlFileManagerCut, ivControlFileManagerCopy,
            ivControlFileManagerPaste, ivControlFileManagerDelete, ivControlFileManagerRename,
            ivControlFileManagerNewFolder, ivControlFileManagerProperties;
    private ImageView ivFileManagerControlBack, ivFileManagerControlForward;
    /**
     * Saved layout-manager states, pushed in onOpenFolder and popped in onCloseFolder. The stack
     * is untyped, so entries are cast back to Parcelable on pop.
     */
    private Stack stackPosition = new Stack();
    /**
     * Paths of folders left by going back, newest on top. Forward pops and reopens them, and any
     * opening that is not a forward one clears the stack.
     */
    private Stack<String> stackForward = new Stack<>();

    /**
     * Snapshot of the adapter's selection taken in onSelect. It survives leaving select mode, so a
     * cut or copy can still be pasted after moving to another folder.
     */
    private ArrayList<ItemFileModel> arrFileSelect = new ArrayList<>();

    private LinearLayout lnlFileManagerControlThisPc;
    private ImageView ivFileManagerControlThisPc;
    private TextView tvFileManagerControlThisPc;
    private LinearLayout lnlFileManagerControlLocal;
    private ImageView ivFileManagerControlLocal;
    private TextView tvFileManagerControlLocal;
    private TextView tvFileManagerPatchFolder;

    private ImageView ivFileManagerTitleIcon;
    private TextView tvFileManagerTitleTitle;
    private ImageView ivFileManagerTitleMinimize, ivFileManagerTitleMaximize, ivFileManagerTitleClose;

    /**
     * Passed to MyCopyTask on paste. Copy sets it true and Cut sets it false, and it is true until
     * either one is pressed.
     */
    private boolean isCopy = true;
    private MyComputerPartial lnlFileManagerMyPc;

    public FileManagerView(Context context, ViewGroup rootView) {
        super(context);
        this.rootView = rootView;
        LayoutInflater.from(context).inflate(R.layout.file_manager_view, this);
        // Registering a listener, even a null one, makes the view clickable, so taps on its empty
        // areas are absorbed instead of falling through to views behind it in rootView.
        this.setOnClickListener(null);
        currentPatch = FileUltil.PATH;
        findViews();

        rcvFileManagerListFile.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter = new FileManagerAdapter(new OnChangeListFile() {
            @Override
            public void onOpenFolder(ItemFileModel itemFile, boolean isForward) {
                currentPatch = itemFile.getPath();
                tvFileManagerPatchFolder.setText(FileUltil.getUrl(itemFile));
                tvFileManagerTitleTitle.setText(FileUltil.getFileName(itemFile));
                // Saves the list's layout state before anything else. For example, opening A and
                // then B pushes two states, and closing B pops the second, so the list returns to
                // where it stood in A.
                stackPosition.push(rcvFileManagerListFile.getLayoutManager().onSaveInstanceState());
                // Opening a folder other than by forward starts a new way, with nothing ahead.
                if (!isForward) {
                    stackForward.clear();
                }
            }

            @Override
            public void onCloseFolder(ItemFileModel parent, ItemFileModel closeFile) {
                currentPatch = parent.getPath();
                tvFileManagerPatchFolder.setText(FileUltil.getUrl(parent));
                tvFileManagerTitleTitle.setText(FileUltil.getFileName(parent));
                // A close with no saved state left leaves the scroll as it is instead of failing
                // on pop.
                if (!stackPosition.isEmpty()) {
                    rcvFileManagerListFile.getLayoutManager().onRestoreInstanceState((Parcelable) stackPosition.pop());
                }
                // Forward opens the closed folder again.
                stackForward.push(closeFile.getPath());
            }

            @Override
            public void onSelect() {
                // arrFileSelect is refreshed only while select mode is on. Once the adapter leaves
                // select mode, the last snapshot stays in place for paste.
                if (fileAdapter.isSelectMode()) {
                    arrFileSelect.clear();
                    arrFileSelect.addAll(fileAdapter.getListSelect());
                    setEnableSelect(true);
                    // setEnableSelect(true) has just enabled rename, and these checks narrow it.
                    // An empty selection leaves select mode and, as the snapshot is now empty, turns
                    // paste off. Rename stays enabled only for exactly one item, because it acts on
                    // the first entry.
                    if (arrFileSelect.size() == 0) {
                        ivControlFileManagerPaste.setEnable(false);
                        fileAdapter.setSelectMode(false);
                    } else if (arrFileSelect.size() > 1) {
                        ivControlFileManagerRename.setEnable(false);
                    } else if (arrFileSelect.size() == 1) {
                        ivControlFileManagerRename.setEnable(true);
                    }
                } else {
                    // Disables the five selection tools but leaves arrFileSelect and the paste
                    // button as they were.
                    setEnableSelect(false);
                }
            }
        });
        rcvFileManagerListFile.setAdapter(fileAdapter);
        // The view must hold focus for the key listener below to receive BACK.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only. The down event is still consumed by the return below.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e(TAG, "onKey: " + fileAdapter.isSelectMode());
                        if (fileAdapter.isSelectMode()) {
                            fileAdapter.setSelectMode(false);
                        } else {
                            if (currentPatch.equals(FileUltil.PATH)) {
                                closeFileManager();
                            } else {
                                // Lists the parent of currentPatch. currentPatch itself changes
                                // only when the adapter calls onCloseFolder.
                                fileAdapter.backListFile(FileUltil.getParentFolder(currentPatch));
                            }
                        }
                    }
                }
                // Returning true for every key and action means no key event reaches other
                // handlers while this view has focus.
                return true;
            }
        });

    }

    /**
     * Binds the inflated views and wires their handlers. Six toolbar icons go through
     * FileManagerControlImageView.setOnClick, while New folder, the title close button and the
     * side links use plain click listeners.
     */
    private void findViews() {
        ivFileManagerTitleIcon = (ImageView) findViewById(R.id.iv_file_manager_title_icon);
        tvFileManagerTitleTitle = (TextView) findViewById(R.id.tv_file_manager_title_title);
        ivFileManagerTitleMinimize = (ImageView) findViewById(R.id.iv_file_manager_title_minimize);
        ivFileManagerTitleMaximize = (ImageView) findViewById(R.id.iv_file_manager_title_maximize);
        ivFileManagerTitleClose = (ImageView) findViewById(R.id.iv_file_manager_title_close);
        ivControlFileManagerCut = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__cut);
        ivControlFileManagerCopy = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__copy);
        ivControlFileManagerPaste = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__paste);
        ivControlFileManagerDelete = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__delete);
        ivControlFileManagerRename = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__rename);
        ivControlFileManagerNewFolder = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__new_folder);
        ivControlFileManagerProperties = (FileManagerControlImageView) findViewById(R.id.iv_control_file_manager__properties);
        ivFileManagerControlBack = (ImageView) findViewById(R.id.iv_file_manager_control__back);
        ivFileManagerControlForward = (ImageView) findViewById(R.id.iv_file_manager_control__forward);
        lnlFileManagerControlThisPc = (LinearLayout) findViewById(R.id.lnl_file_manager_control__this_pc);
        ivFileManagerControlThisPc = (ImageView) findViewById(R.id.iv_file_manager_control__this_pc);
        tvFileManagerControlThisPc = (TextView) findViewById(R.id.tv_file_manager_control__this_pc);
        lnlFileManagerControlLocal = (LinearLayout) findViewById(R.id.lnl_file_manager_control__local);
        ivFileManagerControlLocal = (ImageView) findViewById(R.id.iv_file_manager_control__local);
        tvFileManagerControlLocal = (TextView) findViewById(R.id.tv_file_manager_control__local);
        tvFileManagerPatchFolder = (TextView) findViewById(R.id.tv_file_manager_patch_folder);
        rcvFileManagerListFile = (RecyclerView) findViewById(R.id.rcv_file_manager_list_file);
        lnlFileManagerMyPc = (MyComputerPartial) findViewById(R.id.lnl_file_manager_my_pc);

        tvFileManagerPatchFolder.setText(FileUltil.PATH);
        ivFileManagerControlBack.setOnClickListener(this);
        ivFileManagerControlForward.setOnClickListener(this);
        ivControlFileManagerCut.setOnClick(this);
        ivControlFileManagerCopy.setOnClick(this);
        ivControlFileManagerPaste.setOnClick(this);
        ivControlFileManagerDelete.setOnClick(this);
        ivControlFileManagerRename.setOnClick(this);
        ivControlFileManagerNewFolder.setOnClickListener(this);
        ivControlFileManagerProperties.setOnClick(this);
        ivFileManagerTitleClose.setOnClickListener(this);
        lnlFileManagerControlLocal.setOnClickListener(this);
        lnlFileManagerControlThisPc.setOnClickListener(this);
        // Choosing an entry on the This PC page swaps the page for the folder list and lists the
        // entry's name as a folder.
        lnlFileManagerMyPc.setOnClick(new MyComputerPartial.MyOnClick() {
            @Override
            public void onClick(String name) {
                lnlFileManagerMyPc.setVisibility(GONE);
                rcvFileManagerListFile.setVisibility(VISIBLE);
                fileAdapter.forwardListFile(name, false);
            }
        });
        // This is the path-bar text that stays, replacing the FileUltil.PATH set above.
        tvFileManagerPatchFolder.setText(getContext().getString(R.string.app_this_pc));
    }

    /**
     * Turns the five tools that need a selection on or off together; paste and new folder are left
     * alone.
     */
    private void setEnableSelect(boolean enable) {
        ivControlFileManagerCut.setEnable(enable);
        ivControlFileManagerCopy.setEnable(enable);
        ivControlFileManagerRename.setEnable(enable);
        ivControlFileManagerDelete.setEnable(enable);
        ivControlFileManagerProperties.setEnable(enable);
    }

    /**
     * Attaches the window to rootView, lists FileUltil.PATH behind the This PC page and passes
     * isUser to that page. addView throws IllegalStateException when this view already has a
     * parent, so opening while already open lands in the catch and skips the remaining steps.
     */
    public void openFileManager(boolean isUser) {
        try {
            setFocusableInTouchMode(true);
            requestFocus();
            rootView.addView(this);
            fileAdapter.forwardListFile(FileUltil.PATH, false);
            // After the listing, which labels the bars "Local Disk (C:)": the page gets its own.
            openMyPC();
            lnlFileManagerMyPc.setType(isUser);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only detaches. The stacks, arrFileSelect and isCopy are not reset.
     */
    public void closeFileManager() {
        rootView.removeView(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_control_file_manager__cut:
                // The toast counts the adapter's live selection. Leaving select mode afterwards
                // keeps arrFileSelect for the later paste.
                Toast.makeText(getContext(), getContext().getString(R.string.toast_click_cut, String.valueOf(fileAdapter.getListSelect().size()))
                        , Toast.LENGTH_SHORT).show();
                fileAdapter.setSelectMode(false);
                ivControlFileManagerPaste.setEnable(true);
                isCopy = false;
                break;
            case R.id.iv_control_file_manager__copy:
                Toast.makeText(getContext(), getContext().getString(R.string.toast_click_cut, String.valueOf(fileAdapter.getListSelect().size()))
                        , Toast.LENGTH_SHORT).show();
                fileAdapter.setSelectMode(false);
                ivControlFileManagerPaste.setEnable(true);
                // Copy differs from Cut only in this flag.
                isCopy = true;
                break;
            case R.id.iv_control_file_manager__paste: {
                // Only the first selected item's parent is compared, so pasting back into the
                // first item's own folder is refused with a toast.
                if (arrFileSelect.get(0).getParent().equals(currentPatch)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.toast_file_copy_fail_exits)
                            , Toast.LENGTH_SHORT).show();
                } else {
                    // The task gets the destination folder and the copy-or-move flag, then
                    // receives the snapshot through execute. Both callbacks refresh the listing.
                    MyCopyTask task = new MyCopyTask(getContext(), currentPatch, isCopy, new TaskListener() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(getContext(), "Copy xong roi", Toast.LENGTH_SHORT).show();
                            fileAdapter.refreshListFile();
                        }

                        @Override
                        public void onFail() {
                            // What was copied shows; the items that were not stay where they were.
                            Toast.makeText(getContext(), getContext().getString(R.string.toast_file_copy_fail), Toast.LENGTH_SHORT).show();
                            fileAdapter.refreshListFile();
                        }
                    });
                    task.execute(arrFileSelect);
                }
                break;
            }
            case R.id.iv_control_file_manager__delete:
                DialogDelete dialogDelete = new DialogDelete(getContext());
                dialogDelete.OkButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDelete.dismiss();
                        // Hands the whole snapshot to FileUltil.deleteFile, and only after OK;
                        // Cancel just dismisses.
                        FileUltil.deleteFile(arrFileSelect);
                        fileAdapter.refreshListFile();
                    }
                }).CancelButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDelete.dismiss();
                    }
                }).build().show();
                break;
            case R.id.iv_control_file_manager__rename:
                DialogRename dialogRename = new DialogRename(getContext());
                // Rename uses only the first snapshot entry, which is why onSelect enables it for
                // a single selection.
                dialogRename.Content(arrFileSelect.get(0)).OkButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FileUltil.rename(getContext(), arrFileSelect.get(0).getFile(), dialogRename.getNewName());
                        dialogRename.dismiss();
                        fileAdapter.refreshListFile();
                    }
                }).CancelButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogRename.dismiss();
                    }
                }).build().show();
                break;
            case R.id.iv_control_file_manager__new_folder:
                DialogNewFolder dialogNewFolder = new DialogNewFolder(getContext());
                dialogNewFolder.OkButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Joins currentPatch and the typed name with a slash; for example, "A" and
                        // "B" give "A/B".
                        FileUltil.createFolder(getContext(), currentPatch + "/" + dialogNewFolder.getNewName());
                        dialogNewFolder.dismiss();
                        fileAdapter.refreshListFile();
                    }
                }).CancelButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogNewFolder.dismiss();
                    }
                }).build().show();
                break;
            case R.id.iv_control_file_manager__properties:
                // Shows the first snapshot entry only.
                DialogProperties dialogProperties = new DialogProperties(getContext(), arrFileSelect.get(0));
                dialogProperties.OkButtonOnClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogProperties.dismiss();
                    }
                }).build().show();
                break;
            case R.id.iv_file_manager_control__back:
                // Follows the same order as the BACK key, except that at FileUltil.PATH the button
                // does nothing instead of closing the window.
                if (fileAdapter.isSelectMode()) {
                    fileAdapter.setSelectMode(false);
                } else {
                    if (!currentPatch.equals(FileUltil.PATH)) {
                        fileAdapter.backListFile(FileUltil.getParentFolder(currentPatch));
                    }
                }
                break;
            case R.id.iv_file_manager_control__forward:
                // An empty stack makes the button do nothing.
                if (!stackForward.isEmpty()) {
                    fileAdapter.forwardListFile(stackForward.pop(), true);
                }
                break;
            case R.id.iv_file_manager_title_close:
                closeFileManager();
                break;
            case R.id.lnl_file_manager_control__this_pc:
                openMyPC();
                break;
            case R.id.lnl_file_manager_control__local:
                openLocalDisk();
                break;
        }
    }

    /**
     * Shows the folder list at FileUltil.PATH. The labels are set after the listing call, so they
     * are the texts left showing.
     */
    private void openLocalDisk() {
        rcvFileManagerListFile.setVisibility(VISIBLE);
        lnlFileManagerMyPc.setVisibility(GONE);
        fileAdapter.forwardListFile(FileUltil.PATH, false);
        tvFileManagerTitleTitle.setText(getContext().getString(R.string.local_disk));
        tvFileManagerPatchFolder.setText(getContext().getString(R.string.local_disk));
    }

    /**
     * Shows the This PC page in place of the list without changing currentPatch or either stack.
     */
    private void openMyPC() {
        rcvFileManagerListFile.setVisibility(GONE);
        lnlFileManagerMyPc.setVisibility(VISIBLE);
        tvFileManagerTitleTitle.setText(getContext().getString(R.string.app_this_pc));
        tvFileManagerPatchFolder.setText(getContext().getString(R.string.app_this_pc));
    }

    /**
     * Callbacks that FileManagerAdapter receives at construction. isForward tells onOpenFolder
     * whether to keep the forward stack, and closeFile is the folder being left, which becomes the
     * Forward target.
     */
    public interface OnChangeListFile {
        void onOpenFolder(ItemFileModel itemFile, boolean isForward);

        void onCloseFolder(ItemFileModel parent, ItemFileModel closeFile);

        void onSelect();
    }
}

/*
 * Lists the entries of one folder in a RecyclerView and keeps track of which of them the user has
 * selected. forwardListFile, backListFile and refreshListFile all go through setListFile, which
 * records the current path, drops any selection and refills the rows from FileUltil.getAllFile. A
 * tap on a row either toggles its selection or opens a folder, and a long-press enters select
 * mode. Opening and closing folders, selection changes and leaving select mode are reported to the
 * FileManagerView.OnChangeListFile given to the constructor.
 */
package com.zenvirex.computerlauncher.pctheme.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;
import com.zenvirex.computerlauncher.pctheme.views.components.FileIconImageView;
import com.zenvirex.computerlauncher.pctheme.views.partials.FileManagerView;

import java.util.ArrayList;

/**
 * Lists one folder of the file manager and owns the live selection. Every new listing leaves
 * select mode, so the selection never points at rows that are gone.
 */
public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.FileViewHolder> {

    /**
     * Called without a null check from navigation, selection and row taps, so the constructor
     * needs a non-null listener.
     */
    private FileManagerView.OnChangeListFile mOnChangeListFile;
    /**
     * The same list instance is cleared and refilled on each listing, in the order
     * FileUltil.getAllFile returns.
     */
    private ArrayList<ItemFileModel> arrFile = new ArrayList<>();
    /**
     * Items are matched with contains and remove, and ItemFileModel does not override equals, so a
     * row counts as selected only if this exact object was added.
     */
    private ArrayList<ItemFileModel> arrSelect = new ArrayList<>();
    /**
     * Null until the first listing; backListFile and refreshListFile read it.
     */
    private String mCurrentPath;
    /**
     * A long-press sets this directly instead of calling setSelectMode(true), then reports
     * onSelect itself.
     */
    private boolean isSelectMode = false;

    public FileManagerAdapter(FileManagerView.OnChangeListFile onChangeListFile) {
        mOnChangeListFile = onChangeListFile;
    }

    /**
     * Lists path and reports it as the opened folder; isForward is true when the forward button
     * reopens it.
     */
    public void forwardListFile(String path, boolean isForward) {
        setListFile(path);
        // The folder is listed first and only then reported as opened.
        mOnChangeListFile.onOpenFolder(FileUltil.getItemFile(path), isForward);
    }

    /**
     * Lists parentPath and reports the folder that was closed.
     */
    public void backListFile(String parentPath) {
        // Captured before setListFile overwrites mCurrentPath, so the folder being closed can
        // still be reported.
        ItemFileModel closeFile = FileUltil.getItemFile(mCurrentPath);
        setListFile(parentPath);
        mOnChangeListFile.onCloseFolder(FileUltil.getItemFile(parentPath), closeFile);
    }

    public void refreshListFile() {
        setListFile(mCurrentPath);
    }

    private void setListFile(String path) {
        mCurrentPath = path;
        // setSelectMode(false) also empties arrSelect, refreshes the rows and fires onSelect
        // before the new listing replaces them.
        if (isSelectMode) {
            setSelectMode(false);
        }
        // Positions from the old listing are invalid after this point, so notifyDataSetChanged
        // redraws every row.
        arrFile.clear();
        arrFile.addAll(FileUltil.getAllFile(path));
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Leaving select mode clears the selection and reports it, so the controls are disabled.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        // Turning select mode on changes only the flag: nothing is redrawn and the listener is not
        // told.
        if (!selectMode) {
            arrSelect.clear();
            notifyDataSetChanged();
            mOnChangeListFile.onSelect();
        }
    }

    /**
     * Returns the live list, so a caller that holds it sees it emptied when select mode ends or a
     * folder is listed.
     */
    public ArrayList<ItemFileModel> getListSelect() {
        return arrSelect;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_manager, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        ItemFileModel item = arrFile.get(position);
        holder.tvItemFileManagerName.setText(item.getNameFile());
        holder.ivItemFileManagerIcon.setImageResource(item.getFile().isDirectory()
                ? R.drawable.ic_file_manager_folder : R.drawable.ic_file_manager_file);
        // The highlight depends only on membership in arrSelect, so a toggle needs just
        // notifyItemChanged for that one row.
        holder.itemView.setBackgroundColor(arrSelect.contains(item)
                ? holder.itemView.getContext().getResources().getColor(R.color.file_manager_selected) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return arrFile.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        private FileIconImageView ivItemFileManagerIcon;
        private TextView tvItemFileManagerName;

        public FileViewHolder(View itemView) {
            super(itemView);
            ivItemFileManagerIcon = (FileIconImageView) itemView.findViewById(R.id.iv_item_file_manager__icon);
            tvItemFileManagerName = (TextView) itemView.findViewById(R.id.tv_item_file_manager__name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer bound to data, for example during a
                    // pending data change, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    ItemFileModel item = arrFile.get(position);
                    if (isSelectMode) {
                        // In select mode a tap toggles the item.
                        if (!arrSelect.remove(item)) {
                            arrSelect.add(item);
                        }
                        notifyItemChanged(position);
                        mOnChangeListFile.onSelect();
                    } else if (item.getFile().isDirectory()) {
                        // Outside select mode a tap on a plain file does nothing; only directories
                        // navigate, and they are reported with isForward false.
                        forwardListFile(item.getPath(), false);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    // A long-press starts select mode with this item selected.
                    isSelectMode = true;
                    // The contains check means a long-press on an item that is already selected
                    // does not add it a second time.
                    if (!arrSelect.contains(arrFile.get(position))) {
                        arrSelect.add(arrFile.get(position));
                    }
                    notifyItemChanged(position);
                    mOnChangeListFile.onSelect();
                    // Returning true consumes the long-press, so the click listener does not also
                    // run for the same touch.
                    return true;
                }
            });
        }
    }
}

/*
 * Shows read-only details for one ItemFileModel: its name, path, last-modified time and size.
 * Unlike the other dialogs, the constructor fills every text view itself, so the data is in place
 * before build(). build() only attaches the ok listener.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;

import java.io.File;
import java.text.SimpleDateFormat;

public class DialogProperties extends BaseDialog {
    private TextView tvDialogPropertiesTitle;
    private TextView tvDialogPropertiesName;
    private TextView tvDialogPropertiesPath;
    private TextView tvDialogPropertiesDate;
    private TextView tvDialogPropertiesSize;
    private TextView tvDialogPropertiesOkie;
    private File file;
    private ItemFileModel mItemFileModel;

    private void findViews() {
        tvDialogPropertiesTitle = (TextView) findViewById(R.id.tv_dialog_properties__title);
        tvDialogPropertiesName = (TextView) findViewById(R.id.tv_dialog_properties__name);
        tvDialogPropertiesPath = (TextView) findViewById(R.id.tv_dialog_properties__path);
        tvDialogPropertiesDate = (TextView) findViewById(R.id.tv_dialog_properties__date);
        tvDialogPropertiesSize = (TextView) findViewById(R.id.tv_dialog_properties__size);
        tvDialogPropertiesOkie = (TextView) findViewById(R.id.tv_dialog_properties__okie);
    }


    public DialogProperties(@NonNull Context context, ItemFileModel itemFileModel) {
        super(context);
        this.mItemFileModel = itemFileModel;

        setContentView(R.layout.dialog_properties);
        // The model must hold a non-null File, because setData() calls isFile() and lastModified()
        // on it.
        file = itemFileModel.getFile();
        // findViews() must run after setContentView and before setData(), which writes to the
        // views that findViews() looks up.
        findViews();
        setData();
    }

    private void setData() {
        // Anything that is not a regular file gets the folder label, including a directory or a
        // path that no longer exists.
        if (file.isFile()) {
            tvDialogPropertiesName.setText(getContext().getString(R.string.file_name) + ": " + mItemFileModel.getNameFile());
        } else {
            tvDialogPropertiesName.setText(getContext().getString(R.string.folder_name) + ": " + mItemFileModel.getNameFile());
        }

        tvDialogPropertiesPath.setText(getContext().getString(R.string.file_path) + ": " + mItemFileModel.getPath());
        // lastModified() returns milliseconds since the epoch, which are formatted in the device's
        // default time zone. A file that does not exist reports 0, which formats as the start of
        // the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        tvDialogPropertiesDate.setText(getContext().getString(R.string.file_modified) + ": " + sdf.format(file.lastModified()));
        tvDialogPropertiesSize.setText(getContext().getString(R.string.file_size) + ": " + mItemFileModel.getSize());
    }

    @Override
    public BaseDialog build() {
        tvDialogPropertiesOkie.setOnClickListener(okListenner);
        return this;
    }
}

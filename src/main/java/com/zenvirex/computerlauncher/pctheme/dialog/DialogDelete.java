/*
 * Shows a confirmation dialog for deleting a file, with a fixed title and message taken from
 * string resources. The constructor inflates the layout and looks up the views. build() then
 * attaches the cancel and ok listeners stored in BaseDialog, so listeners set after build() are
 * never attached.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;

public class DialogDelete extends BaseDialog {
    private TextView tvDialogDeleteTitle;
    private TextView edtDialogDeleteName;
    private TextView tvDialogDeleteCancel;
    private TextView tvDialogDeleteOkie;

    public DialogDelete(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_delete);
        findViews();
    }

    @Override
    public BaseDialog build() {
        // The title always comes from a resource here, so a title passed through Title() is not
        // shown.
        tvDialogDeleteTitle.setText(getContext().getString(R.string.delete_file));
        tvDialogDeleteCancel.setOnClickListener(cancelListenner);
        tvDialogDeleteOkie.setOnClickListener(okListenner);

        edtDialogDeleteName.setText(getContext().getString(R.string.dialog_delete_file));

        return this;
    }

    private void findViews() {
        tvDialogDeleteTitle = (TextView) findViewById(R.id.tv_dialog_delete__title);
        edtDialogDeleteName = (TextView) findViewById(R.id.edt_dialog_delete__name);
        tvDialogDeleteCancel = (TextView) findViewById(R.id.tv_dialog_delete__cancel);
        tvDialogDeleteOkie = (TextView) findViewById(R.id.tv_dialog_delete__okie);
    }
}

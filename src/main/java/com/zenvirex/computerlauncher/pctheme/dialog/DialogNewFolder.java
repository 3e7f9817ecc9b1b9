/*
 * Asks for a new folder name. build() fills the field with the default name and selects it, show()
 * focuses the field and opens the keyboard, and getNewName() reads what the user typed. The
 * listeners held by BaseDialog are attached in build(), so a caller sets them, calls build() and
 * then show(), and reads getNewName() inside the ok listener.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;

public class DialogNewFolder extends BaseDialog {
    private TextView tvDialogNewFolderTitle;
    private EditText edtDialogNewFolderName;
    private TextView tvDialogNewFolderCancel;
    private TextView tvDialogNewFolderOkie;

    public DialogNewFolder(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_new_folder);
        findViews();
    }

    @Override
    public DialogNewFolder build() {
        tvDialogNewFolderTitle.setText(getContext().getString(R.string.new_folder));
        tvDialogNewFolderCancel.setOnClickListener(cancelListenner);
        tvDialogNewFolderOkie.setOnClickListener(okListenner);


        edtDialogNewFolderName.setText(getContext().getString(R.string.new_folder));
        // Selecting the whole default text, from 0 to its length, lets the first keystroke replace
        // it.
        edtDialogNewFolderName.setSelection(0, getContext().getString(R.string.new_folder).length());
        return this;
    }

    private void findViews() {
        tvDialogNewFolderTitle = (TextView) findViewById(R.id.tv_dialog_new_folder__title);
        edtDialogNewFolderName = (EditText) findViewById(R.id.edt_dialog_new_folder__name);
        tvDialogNewFolderCancel = (TextView) findViewById(R.id.tv_dialog_new_folder__cancel);
        tvDialogNewFolderOkie = (TextView) findViewById(R.id.tv_dialog_new_folder__okie);
    }

    public String getNewName() {
        return edtDialogNewFolderName.getText().toString();
    }


    @Override
    public void show() {
        super.show();
        // A one-shot 100 ms timer runs the focus and keyboard request after super.show() has put
        // the dialog on screen. onTick has no work, because the single tick period equals the
        // timer's whole length.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                edtDialogNewFolderName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtDialogNewFolderName, InputMethodManager.SHOW_IMPLICIT);
            }
        }.start();
    }

}

/*
 * Lets the user rename one file or folder. Content() supplies the ItemFileModel, build() puts its
 * name in the field and preselects the part to change, and getNewName() returns the edited text.
 * Content() must be called before build(), since build() reads the model's name and File. show()
 * then focuses the field and requests the keyboard after 100 ms.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;

public class DialogRename extends BaseDialog {
    private TextView tvDialogRenameTitle;
    private EditText edtDialogRenameName;
    private TextView tvDialogRenameCancel;
    private TextView tvDialogRenameOkie;

    public DialogRename(Context context) {
        super(context);
        setContentView(R.layout.dialog_rename);
        findViews();
    }

    /**
     * Stays null until Content() is called, and build() uses it without a null check.
     */
    private ItemFileModel file;

    public DialogRename Content(ItemFileModel content) {
        this.file = content;
        return this;
    }

    private void findViews() {
        tvDialogRenameTitle = (TextView) findViewById(R.id.tv_dialog_rename__title);
        edtDialogRenameName = (EditText) findViewById(R.id.edt_dialog_rename__name);
        tvDialogRenameCancel = (TextView) findViewById(R.id.tv_dialog_rename__cancel);
        tvDialogRenameOkie = (TextView) findViewById(R.id.tv_dialog_rename__okie);
    }

    @Override
    public DialogRename build() {
        tvDialogRenameTitle.setText(title);
        tvDialogRenameCancel.setOnClickListener(cancelListenner);
        tvDialogRenameOkie.setOnClickListener(okListenner);

        edtDialogRenameName.setText(file.getNameFile());
        // Folders and names with no dot get the whole name selected; other files get only the
        // part before the extension.
        if (file.getFile().isDirectory() || !file.getNameFile().contains(".")) {
            edtDialogRenameName.setSelection(0, file.getNameFile().length());
        } else {
            // The selection end drops the extension and one more character for the dot. If
            // getFileExt returns "jpg" for "photo.jpg", the end is 9 - 3 - 1 = 5, which selects
            // "photo".
            edtDialogRenameName.setSelection(0, file.getNameFile().length() - FileUltil.getFileExt(file.getNameFile()).length() - 1);
        }
        // A title given through Title() stays.
        if (title == null) {
            tvDialogRenameTitle.setText("Rename");
        }
        return this;
    }

    public String getNewName() {
        return edtDialogRenameName.getText().toString();
    }


    @Override
    public void show() {
        super.show();
        // Waits 100 ms after super.show() before focusing the field and asking for the keyboard;
        // onTick has no work.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                edtDialogRenameName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtDialogRenameName, InputMethodManager.SHOW_IMPLICIT);
            }
        }.start();
    }
}

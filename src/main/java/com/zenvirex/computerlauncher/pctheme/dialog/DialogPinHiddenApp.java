/*
 * Asks for a PIN in a field whose input type is set through InputType() and applied in build(),
 * together with the title and the two listeners. getPassword() returns the field's current text.
 * show() focuses the field and requests the soft keyboard 100 ms after the dialog appears.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;

public class DialogPinHiddenApp extends BaseDialog {

    private TextView tvDialogPinTitle;
    private EditText edtDialogPinName;
    private TextView tvDialogPinCancel;
    private TextView tvDialogPinOkie;

    public DialogPinHiddenApp(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_pin_hidden_app);
        findViews();
    }

    @Override
    public DialogPinHiddenApp build() {
        tvDialogPinTitle.setText(getContext().getString(R.string.pin_hidden_app));
        tvDialogPinCancel.setOnClickListener(cancelListenner);
        tvDialogPinOkie.setOnClickListener(okListenner);

        // inputType stays 0 when InputType() was never called, and that 0 is passed to
        // setInputType unchanged.
        edtDialogPinName.setInputType(inputType);

        return this;
    }

    private void findViews() {
        tvDialogPinTitle = (TextView) findViewById(R.id.tv_dialog_pin__title);
        edtDialogPinName = (EditText) findViewById(R.id.edt_dialog_pin__name);
        tvDialogPinCancel = (TextView) findViewById(R.id.tv_dialog_pin__cancel);
        tvDialogPinOkie = (TextView) findViewById(R.id.tv_dialog_pin__okie);
    }

    public String getPassword() {
        return edtDialogPinName.getText().toString();
    }


    @Override
    public void show() {
        super.show();
        // Deferred focus, as in the other input dialogs: the tick period equals the timer's
        // length, so only onFinish does any work.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                edtDialogPinName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtDialogPinName, InputMethodManager.SHOW_IMPLICIT);
            }
        }.start();
    }

}

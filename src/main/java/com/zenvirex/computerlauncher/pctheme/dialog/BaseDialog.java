/*
 * Holds the settings that the concrete dialogs read: a type, a title, an input type and the two
 * click listeners. Each setter returns the same dialog, so calls can be chained. Subclasses
 * inflate their own layout and copy these values onto their views in build(), so the setters have
 * to be called before build() to take effect.
 */
package com.zenvirex.computerlauncher.pctheme.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.zenvirex.computerlauncher.pctheme.R;

public abstract class BaseDialog extends Dialog {

    protected View.OnClickListener okListenner;
    protected View.OnClickListener cancelListenner;
    protected String title;
    protected int type;
    protected int inputType;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
    }

    public BaseDialog TypeDialog(int type) {
        this.type = type;
        return this;
    }

    public BaseDialog Title(String title) {
        this.title = title;
        return this;
    }

    public BaseDialog OkButtonOnClick(View.OnClickListener listenner) {
        okListenner = listenner;
        return this;
    }

    public BaseDialog CancelButtonOnClick(View.OnClickListener listenner) {
        cancelListenner = listenner;
        return this;
    }

    public BaseDialog InputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * Copies the stored settings onto the subclass views and returns the dialog for further
     * chaining.
     */
    public abstract BaseDialog build();
}

/*
 * Builds and shows the create-folder dialog: a titleless window with a transparent background,
 * filled from a layout. Its Done button hands the typed name to a MenuDesktopCallback and then
 * closes the dialog; its Cancel button only closes it. A static field holds the one open dialog
 * and is cleared through the dismiss listener.
 */
package com.zenvirex.computerlauncher.pctheme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.callbacks.MenuDesktopCallback;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;

public class DialogUtil {

    /**
     * A single shared dialog, so only one create-folder dialog can be open at a time. It is let go
     * once dismissed, so it keeps no activity alive.
     */
    private static Dialog mDialog;

    public static void showDialogFolder(final FolderInfoModel folderInfoModel){

    }


    public static void showDialogCreateFolder(Context context, final MenuDesktopCallback menuDesktopCallback){

       // Showing a new dialog first closes the one already open, so two are never stacked; that
       // old dialog's listener cannot clear the new one because of the identity check below.
       if(mDialog!=null){
           mDialog.dismiss();
       }

        mDialog = new Dialog(context,R.style.Theme_Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background shape show, without
        // the default frame around it.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Taps outside the dialog do not close it; the back key still can, since cancelable stays
        // at its default.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_create_folder);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared only when the dialog being dismissed is still the current
                // one, so a listener from a replaced dialog leaves the newer one in place.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });

        //init UI
        AppCompatTextView txvDialogCreateFolderTitle =(AppCompatTextView)mDialog.findViewById(R.id.txv_dialog_create_folder__title);
        final AppCompatEditText edtDialogCreateFolderName =(AppCompatEditText)mDialog.findViewById(R.id.edt_dialog_create_folder__name);
        AppCompatButton btnDialogCreateFolderCancel = (AppCompatButton)mDialog.findViewById(R.id.btn_dialog_create_folder__cancel);
        btnDialogCreateFolderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        AppCompatButton btnDialogCreateFolderDone = (AppCompatButton)mDialog.findViewById(R.id.btn_dialog_create_folder__done);
        btnDialogCreateFolderDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is passed exactly as typed, empty or blank included, with no check
                // here; the dialog closes only after the callback returns.
                menuDesktopCallback.done(edtDialogCreateFolderName.getText().toString());
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }
}

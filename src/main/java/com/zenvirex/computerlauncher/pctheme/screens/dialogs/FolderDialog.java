/*
 * Shows one folder's apps as a grid in a dialog and launches whichever entry the user taps. The
 * constructor only stores the folder model, context and desktop partial. onCreate inflates the
 * layout, looks up the views, then fills the title and grid from the folder model. Each tap goes
 * through onItemClick, which sends built-in entries to the desktop partial or a web-search intent
 * and installed apps to AppUtils, then closes the dialog.
 */
package com.zenvirex.computerlauncher.pctheme.screens.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.adapters.FolderAdapter;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.views.partials.DesktopPartial;

public class FolderDialog extends Dialog implements AdapterView.OnItemClickListener{
    private AppCompatTextView txvDialogFolderTitle;
    private GridView grvDialogFolderApp;
    private Context mContext;
    private FolderInfoModel mFolderInfoModel;
    private FolderAdapter mFolderAdapter;
    private DesktopPartial mDesktopPartial;

    /**
     * Nothing is inflated here, so the views and adapter stay null until the dialog is first shown
     * and onCreate runs.
     */
    public FolderDialog(@NonNull Context context, FolderInfoModel folderInfoModel, DesktopPartial desktopPartial) {
        super(context);
        mDesktopPartial = desktopPartial;
        mContext = context;
        mFolderInfoModel = folderInfoModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_folder);
        RealmManager.getInstance(getContext()).getListItemInFolder(mFolderInfoModel.getId());
        // initView must run before initData, because initData writes into the title and grid views
        // that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        txvDialogFolderTitle.setText(mFolderInfoModel.getName());
        // The grid is filled from the list already held by the folder model, so it shows exactly
        // what that model carries when the dialog is created.
        mFolderAdapter = new FolderAdapter(mContext, mFolderInfoModel.getApplicationInfoModelArrayList());
        grvDialogFolderApp.setAdapter(mFolderAdapter);
    }


    private void initView() {
        txvDialogFolderTitle = (AppCompatTextView)findViewById(R.id.txv_dialog_folder__title);
        grvDialogFolderApp = (GridView)findViewById(R.id.grv_dialog_folder__app);
        // The dialog is its own item listener, so every grid tap arrives at onItemClick below.
        grvDialogFolderApp.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApplicationInfoModel applicationInfoModel = mFolderAdapter.getItem(position);
        // item type 3: built-in component, item type 1: installed app
        if (applicationInfoModel.getItemType() == Constant.ITEM_TYPE_CUSTOM) {
            // Built-in entries are recognised only by comparing their display name with localized
            // string resources. A custom item whose name matches none of the three does nothing
            // except close the dialog.
            if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_this_pc))) {
                // The This PC and User entries both open the file manager and differ only in the
                // flag passed.
                mDesktopPartial.openFileManager(false);
            } else if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_user))) {
                mDesktopPartial.openFileManager(true);
            } else if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_google))) {
                // The intent carries no query, so it simply opens whatever activity handles web
                // search.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                getContext().startActivity(intent);
            }
        } else if (applicationInfoModel.getItemType() == Constant.ITEM_TYPE_APPLICATION){
            AppUtils.openApp(getContext(), applicationInfoModel.getPackageName());
        }
        // Runs after every tap, including item types that match neither branch.
        dismiss();
    }
}

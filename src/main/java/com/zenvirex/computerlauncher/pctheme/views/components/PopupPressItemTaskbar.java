/*
 * The long-press menu for an app shown in the taskbar. It offers uninstall, pin to a taskbar slot,
 * pin to the start menu, a desktop shortcut, system app details and hiding the app. showOnAnchor
 * records where the menu was shown, so the pin-to-taskbar entry can open PopupPinToTaskbar beside
 * the same anchor. That child popup dismisses this menu when a slot is picked. The other entries
 * act through MainActivity, RealmManager, AndroidPackageUtils and the adapter that created the
 * menu, then dismiss the menu themselves.
 */
package com.zenvirex.computerlauncher.pctheme.views.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.adapters.AppTaskBarAdapter;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AndroidPackageUtils;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;

import java.util.List;

public class PopupPressItemTaskbar extends RelativePopupWindow implements View.OnClickListener {
    private TextView tvPopupTaskbarUninstall;
    private TextView tvPopupTaskbarPinTaskbar;
    private TextView tvPopupTaskbarPinStartMenu;
    private TextView tvPopupTaskbarCreateShortcut;
    private TextView tvPopupTaskbarProperties;
    private TextView tvPopupTaskbarHiddenApp;
    private AppTaskbarModel mApp;
    private Context mContext;
    private View mView;
    /**
     * Set by showOnAnchor and null until the menu has been shown; the pin-to-taskbar entry depends
     * on it.
     */
    private View anchorView;
    /**
     * The adapter that listed the app; it reloads its data after the app is hidden.
     */
    private AppTaskBarAdapter mAppTaskBarAdapter;
    /**
     * The vertical position last passed to showOnAnchor, reused to place the child popup.
     */
    private int vertPos = 0;

    public PopupPressItemTaskbar(Context context, AppTaskbarModel app, AppTaskBarAdapter appTaskBarAdapter) {
        mAppTaskBarAdapter = appTaskBarAdapter;
        mApp = app;
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_app_taskbar, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setFocusable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Style 0 turns off the window's enter and exit animation on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
        findViews();
    }

    private void findViews() {
        tvPopupTaskbarUninstall = mView.findViewById(R.id.tv_popup_taskbar_uninstall);
        tvPopupTaskbarPinTaskbar = mView.findViewById(R.id.tv_popup_taskbar_pin_taskbar);
        tvPopupTaskbarPinStartMenu = mView.findViewById(R.id.tv_popup_taskbar_pin_start_menu);
        tvPopupTaskbarCreateShortcut = mView.findViewById(R.id.tv_popup_taskbar_create_shortcut);
        tvPopupTaskbarProperties = mView.findViewById(R.id.tv_popup_taskbar_properties);
        tvPopupTaskbarHiddenApp = mView.findViewById(R.id.tv_popup_taskbar_hidden_app);

        tvPopupTaskbarUninstall.setOnClickListener(this);
        tvPopupTaskbarPinTaskbar.setOnClickListener(this);
        tvPopupTaskbarPinStartMenu.setOnClickListener(this);
        tvPopupTaskbarCreateShortcut.setOnClickListener(this);
        tvPopupTaskbarProperties.setOnClickListener(this);
        tvPopupTaskbarHiddenApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_popup_taskbar_uninstall:
                AndroidPackageUtils.uninstallApp(mContext, mApp.getPackageName());
                MainActivity.getInstance().updateLauncher();
                dismiss();
                break;
            case R.id.tv_popup_taskbar_pin_taskbar:
                // This menu stays open here, and PopupPinToTaskbar closes it once a slot is
                // chosen. The child uses the same anchor and vertical position, horizontal
                // position 2 and x offset 5.
                PopupPinToTaskbar pinToTaskbar = new PopupPinToTaskbar(view.getContext(), mApp, this);
                pinToTaskbar.showOnAnchor(anchorView, vertPos, 2, 5, 0, true);
                break;
            case R.id.tv_popup_taskbar_pin_start_menu:
                addAppToPinAppTaskbar();
                dismiss();
                break;
            case R.id.tv_popup_taskbar_create_shortcut:
                MainActivity.getInstance().addNewItemToDesktop(mApp);
                dismiss();
                break;
            case R.id.tv_popup_taskbar_properties:
                // open app detail
                AndroidPackageUtils.openApplicationDetail(mContext, mApp.getPackageName());
                dismiss();
                break;
            case R.id.tv_popup_taskbar_hidden_app:
                // hidden app
                // if hidden app feature is not enabled in launcher setting: show toast and move to launcher setting
                if (!SettingPreferencesUtil.isTagEnable(mContext, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP)) {
                    Toast.makeText(mContext, mContext.getString(R.string.toast_hidden_app_fail), Toast.LENGTH_LONG).show();
                    mContext.startActivity(new Intent(mContext, LauncherSettingActivity.class));

                    dismiss();
                } else { // if is enable
                    // A hidden record of taskbar type, keyed by package name, is stored before the
                    // adapter is asked to reload its list.
                    HiddenAppRealmxxxxxxx hiddenAppRealm = new HiddenAppRealmxxxxxxx();
                    hiddenAppRealm.setType(HiddenAppRealmxxxxxxx.TYPE_TASKBAR);
                    hiddenAppRealm.setPackageName(mApp.getPackageName());
                    RealmManager.getInstance(mContext).hiddenAppTaskbar(hiddenAppRealm);

                    Toast.makeText(mContext, mContext.getString(R.string.toast_hidden_app, mApp.getName()), Toast.LENGTH_SHORT).show();

                    // get new app
                    mAppTaskBarAdapter.hiddenApps();
                    mAppTaskBarAdapter.notifyDataSetChanged();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Adds the app to the pinned glance items unless an item with the same package name already
     * exists. In that case a toast is shown and nothing is added, with the loop stopping at the
     * first match. The new item's id is the package name itself, so one package maps to one id.
     */
    private void addAppToPinAppTaskbar() {
        List<GlanceCellRealm> glanceCellRealmList = RealmManager.getInstance(mContext).getItemGlanceList();
        for (GlanceCellRealm glance : glanceCellRealmList) {
            if (glance.getPackageName().equals(mApp.getPackageName())) {
                Toast.makeText(mContext, mContext.getString(R.string.toast_pin_to_start_menu_exits), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        GlanceCellRealm glanceCellRealm = new GlanceCellRealm();
        glanceCellRealm.setPackageName(mApp.getPackageName());
        glanceCellRealm.setIconNameResouce("package_name");
        glanceCellRealm.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
        glanceCellRealm.setId(mApp.getPackageName());

        MainActivity.getInstance().addItemToPinTaskbar(glanceCellRealm);
    }

    /**
     * Records the anchor and the vertical position after showing, for use by the pin-to-taskbar
     * child popup.
     */
    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        anchorView = anchor;
        this.vertPos = vertPos;
    }
}

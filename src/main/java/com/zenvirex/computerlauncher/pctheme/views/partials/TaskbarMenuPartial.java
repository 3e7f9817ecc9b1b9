/*
 * Start-style menu panel with a searchable list of launchable apps and a two-column grid of pinned
 * items. The app list is built from a package manager query, sorted by accent-stripped name, and
 * shared with the list adapter; typing in the search box swaps in filtered copies. Pinned items
 * come from the Realm glance list. When built with a root view, openView and closeView attach and
 * detach the panel, with isShowMenu tracking which state it is in.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.adapters.AppPinTaskBarAdapter;
import com.zenvirex.computerlauncher.pctheme.adapters.AppTaskBarAdapter;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class TaskbarMenuPartial extends LinearLayout implements View.OnClickListener {
    private EditText edtPartialTaskbarSearch;
    private RecyclerView rcvPartialTaskbarListDefaultApp, rcvPartialTaskbarListPinApp;
    private ImageView ivPartialTaskbarUser, ivPartialTaskbarSetting, ivPartialTaskbarPower;

    private AppTaskBarAdapter appAdapter;
    private AppPinTaskBarAdapter appPinAdapter;

    private ArrayList<AppTaskbarModel> arrApp = new ArrayList<>();

    private boolean isOpened = false;
    /**
     * True while this panel is attached to rootView; openView reads it to decide whether to add or
     * remove.
     */
    private boolean isShowMenu;

    /**
     * Set only by the two-argument constructor; openView and closeView add to and remove from this
     * parent.
     */
    private ViewGroup rootView;

    public TaskbarMenuPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_menu, this);
        }

        findViews();

        initData();
    }

    public TaskbarMenuPartial(Context context, ViewGroup rootView) {
        super(context);
        this.rootView = rootView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_menu, this);
        }

        findViews();

        initData();
    }

    /**
     * Both pin methods delegate to appPinAdapter, which initData creates during construction.
     */
    public void addItemToPinTaskbar(GlanceCellRealm cellRealm) {
        appPinAdapter.addItem(cellRealm);
    }

    public void removeItemPinTaskbar(GlanceCellRealm cellRealm) {
        appPinAdapter.removeItem(cellRealm);
    }

    /**
     * Acts as a toggle: a call while shown removes the panel instead. Focus is requested on
     * showing so this view's back-key listener can receive key events.
     */
    public void openView() {
        if (!isShowMenu) {
            rootView.addView(this);
            isShowMenu = true;
            setFocusableInTouchMode(true);
            requestFocus();
        } else {
            rootView.removeView(this);
            isShowMenu = false;
        }
    }

    /**
     * Exceptions from removal are printed and swallowed; isShowMenu is reset only when removeView
     * returns normally.
     */
    public void closeView() {
        try {
            rootView.removeView(this);
            isShowMenu = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds arrApp in place: one entry per launcher activity, skipping this app's own package,
     * so an app with two launcher activities appears twice. An icon is loaded only when the app
     * declares a nonzero icon resource. If any step throws, the list keeps whatever was added
     * before the failure, left unsorted.
     */
    private void getArrApp() {
        try {
            arrApp.clear();
            PackageManager pm = getContext().getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : pkgAppsList) {
                ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
                if (!app.packageName.equals(getContext().getPackageName())) {
                    AppTaskbarModel model = new AppTaskbarModel();
                    model.setName(app.loadLabel(pm).toString());
                    model.setItemType(Constant.ITEM_TYPE_APPLICATION);
                    model.setPackageName(app.packageName);
                    if (app.icon != 0) {
                        try {
                            Drawable icon = getContext().getPackageManager().getApplicationIcon(model.getPackageName());
                            model.setIcon(icon);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    arrApp.add(model);
                }
            }

            // Ordering uses removeAccent on lowercased names, so "Écran" compares as "ecran" and
            // sorts before "Files".
            Collections.sort(arrApp, new Comparator<AppTaskbarModel>() {
                @Override
                public int compare(AppTaskbarModel o1, AppTaskbarModel o2) {
                    return removeAccent(o1.getName().toLowerCase()).compareTo(removeAccent(o2.getName().toLowerCase()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the pattern then
     * deletes those marks. The result is lowercased, and spaces become hyphens. U+0111 is mapped
     * to d separately because NFD does not split it. Example: "Bản Đồ" becomes "ban-do". Any
     * exception yields "".
     */
    public String removeAccent(String s) {
        String temp;
        try {
            temp = Normalizer.normalize(s, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(temp).replaceAll("").toLowerCase().replaceAll(" ", "-").replaceAll("\u0111", "d");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getArrApp must run before the adapter is built, because appAdapter is given the arrApp list
     * object itself.
     */
    private void initData() {
        getArrApp();

        rcvPartialTaskbarListDefaultApp.setLayoutManager(new LinearLayoutManager(getContext()));
        appAdapter = new AppTaskBarAdapter(arrApp, this, rcvPartialTaskbarListDefaultApp);
        rcvPartialTaskbarListDefaultApp.setAdapter(appAdapter);

        edtPartialTaskbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the full arrApp afresh, so deleting characters widens the
                // results again.
                appAdapter.updateData(searchInList(s.toString()));
            }
        });

        edtPartialTaskbarSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Back in the search box is consumed and routed through openView's toggle rather
                // than reaching the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    openView();
                    ret = true;
                }
                return ret;
            }
        });

        rcvPartialTaskbarListPinApp.setLayoutManager(new GridLayoutManager(getContext(), 2));
        appPinAdapter = new AppPinTaskBarAdapter(getContext(), RealmManager.getInstance(getContext()).getItemGlanceList());
        Log.e("XXXdata", "initData:1 " + appPinAdapter.getItemCount());
        rcvPartialTaskbarListPinApp.setAdapter(appPinAdapter);

        // The same back handling on the panel itself covers the case where focus is not in the
        // search box.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    openView();
                    ret = true;
                }
                return ret;
            }
        });
    }

    private void findViews() {
        edtPartialTaskbarSearch = (EditText) findViewById(R.id.edt_partial_taskbar__search);
        rcvPartialTaskbarListDefaultApp = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_default_app);
        rcvPartialTaskbarListPinApp = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        ivPartialTaskbarUser = (ImageView) findViewById(R.id.iv_partial_taskbar__user);
        ivPartialTaskbarSetting = (ImageView) findViewById(R.id.iv_partial_taskbar__setting);
        ivPartialTaskbarPower = (ImageView) findViewById(R.id.iv_partial_taskbar__power);

        // MATCH_PARENT with weight 1 makes the panel fill its parent.
        LinearLayout.LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        setLayoutParams(param);

        ivPartialTaskbarSetting.setOnClickListener(this);
        ivPartialTaskbarPower.setOnClickListener(this);
        ivPartialTaskbarUser.setOnClickListener(this);
    }

    /**
     * An empty query returns arrApp itself rather than a copy; any other query builds a new list
     * of names that match chekSearchString.
     */
    private ArrayList<AppTaskbarModel> searchInList(String st) {
        ArrayList<AppTaskbarModel> arrSearch;
        if (st.equals("")) {
            arrSearch = arrApp;
        } else {
            arrSearch = new ArrayList<>();
            for (AppTaskbarModel app : arrApp) {
                if (chekSearchString(app.getName().toLowerCase(), st.toLowerCase())) {
                    arrSearch.add(app);
                }
            }
        }
        return arrSearch;
    }

    /**
     * Returns true when every character of sub occurs in main in the same order, not necessarily
     * adjacent. After each hit, the search continues only after that position. Example with
     * "google maps": "gmp" finds g at 0, m at 6 of "oogle maps", then p in "aps", giving true.
     * "gpm" finds p but no m after it, giving false. An empty sub gives true.
     */
    public boolean chekSearchString(String main, String sub) {
        String temp = main;
        for (int i = 0; i < sub.length(); i++) {
            char c = sub.charAt(i);
            int pos = temp.indexOf(c);
            if (pos != -1) {
                temp = temp.substring(pos + 1);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Requeries installed apps, pushes them and the current Realm pin list to both adapters, then
     * asks MainActivity's shared instance to add its promo app.
     */
    public void updateLauncher() {
        getArrApp();
        appAdapter.updateData(arrApp);
        appPinAdapter.updateData(RealmManager.getInstance(getContext()).getItemGlanceList());

        MainActivity.getInstance().addPromoApp();
    }

    /**
     * Pushes the unfiltered arrApp without requerying, so any search filter shown in the list is
     * dropped.
     */
    public void refreshLauncher() {
        appAdapter.updateData(arrApp);
    }

    /**
     * The settings icon opens the launcher's own settings screen; the user icon opens the system
     * sync settings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_partial_taskbar__setting:
                getContext().startActivity(new Intent(getContext(), LauncherSettingActivity.class));
                break;
            case R.id.iv_partial_taskbar__user:
                getContext().startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
                break;
        }
    }
}

/*
 * Shows pinned taskbar apps as a row of icons, keeping its own copy of the list it is given and
 * removing any package in the Realm pinned-taskbar hidden list while the hidden-app setting is on.
 * The constructor, updateData, addItem and removeItem all change that copy and then call
 * hiddenApps, which rebuilds the shared hidden string that addItem checks next. addItem and
 * removeItem also write through RealmManager. Tapping an icon opens its package, and a long press
 * opens a popup for that item.
 */
package com.zenvirex.computerlauncher.pctheme.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;
import com.zenvirex.computerlauncher.pctheme.views.components.PopupAppPinTaskbar;

import java.util.ArrayList;
import java.util.List;

public class AppPinTaskBarAdapter extends RecyclerView.Adapter<AppPinTaskBarAdapter.AppViewHolder> {

    private Context mContext;
    /**
     * Copy owned by the adapter, so filtering and removals never change the caller's list.
     */
    private List<GlanceCellRealm> arrData = new ArrayList<>();

    /**
     * Package names joined as ";a;b;", or empty until the setting has been on at least once.
     */
    private String hidden = "";

    public AppPinTaskBarAdapter(Context context, List<GlanceCellRealm> arr) {

        mContext = context;
        // Clearing first keeps a reused list from holding stale entries.
        arrData.clear();
        arrData.addAll(arr);
        hiddenApps();

    }

    public void updateData(List<GlanceCellRealm> arr) {
        arrData.clear();
        arrData.addAll(arr);
        hiddenApps();

        notifyDataSetChanged();

    }

    /**
     * Rebuilds hidden from the pinned-taskbar hidden list and drops matching entries. Package
     * names are joined between ";" so one name inside another (com.a.mail in com.a.mailpro) does
     * not match. When the setting is off, hidden keeps its last value.
     */
    public void hiddenApps() {
        if (SettingPreferencesUtil.isTagEnable(mContext, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP)) {
            hidden = ";";
            List<HiddenAppRealmxxxxxxx> listHidden = RealmManager.getInstance(mContext).getListHiddenAppPinTaskbar();
            for (HiddenAppRealmxxxxxxx app : listHidden) {
                hidden = hidden + app.getPackageName() + ";";
            }
            Log.e("XX", "addItemxx: " + hidden);
            Log.e("XX", "__________________________________________");

            // Walks backwards so a removal does not shift the entries still to be checked.
            for (int i = arrData.size() - 1; i >= 0; i--) {
                GlanceCellRealm app = arrData.get(i);

                if (hidden.indexOf(";" + app.getPackageName() + ";") != -1) {
                    arrData.remove(app);
                }
            }
        }
    }

    /**
     * Adds a pin only if it is not filtered out and not already present, then saves it in Realm.
     */
    public void addItem(GlanceCellRealm glanceCellRealm) {

        // Refreshes hidden before the check below, so the test uses the current Realm list.
        hiddenApps();
        // Only a hidden package that is also not installed is refused; a hidden package that is
        // still installed goes on to be added.
        if (hidden.indexOf(";" + glanceCellRealm.getPackageName() + ";") != -1 && !AppUtils.isAppInstalled(mContext, glanceCellRealm.getPackageName())) {
            return;
        }

        // Duplicates are found by package name alone, so a second entry for the same package is
        // dropped even if its other fields differ.
        for (GlanceCellRealm item : arrData) {
            if (item.getPackageName().equals(glanceCellRealm.getPackageName())) {
                return;
            }
        }


        arrData.add(glanceCellRealm);
        RealmManager.getInstance(mContext).addItemGlance(glanceCellRealm);
        notifyDataSetChanged();

    }

    /**
     * Finds the entry by equality; a promo entry, once removed, is also recorded as a hidden
     * taskbar pin so later filtering keeps it out.
     */
    public void removeItem(GlanceCellRealm glanceCellRealm) {
        int index = arrData.indexOf(glanceCellRealm);
        if (index != -1) {
            arrData.remove(index);
            if (glanceCellRealm.getItemType() == Constant.ITEM_TYPE_PROMO) {
                HiddenAppRealmxxxxxxx hiddenAppRealm = new HiddenAppRealmxxxxxxx();
                hiddenAppRealm.setPackageName(glanceCellRealm.getPackageName());
                hiddenAppRealm.setType(HiddenAppRealmxxxxxxx.TYPE_TASKBAR_PIN);
                RealmManager.getInstance(mContext).hiddenAppTaskbar(hiddenAppRealm);
            }


        }
        hiddenApps();
        notifyItemRemoved(index);

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent, replacing the one passed to the constructor.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_pin_taskbar, parent, false);
        AppViewHolder viewHolder = new AppViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        GlanceCellRealm item = arrData.get(position);
        // Picks the icon source from the string: any value containing "http" is loaded as a URL,
        // the literal "package_name" means the installed app's own icon, and anything else is a
        // name resolved through ImageUtil.
        if (item.getIconNameResouce().indexOf("http") != -1) {
            Glide.with(mContext).load(item.getIconNameResouce()).into(holder.ivItemAppPinTaskbar);
        } else if(item.getIconNameResouce().equals("package_name")){
            try {
                Drawable icon =mContext.getPackageManager().getApplicationIcon(item.getPackageName());
                holder.ivItemAppPinTaskbar.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is no longer installed shows the default icon, not the last
                // item's icon this recycled view held.
                e.printStackTrace();
                holder.ivItemAppPinTaskbar.setImageDrawable(mContext.getPackageManager().getDefaultActivityIcon());
            }
        } else {
            Glide.with(mContext).load(ImageUtil.getNameResroucefromId(item.getIconNameResouce())).into(holder.ivItemAppPinTaskbar);
        }
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivItemAppPinTaskbar;


        public AppViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is used as an index into arrData, so it must match the
                    // adapter's current list.
                    int position = getLayoutPosition();
                    if (arrData.get(position).getItemType() == Constant.ITEM_TYPE_PROMO) {
                    }
                    AppUtils.openApp(mContext, arrData.get(position).getPackageName());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getLayoutPosition();
                    // Long click shows popup menu
                    PopupAppPinTaskbar popup = new PopupAppPinTaskbar(view.getContext(), arrData.get(position));
                    popup.showOnAnchor(view, 0, 1, 5, 0, true);
                    return true;
                }
            });

            ivItemAppPinTaskbar = (ImageView) itemView.findViewById(R.id.iv_item_app_pin_taskbar);

        }
    }
}

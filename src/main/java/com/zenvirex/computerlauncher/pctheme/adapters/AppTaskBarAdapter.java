/*
 * Lists the apps in the taskbar menu as icon-and-name rows, showing them in pages of 20 that grow
 * as the user scrolls to the end. getItemCount reports the smaller of size and the list length,
 * and a scroll listener raises size, so those two fields together decide how many rows exist.
 * hiddenApps removes packages in the Realm taskbar hidden list and lowers size to match. Tapping a
 * row opens its app and calls openView on the menu partial, and a long press shows a popup that is
 * given the adapter.
 */
package com.zenvirex.computerlauncher.pctheme.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.HiddenAppRealmxxxxxxx;
import com.zenvirex.computerlauncher.pctheme.screens.activities.LauncherSettingActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;
import com.zenvirex.computerlauncher.pctheme.views.components.PopupPressItemTaskbar;
import com.zenvirex.computerlauncher.pctheme.views.partials.TaskbarMenuPartial;

import java.util.ArrayList;
import java.util.List;

public class AppTaskBarAdapter extends RecyclerView.Adapter<AppTaskBarAdapter.AppViewHolder> {

    private Context mContext;
    private ArrayList<AppTaskbarModel> arrData = new ArrayList<>();
    private TaskbarMenuPartial mMenuPartial;
    /**
     * Number of rows currently offered to the RecyclerView; starts at one page of 20.
     */
    private int size = 20;
    //Lazy loading app
    private boolean isLoading;
    /**
     * Last visible position from the latest scroll; it stays 0 until the first scroll.
     */
    private int lastVisibleItem;
    private RecyclerView mRecyclerView;


    public AppTaskBarAdapter(ArrayList<AppTaskbarModel> arr, TaskbarMenuPartial taskbarMenuPartial, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        arrData.clear();
        arrData.addAll(arr);
        hiddenApps();

        mMenuPartial = taskbarMenuPartial;
        // The RecyclerView must already have a LinearLayoutManager, since the cast assumes one.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading) {
                    // Example: with size 20, reaching position 19 raises size to 40; if the list
                    // holds 33, size becomes 33 and isLoading stops further growth.
                    if (lastVisibleItem == size - 1) {
                        size = size + 20;
                        if (size > arrData.size()) {
                            size = arrData.size();
                            isLoading = true;
                        }

                        // Posting the refresh runs it on a later pass of the thread's message loop
                        // instead of inside the scroll callback.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                notifyDataSetChanged();

                            }
                        };

                        handler.post(r);
                    }

                }

            }
        });
    }


    public void updateData(ArrayList<AppTaskbarModel> arr) {
        // Shows the whole new list at once; hiddenApps then lowers size to the shorter list.
        size = arr.size();
        arrData.clear();
        arrData.addAll(arr);
        hiddenApps();
        notifyDataSetChanged();
    }

    /**
     * Removes the entry found by equality and notifies only when one was found.
     */
    public void removeItem(AppTaskbarModel appTaskbarModel) {
        int index = arrData.indexOf(appTaskbarModel);
        if (index != -1) {
            arrData.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Drops entries whose package name is in the taskbar hidden list. size drops only where it
     * would pass the end of the shorter list, so a page of 20 stays 20 while the list is longer.
     * Names are joined between ";" so one name inside another (com.a.mail in com.a.mailpro) does
     * not match.
     */
    public void hiddenApps() {

        if (SettingPreferencesUtil.isTagEnable(mContext, LauncherSettingActivity.KEY_ENABLE_HIDDEN_APP)) {
            List<HiddenAppRealmxxxxxxx> listHidden = RealmManager.getInstance(mContext).getListHiddenAppTaskbar();
            String hidden = ";";
            for (HiddenAppRealmxxxxxxx app : listHidden) {
                hidden = hidden + app.getPackageName() + ";";
            }
            Log.e("AppTaskBarAdapter", "hiddenApps: " + hidden);

            for (int i = arrData.size() - 1; i >= 0; i--) {
                AppTaskbarModel app = arrData.get(i);

                if (hidden.indexOf(";" + app.getPackageName() + ";") != -1) {
                    arrData.remove(app);
                    // Example: size 20 and 25 apps with 7 hidden; the first 5 removals leave size
                    // at 20, then the list falls to 19 and 18 and size follows to 19 and 18.
                    if (size > arrData.size()) {
                        size--;
                    }
                }
            }
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent, replacing the one taken from the RecyclerView.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_taskbar, parent, false);
        AppViewHolder viewHolder = new AppViewHolder(view);
        return viewHolder;

}

@Override
public void onBindViewHolder(AppViewHolder holder, int position) {
        AppTaskbarModel app = arrData.get(position);
        holder.tvItemAppTaskbarName.setText(app.getName());
        // The icon is loaded only when the model has one.
        if (app.getIcon() != null)
            Glide.with(mContext).load(app.getIcon()).into(holder.ivItemAppTaskbarIcon);


}

    public class AppViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemAppTaskbarName;
        ImageView ivItemAppTaskbarIcon;


        public AppViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes arrData directly, so it must match the current
                    // list.
                    int position = getLayoutPosition();
                    AppUtils.openApp(mContext, arrData.get(position).getPackageName());
                    mMenuPartial.openView();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getLayoutPosition();
                    PopupPressItemTaskbar popup = new PopupPressItemTaskbar(view.getContext(), arrData.get(position), AppTaskBarAdapter.this);
                    // Rows within 4 of the last visible position get offset 4 instead of 0; with
                    // lastVisibleItem 12 that is positions 8 to 12, and before any scroll every
                    // row qualifies.
                    int posPopup = 0;
                    if (position >= lastVisibleItem - 4) {
                        posPopup = 4;
                    }
                    popup.showOnAnchor(view, posPopup, 0, 5, 0, true);
                    return true;
                }
            });

            ivItemAppTaskbarIcon = (ImageView) itemView.findViewById(R.id.iv_item_app_taskbar__icon);
            tvItemAppTaskbarName = (TextView) itemView.findViewById(R.id.tv_item_app_taskbar__name);

        }
    }

    /**
     * Holder for a single header text view.
     */
    public class CharacterHeaderHolder extends RecyclerView.ViewHolder {
        TextView tvItemAppTaskbarHeader;


        public CharacterHeaderHolder(View itemView) {
            super(itemView);
            tvItemAppTaskbarHeader = (TextView) itemView.findViewById(R.id.tv_item_app_taskbar_header);

        }
    }

    @Override
    public int getItemCount() {
        // Never report more items than the list holds
        return Math.min(size, arrData.size());
    }

    /**
     * Holder for a single progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}

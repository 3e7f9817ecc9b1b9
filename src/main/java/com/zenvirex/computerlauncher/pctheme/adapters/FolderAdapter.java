/*
 * Supplies the views for a grid of one folder's apps from the caller's list, reusing recycled
 * views and loading each icon from a URL, the installed package or a bundled drawable.
 */
package com.zenvirex.computerlauncher.pctheme.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

import java.util.List;

/**
 * Backs the grid of a folder's apps, each shown with its icon and name.
 */
public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear after the
     * adapter is notified.
     */
    private List<ApplicationInfoModel> mApplicationInfoModelList;

    public FolderAdapter(Context context, List<ApplicationInfoModel> applicationInfoModelList) {
        mContext = context;
        mApplicationInfoModelList = applicationInfoModelList;
    }

    @Override
    public int getCount() {
        return mApplicationInfoModelList.size();
    }

    @Override
    public ApplicationInfoModel getItem(int i) {
        return mApplicationInfoModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids do not follow an app when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is, so every field of it is set again below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_folder, viewGroup, false);
        }
        ImageView imvItemFolderIcon = (ImageView) view.findViewById(R.id.imv_item_folder__icon);
        TextView txvItemFolderName = (TextView) view.findViewById(R.id.txv_item_folder__name);
        ApplicationInfoModel app = getItem(i);
        // The icon is found the same way as on the desktop: a URL, the installed app's icon, or a
        // bundled drawable by name.
        if (app.getIconNameResouce().indexOf("http") != -1) {
            Glide.with(mContext).load(app.getIconNameResouce()).into(imvItemFolderIcon);
        } else if (app.getIconNameResouce().equals("package_name")) {
            try {
                imvItemFolderIcon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(app.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Any other value is treated as a drawable name that ImageUtil turns into a resource
            // id.
            imvItemFolderIcon.setImageResource(ImageUtil.getNameResroucefromId(app.getIconNameResouce()));
        }
        txvItemFolderName.setText(app.getName());
        return view;
    }
}

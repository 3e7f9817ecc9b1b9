/*
 * Runs the home screen, joining the wallpaper, a DesktopPartial and a TaskbarPartial, and exposes
 * itself through a static getInstance so other parts of the app can call into it. onCreate finds
 * the views, gives the taskbar the panel layer, registers a receiver for package installs and
 * removals, starts the status service and shows a splash that closes when its RequestListener
 * reports done. Package broadcasts lead to newPackageAdded or removePackage, both of which reload
 * from storage. onDestroy undoes the registration, releases the taskbar and clears the static
 * reference only if it still points here.
 */
package com.zenvirex.computerlauncher.pctheme.screens.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.relaxapps.App;
import com.relaxapps.RequestListener;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.base.BaseActivity;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.services.ServiceController;
import com.zenvirex.computerlauncher.pctheme.views.partials.DesktopPartial;
import com.zenvirex.computerlauncher.pctheme.views.partials.SplMainPartial;
import com.zenvirex.computerlauncher.pctheme.views.partials.TaskbarPartial;

import java.util.ArrayList;

/**
 * The home screen: the wallpaper, the desktop grid and the taskbar, whose panels open into their
 * own layer above the desktop. A splash covers everything while the ad service starts.
 */
public class MainActivity extends BaseActivity {
    /**
     * Null before onCreate and after onDestroy, so callers of getInstance have to allow for null.
     */
    private static MainActivity mInstance;

    private ViewGroup rllActivityMainRoot;
    private ImageView ivActivityMainWallpaper;
    private DesktopPartial rllActivityMainDesktop;
    private TaskbarPartial lnlActivityMainTaskbar;
    private ViewGroup frlActivityMainPanel;
    private SplMainPartial mSplMainPartial;
    /**
     * The package of the last removal broadcast, for removePackage.
     */
    private String mRemovedPackage;

    private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_PACKAGE_ADDED is also sent when an app is updated, so an update reloads the
            // taskbar too.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                newPackageAdded();
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // An update removes the old version first; its app stays.
                mRemovedPackage = intent.getData().getSchemeSpecificPart();
                // For data "package:com.example.app", getSchemeSpecificPart gives
                // "com.example.app".
                removePackage();
            }
        }
    };

    public static MainActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so code run during inflation already finds this
        // instance.
        mInstance = this;
        setContentView(R.layout.activity_main);
        rllActivityMainRoot = findViewById(R.id.rll_activity_main__root);
        ivActivityMainWallpaper = findViewById(R.id.iv_activity_main__wallpaper);
        rllActivityMainDesktop = findViewById(R.id.rll_activity_main__desktop);
        lnlActivityMainTaskbar = findViewById(R.id.lnl_activity_main__taskbar);
        frlActivityMainPanel = findViewById(R.id.frl_activity_main__panel);
        // The taskbar opens its panels into this layer, which lies above the desktop.
        lnlActivityMainTaskbar.setRootView(frlActivityMainPanel);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // not match them.
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
        ServiceController.getInstance(this).startStatusService();

        mSplMainPartial = new SplMainPartial(this, rllActivityMainRoot, new RequestListener() {
            @Override
            public void onDone() {
                mSplMainPartial.closeView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        unregisterReceiver(mPackageReceiver);
        lnlActivityMainTaskbar.release();
        // A newer instance may already have set mInstance, so the reference is cleared only if it
        // is still this one.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    public DesktopPartial getRllActivityMainDesktop() {
        return rllActivityMainDesktop;
    }

    /**
     * Reloads the desktop from storage, then the taskbar's slots, pins and app list.
     */
    public void updateLauncher() {
        rllActivityMainDesktop.updateLauncher();
        lnlActivityMainTaskbar.updateLauncher();
    }

    public void addNewItemToDesktop(AppTaskbarModel appTaskbarModel) {
        rllActivityMainDesktop.addNewItem(appTaskbarModel);
    }

    public void removeNewItemToDesktop(ItemInfoModel itemInfoModel) {
        rllActivityMainDesktop.removeItemFromDesktop(itemInfoModel);
    }

    public void addItemToPinTaskbar(GlanceCellRealm glanceCellRealm) {
        lnlActivityMainTaskbar.addItemToPinTaskbar(glanceCellRealm);
    }

    public void removeItemPinTaskbar(GlanceCellRealm glanceCellRealm) {
        lnlActivityMainTaskbar.removeItemPinTaskbar(glanceCellRealm);
    }

    /**
     * Puts the ad service's promo apps on the desktop as promo items.
     */
    public void addPromoApp() {
        // Each promo package becomes a promo item whose label is the package name and which has no
        // icon set.
        for (String packageName : App.getPromoApps(Constant.KEY_PROMO_APP_DESKTOP)) {
            AppTaskbarModel app = new AppTaskbarModel();
            app.setPackageName(packageName);
            app.setName(packageName);
            app.setItemType(Constant.ITEM_TYPE_PROMO);
            rllActivityMainDesktop.addNewItem(app);
        }
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, Constant.KEY_REQUEST_GALLERY);
    }

    public void startPhotography() {
        // Without an output URI the camera returns only a small bitmap in the "data" extra, which
        // onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constant.KEY_REQUEST_CAMERA);
    }

    /**
     * The picked or taken picture becomes the wallpaper shown behind the desktop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an intent change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Constant.KEY_REQUEST_GALLERY && data.getData() != null) {
            // Glide loads the picked content URI into the wallpaper view.
            Glide.with(this).load(data.getData()).into(ivActivityMainWallpaper);
        } else if (requestCode == Constant.KEY_REQUEST_CAMERA && data.getExtras() != null) {
            ivActivityMainWallpaper.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    protected void newPackageAdded() {
        // A new install reloads only the taskbar; the desktop is left as it is.
        lnlActivityMainTaskbar.updateLauncher();
    }

    /**
     * The removed app's desktop rows and start-menu pins are deleted from storage, then the
     * desktop and the taskbar reload from it. Bottom slots keep their place.
     */
    @Override
    protected void removePackage() {
        // The String overload removes the desktop rows by package name, unlike
        // removeNewItemToDesktop, which takes a single model.
        rllActivityMainDesktop.removeItemFromDesktop(mRemovedPackage);
        // Iterates a copy so that deleting pins does not change the collection being looped over.
        for (GlanceCellRealm pin : new ArrayList<>(RealmManager.getInstance(this).getItemGlanceList())) {
            // Calling equals on mRemovedPackage means a pin with a null package simply does not
            // match.
            if (mRemovedPackage.equals(pin.getPackageName())) {
                RealmManager.getInstance(this).deleteItemGlance(pin);
            }
        }
        // Runs after every deletion so both partials reload from the updated storage.
        updateLauncher();
    }
}

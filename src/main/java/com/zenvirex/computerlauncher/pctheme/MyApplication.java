package com.zenvirex.computerlauncher.pctheme;

import android.app.Application;
import android.content.Context;

import com.zenvirex.computerlauncher.pctheme.databases.LauncherProviderHelper;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.utils.ApplicationUtil;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;

import io.realm.Realm;

import java.io.File;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtil.setContext(this);
        // Realm must be initialised before RealmManager is used in the launch checks below.
        setupDatabase();

        // Kiểm tra app này chạy lần đầu tiên hay không
        if (SettingPreferencesUtil.getTagValueInt(this, "TAG_FISRT_INSTALLAPP") == 0) {
            insertAppToDatabase();
            SettingPreferencesUtil.setTagValueInt(this, "TAG_FISRT_INSTALLAPP", 1);
        } else {
            // On later launches apps are loaded again once when default.realm exists and the
            // update flag is still 0, and on every launch where the stored item list is empty. The
            // first-run branch leaves the update flag unset, so the next launch can load once
            // more.
            if ((doesDatabaseExist(this, "default.realm") && SettingPreferencesUtil.getTagValueInt(this, "TAG_ENABLE_FISRT_UPDATEAPP") == 0) || RealmManager.getInstance(this).getAllItemInfo().size() == 0) {
                insertAppToDatabase();
                SettingPreferencesUtil.setTagValueInt(this, "TAG_ENABLE_FISRT_UPDATEAPP", 1);
            }
        }
    }


    /**
     * Kiểm tra database đã tồn tại hay chưa
     *
     * @param context
     * @param dbName  tên của database cần kiểm tra
     */
    private boolean doesDatabaseExist(Context context, String dbName) {
        // default.realm is Realm's default file name, kept in the files directory that
        // getFileStreamPath resolves against.
        File dbFile = context.getFileStreamPath(dbName);
        return dbFile.exists();
    }

    /**
     * Intsert app hiện có trên điện thoại vào databases
     */
    private void insertAppToDatabase() {

        LauncherProviderHelper.loadApplication(this);
    }

    public void setupDatabase() {
        // init realm
        Realm.init(this);
    }
}

/*
 * Base activity whose back press only logs and never calls super, so Back doesn't close it;
 * subclasses handle package changes.
 */
package com.zenvirex.computerlauncher.pctheme.base;

import android.app.Activity;
import android.util.Log;

public abstract class BaseActivity extends Activity {


    @Override
    public void onBackPressed() {
        Log.e("PPPP","onBackPressed: ");
    }

    protected abstract void newPackageAdded();

    protected abstract void removePackage();

}

/*
 * An image view that registers itself with the shared ThemeController when created from XML with
 * attributes; the constructor that takes only a context does not register it. Both ThemeTarget
 * callbacks leave the view as it is.
 */
package com.zenvirex.computerlauncher.pctheme.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenvirex.computerlauncher.pctheme.controllers.ThemeController;
import com.zenvirex.computerlauncher.pctheme.themes.ThemeTarget;

public class StartImageView extends AppCompatImageView implements ThemeTarget {
    public StartImageView(Context context) {
        super(context);
    }

    public StartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attach to instance theme
        ThemeController.getInstance().addtoTheme(this);
    }

    @Override
    public void setTheme(String pathTheme) {

    }

    @Override
    public void setThemeDefault() {

    }
}

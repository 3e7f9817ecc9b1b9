/*
 * An image view that can be handed to theme code through the ThemeTarget interface. Both theme
 * callbacks leave the view unchanged, so it shows whatever image is set on it directly.
 */
package com.zenvirex.computerlauncher.pctheme.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenvirex.computerlauncher.pctheme.themes.ThemeTarget;

public class FileIconImageView extends AppCompatImageView implements ThemeTarget {
    public FileIconImageView(Context context) {
        super(context);
    }

    public FileIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTheme(String pathTheme) {
    }

    @Override
    public void setThemeDefault() {

    }
}

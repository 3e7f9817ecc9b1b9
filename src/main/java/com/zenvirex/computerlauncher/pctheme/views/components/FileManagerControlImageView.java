/*
 * A compound control that pairs an icon with a title for the file manager, inflated from its own
 * layout and configured from XML attributes. The attribute constructor inflates the layout,
 * registers the view with the shared ThemeController, looks up the child views, then reads the
 * title, icon and enable state. The children must be found before any of those values are applied.
 * Enabling or disabling changes the enabled state of both children and attaches or detaches the
 * stored click listener on the whole control.
 */
package com.zenvirex.computerlauncher.pctheme.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.controllers.ThemeController;
import com.zenvirex.computerlauncher.pctheme.themes.ThemeTarget;

public class FileManagerControlImageView extends LinearLayout implements ThemeTarget {
    /**
     * Prefix joined with the normalised title to find a default icon drawable by name.
     */
    public static String DRAWABLE_NAME = "ic_control_file_manager_";
    private ImageView ivFileManagerControlIcon;
    private TextView tvFileManagerControlTitle;
    /**
     * Kept here so setEnable can reattach it after a disable; it is null until setOnClick is
     * called.
     */
    private View.OnClickListener onClick;
    
    public FileManagerControlImageView(Context context) {
        super(context);
    }
    
    public FileManagerControlImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    
        LayoutInflater.from(context).inflate(R.layout.image_view_control_file_manager, this);
    
        // attach to instance theme
        ThemeController.getInstance().addtoTheme(this);
    
        findViews();
    
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FileManagerControlImageView, 0, 0);
    
        // init title
        String title = ta.getString(R.styleable.FileManagerControlImageView_controlTitle);
        tvFileManagerControlTitle.setText(title);
    
        // init icon
        int src = ta.getResourceId(R.styleable.FileManagerControlImageView_controlIcon, -1);
        if (src == -1) {
            // if no icon is set, find the resource by name: DRAWABLE_NAME + title in lowercase with underscores
            ivFileManagerControlIcon.setImageResource(getIdDrawableFromName(DRAWABLE_NAME + title.replace(" ", "_")
                    .toLowerCase()));
        }
        else {
            ivFileManagerControlIcon.setImageResource(src);
        }
    
        // enable
        boolean enable = ta.getBoolean(R.styleable.FileManagerControlImageView_enable, true);
        setEnable(enable);
    
        // The TypedArray must be recycled after the last read; every attribute value has already
        // been applied above.
        ta.recycle();
    }
    
    private void findViews() {
        this.ivFileManagerControlIcon = (ImageView) findViewById(R.id.iv_file_manager_control__icon);
        this.tvFileManagerControlTitle = (TextView) findViewById(R.id.tv_file_manager_control__title);
    }
    
    /**
     * Attaches only the listener stored at the time of this call, so setOnClick must run before
     * setEnable(true) for clicks to reach that listener.
     */
    public void setEnable(boolean enable) {
        ivFileManagerControlIcon.setEnabled(enable);
        tvFileManagerControlTitle.setEnabled(enable);
    
        if (!enable) {
            this.setOnClickListener(null);
        }
        else {
            this.setOnClickListener(onClick);
        }
    }
    
    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }
    
    @Override
    public void setTheme(String pathTheme) {
        
    }
    
    @Override
    public void setThemeDefault() {
        
    }
    
    /**
     * get id of a drawable by its name
     *
     * @param name : name string to get id
     * @return the id.
     */
    public int getIdDrawableFromName(String name) {
        // Returns 0 when no drawable with that name exists in the app's own package.
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }
}

/*
 * Builds one desktop menu row from item_menu_desktop, made of an icon, a title and a trailing
 * arrow. When the row is created from XML, it takes the title and icon from the standard
 * android:text and android:src attributes, and it shows the arrow only when the custom isGroup
 * attribute is true. The setters afterwards change the same three views, and the one-argument
 * constructor leaves them as the layout defines them.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;

public class ItemMenuDesktopPartial extends LinearLayout {

    private AppCompatImageView imvItemMenuIcon;
    private TextView txvItemMenuTitle;
    private AppCompatImageView imvItemMenuArrow;
    /**
     * Caller-defined number, only stored and returned here.
     */
    private int mTypeItem;
    private boolean isGroup = false;

    public int getTypeItem() {
        return mTypeItem;
    }

    public void setTypeItem(int typeItem) {
        mTypeItem = typeItem;
    }

    public ItemMenuDesktopPartial(Context context) {
        super(context);
        initData(context, null);
    }

    public ItemMenuDesktopPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The setters below use the views found in this block, so they rely on this inflation
        // having run.
        if (inflater != null) {
            inflater.inflate(R.layout.item_menu_desktop, this);

            imvItemMenuIcon = (AppCompatImageView) findViewById(R.id.imv_item_menu__icon);
            txvItemMenuTitle = (TextView) findViewById(R.id.txv_item_menu__title);
            imvItemMenuArrow = (AppCompatImageView) findViewById(R.id.imv_item_menu__arrow);

            if (attrs != null) {
                // Read raw through the Android namespace instead of a styleable. An absent src
                // yields resource id 0.
                String title = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
                txvItemMenuTitle.setText(title);
                int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
                imvItemMenuIcon.setImageResource(id);

                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.menu_desktop, 0, 0);
                // INVISIBLE keeps the arrow's space so titles line up across rows.
                isGroup = typedArray.getBoolean(R.styleable.menu_desktop_isGroup, false);
                if (!isGroup)
                    imvItemMenuArrow.setVisibility(View.INVISIBLE);
                else
                    imvItemMenuArrow.setVisibility(View.VISIBLE);
                // Returns the TypedArray for reuse, so it must not be read after this line.
                typedArray.recycle();
            }
        }
    }

    public void setText(String string) {
        txvItemMenuTitle.setText(string);
    }

    public void setImageResource(int id) {
        imvItemMenuIcon.setImageResource(id);
    }

    /**
     * Follows the same INVISIBLE-versus-VISIBLE rule as isGroup in initData.
     */
    public void setArrow(boolean isArrow) {
        if (!isArrow)
            imvItemMenuArrow.setVisibility(View.INVISIBLE);
        else
            imvItemMenuArrow.setVisibility(View.VISIBLE);
    }
}

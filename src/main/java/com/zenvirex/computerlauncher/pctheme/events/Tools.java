/*
 * Base type for tools that each report a bitmap and a background colour for the state they read
 * through a Context.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class Tools {
    /**
     * get drawable current
     */
    public abstract Bitmap getDrawableState(Context context);

    /**
     * color backgound current
     */
    public abstract int getColorBacground(Context context);
}

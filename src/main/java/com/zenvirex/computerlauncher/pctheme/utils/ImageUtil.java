/*
 * Helpers that load drawables by resource id or by name and turn BitmapDrawable and VectorDrawable
 * instances into Bitmaps.
 */
package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

public class ImageUtil {


    public static Drawable getDrawablefromId(Context context, int idDrawable) {
        Drawable drawable = null;
        // Context.getDrawable exists only from API 21; older versions go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(idDrawable);
        } else {
            drawable = context.getResources().getDrawable(idDrawable);
        }
        return drawable;
    }

    public static int getNameResroucefromId(String nameResrouce) {
        // Looks the name up among the app's drawable resources; getIdentifier returns 0 when there
        // is no drawable with that name.
        int id = ApplicationUtil.getContext().getResources().getIdentifier(nameResrouce, "drawable", ApplicationUtil.getContext().getPackageName());
        return id;
    }

    public static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        // The bitmap takes the vector's intrinsic size, and ARGB_8888 keeps its transparent areas;
        // setting the bounds to the full canvas makes the vector fill the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // Only bitmap and vector drawables are handled; any other type, or null, ends in the
        // IllegalArgumentException below.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            bitmap = getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }
}

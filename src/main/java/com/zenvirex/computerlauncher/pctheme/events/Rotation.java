/*
 * Reads and sets the auto-rotate system setting and maps it to a tile icon and colour.
 * getRotationStatus() and the two overrides read the same key with 0 as the default.
 * setRotationStatus() writes the key and then notifies observers of its URI. Only the value 1
 * counts as auto-rotate on; any other value gives the portrait icon and the plain colour.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class Rotation extends Tools {
    private static Rotation mInstance;

    public static Rotation getInstance() {
        if (mInstance == null) {
            synchronized (Flash.class) {
                if (mInstance == null) {
                    mInstance = new Rotation();
                }
            }
        }
        return mInstance;
    }

    public static int getRotationStatus(Context context) {
        // Returns 0 when the key is missing, which the overrides treat as off.
        return Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0);
    }

    public static void setRotationStatus(ContentResolver resolver, int status) {
        Uri uri = Settings.System.getUriFor("accelerometer_rotation");
        Settings.System.putInt(resolver, "accelerometer_rotation", status);
        // Notifying the setting's URI lets content observers registered on it see the change at
        // once.
        resolver.notifyChange(uri, null);
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        if (Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            return ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_rotation));
        } else {
            return ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_portrait));
        }
    }

    @Override
    public int getColorBacground(Context context) {
        if (Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            return context.getResources().getColor(R.color.color_item_taskbar);
        } else {
            return context.getResources().getColor(R.color.colorbgItemNote);
        }
    }
}

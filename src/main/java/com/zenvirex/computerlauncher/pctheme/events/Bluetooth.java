/*
 * Exposes the default Bluetooth adapter as a toggle tile. The adapter is fetched once, when the
 * single instance is created, and available() guards every use of it. On a device without an
 * adapter, changeState() does nothing, getState() returns false, and the icon and colour fall back
 * to the off case. The icon and colour are chosen from adapter.getState(), while getState() uses
 * isEnabled().
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class Bluetooth extends Tools {
    private final static String TAG = "Bluetooth";
    BluetoothAdapter adapter = null;
    private static volatile Bluetooth mInstance;

    private Bluetooth() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static Bluetooth getInstance() {
        if (mInstance == null) {
            synchronized (Bluetooth.class) {
                if (mInstance == null) {
                    mInstance = new Bluetooth();
                }
            }
        }
        return mInstance;
    }

    public void changeState() {
        // Only the settled states are acted on. While the adapter is turning on or off neither
        // branch matches, so a tap in that window is ignored.
        if (available()) {
            if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
                adapter.enable();
            } else if (adapter.getState() == BluetoothAdapter.STATE_ON) {
                adapter.disable();
            }
        }
    }

    public boolean getState() {
        return available() ? adapter.isEnabled() : false;
    }

    public boolean available() {
        return (adapter == null) ? false : true;
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        // Transitional states fall through the switch to the off icon below.
        if (available()) {
            switch (adapter.getState()) {
                case BluetoothAdapter.STATE_OFF:
                    return ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_off));
                case BluetoothAdapter.STATE_ON:
                    return ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_on));
            }

        }
        return ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_off));
    }

    @Override
    public int getColorBacground(Context context) {
        if (available()) {
            // Same mapping as the icon: only STATE_ON gets the highlight colour.
            switch (adapter.getState()) {
                case BluetoothAdapter.STATE_OFF:
                    return context.getResources().getColor(R.color.colorbgItemNote);
                case BluetoothAdapter.STATE_ON:
                    return context.getResources().getColor(R.color.color_item_taskbar);
            }

        }
        return context.getResources().getColor(R.color.colorbgItemNote);
    }
}

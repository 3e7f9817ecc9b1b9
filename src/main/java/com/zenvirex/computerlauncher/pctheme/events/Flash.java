package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

/**
 * Flashlight tile driven by the torch of the first camera that has a flash unit.
 */
public class Flash extends Tools {
    private static volatile Flash mInstance;
    /**
     * The torch state as this tile last set it; changes made elsewhere are not seen.
     */
    private boolean isFlashOn;

    private Flash() {
    }

    public static Flash getInstance() {
        if (mInstance == null) {
            synchronized (Flash.class) {
                if (mInstance == null) {
                    mInstance = new Flash();
                }
            }
        }
        return mInstance;
    }

    /**
     * Switches the torch to the opposite state. Without a camera with a flash unit, nothing changes.
     */
    public void onAndOff(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (hasFlash != null && hasFlash) {
                    cameraManager.setTorchMode(cameraId, !isFlashOn);
                    isFlashOn = !isFlashOn;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        return isFlashOn ? ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_flash_on)) :
                ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_flash_off));
    }

    @Override
    public int getColorBacground(Context context) {
        return isFlashOn ? context.getResources().getColor(R.color.color_item_taskbar) :
                context.getResources().getColor(R.color.colorbgItemNote);
    }
}

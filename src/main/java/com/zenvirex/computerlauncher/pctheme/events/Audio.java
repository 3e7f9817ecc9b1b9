/*
 * Wraps the ringer mode for a tile. getState() reads the mode from AudioManager, changeState()
 * moves it to the next mode in a fixed cycle, and getDrawableState() and getTitleState() map the
 * current mode to an icon and a label. The single instance keeps the AudioManager obtained from
 * the Context passed on the first getInstance() call; later Context arguments do not change it.
 */
package com.zenvirex.computerlauncher.pctheme.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

public class Audio extends Tools {
    private static volatile Audio mInstance;
    private AudioManager mAudioManager;
    int mRingerVolume;

    private Audio(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mRingerVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * The volatile field lets this double-checked lazy creation hand a fully built instance to
     * other threads.
     */
    public static Audio getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Audio.class) {
                if (mInstance == null) {
                    mInstance = new Audio(context);
                }
            }
        }
        return mInstance;
    }

    public void changeState() {
        // The cycle is silent to vibrate, vibrate to normal, and normal to silent. A mode outside
        // these three is left unchanged.
        switch (getState()) {
            case AudioManager.RINGER_MODE_SILENT:
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;

        }
    }

    public int getState() {
        return mAudioManager.getRingerMode();
    }

    @Override
    public Bitmap getDrawableState(Context context) {
        Bitmap bt;
        switch (getState()) {
            case AudioManager.RINGER_MODE_SILENT:
                bt = ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_silent));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                bt = ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                bt = ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_ring));
                break;
            // Any other mode falls back to the vibrate icon.
            default:
                bt = ImageUtil.getBitmap(context.getResources().getDrawable(R.drawable.ic_vibrate));
                break;

        }
        return bt;
    }

    @Override
    public int getColorBacground(Context context) {
        // Returns 0 here, whereas the other tiles return a resource colour.
        return 0;
    }

    public String getTitleState(Context context) {
        String title;
        switch (getState()) {
            case AudioManager.RINGER_MODE_SILENT:
                title = context.getResources().getString(R.string.silent);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                title = context.getResources().getString(R.string.mute);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                title = context.getResources().getString(R.string.note_volume);
                break;
            // An unknown mode gives an empty label rather than null.
            default:
                title = "";
                break;

        }
        return title;
    }

}

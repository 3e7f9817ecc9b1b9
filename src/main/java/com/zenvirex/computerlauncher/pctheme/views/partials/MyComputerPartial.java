package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvirex.computerlauncher.pctheme.R;

import java.io.File;

/**
 * Start-menu style panel of folder shortcuts. It only reports a path through MyOnClick and never
 * opens anything itself.
 */
public class MyComputerPartial extends LinearLayout implements View.OnClickListener {
    private LinearLayout lnlPartialMyPcDocument, lnlPartialMyPcDownload,
            lnlPartialMyPcPicture, lnlPartialMyPcVideo, lnlPartialMyPcLocal;
    private LinearLayout lnlPartialMyPcLocalSDCard;

    private MyOnClick mOnClickListener;

    private File sdFile;

    /**
     * true hides the local storage entry and false shows it. The other entries are never affected.
     */
    public void setType(boolean isUser) {
        if (isUser) {
            lnlPartialMyPcLocal.setVisibility(GONE);
        } else lnlPartialMyPcLocal.setVisibility(VISIBLE);
    }

    public MyComputerPartial(Context context) {
        super(context);
    }

    public MyComputerPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_my_pc, this);
        }

        // Must run after the inflate above, because every lookup expects views from the inflated
        // layout.
        findViews();
    }

    private void findViews() {
        lnlPartialMyPcDocument = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_document);
        lnlPartialMyPcDownload = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_download);
        lnlPartialMyPcPicture = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_picture);
        lnlPartialMyPcVideo = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_video);
        lnlPartialMyPcLocal = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_local);
        lnlPartialMyPcLocalSDCard = (LinearLayout) findViewById(R.id.lnl_partial_my_pc_local_sd_card);

        lnlPartialMyPcDocument.setOnClickListener(this);
        lnlPartialMyPcDownload.setOnClickListener(this);
        lnlPartialMyPcPicture.setOnClickListener(this);
        lnlPartialMyPcVideo.setOnClickListener(this);
        lnlPartialMyPcLocal.setOnClickListener(this);
        lnlPartialMyPcLocalSDCard.setOnClickListener(this);
        sdFile = getExternalSDCard(getContext());
    }

    /**
     * Returns true if the given storage state is mounted (read-write or read-only).
     *
     * @param state The storage state to check.
     * @return Whether the state counts as available.
     */
    public static boolean isAvailable(String state) {
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Walks up from the given directory as long as the parent is still on available storage.
     *
     * @param root The directory to start from.
     * @return The topmost available directory, or null if root is null.
     */
    private static File getAvailableRoot(File root) {
        if (root == null) return null;

        File mount = root;
        // Environment.getStorageState(File) exists only from KITKAT, so on older releases the
        // starting directory is returned unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            File parent;
            // Climbs one parent at a time while the parent still reports mounted or read-only
            // mounted storage. It stops at the first parent that does not, so the result is the
            // topmost directory on the same available volume.
            while (isAvailable(Environment.getStorageState(
                    parent = mount.getParentFile()))) {
                mount = parent;
            }
        }

        return mount;
    }

    /**
     * Retrieves all available external storage mount points.
     *
     * @param context The application context for determining external storage.
     * @return All available external storage mounts.
     */
    public static File[] getAllAvailableSDCards(Context context) {
        File[] mounts = new File[0];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getExternalCacheDirs is also KITKAT-only. Below that the array stays empty, so
            // callers see length zero rather than null.
            mounts = context.getExternalCacheDirs();
        }

        for (int index = 0; index < mounts.length; ++index) {
            // Each entry is replaced in place in the array the platform returned. A null entry
            // stays null because getAvailableRoot passes null through.
            mounts[index] = getAvailableRoot(mounts[index]);
        }

        return mounts;
    }

    /**
     * Returns the external (ie. second) sdcard.
     *
     * @param context The context for finding the external sdcard.
     * @return File The only mount if there is one, the second if there are two,
     * otherwise NULL.
     */
    public File getExternalSDCard(Context context) {
        File[] allSDCards = getAllAvailableSDCards(context);

        if (allSDCards == null
                || allSDCards.length == 0) {
            return null;
        }
        // With one mount that mount is returned, with two the second. Zero mounts or three or more
        // give null.
        if (allSDCards.length == 1) {
            return allSDCards[0];
        }
        if (allSDCards.length == 2) {
            return allSDCards[1];
        }

        return null;
    }

    public void setOnClick(MyOnClick onClick) {
        mOnClickListener = onClick;
    }

    /**
     * Receives the absolute path of the tapped entry as a string.
     */
    public interface MyOnClick {
        void onClick(String path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_partial_my_pc_document:
                // Every case does nothing when no listener has been set.
                if (mOnClickListener != null)
                    mOnClickListener.onClick(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath());
                break;
            case R.id.lnl_partial_my_pc_download:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
                break;
            case R.id.lnl_partial_my_pc_picture:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                break;
            case R.id.lnl_partial_my_pc_video:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
                break;
            case R.id.lnl_partial_my_pc_local:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(Environment.getExternalStorageDirectory().getPath());
                break;
            case R.id.lnl_partial_my_pc_local_sd_card:
                // sdFile is null when no storage volume was found.
                if (mOnClickListener != null && sdFile != null)
                    mOnClickListener.onClick(sdFile.getPath());
                break;
        }
    }
}

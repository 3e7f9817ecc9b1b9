package com.zenvirex.computerlauncher.pctheme.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenvirex.computerlauncher.pctheme.callbacks.TaskListener;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies or moves the given items into mNewPath in the background, showing a progress dialog
 * meanwhile. Only params[0] is used.
 */
public class MyCopyTask extends AsyncTask<ArrayList<ItemFileModel>, Integer, ArrayList<File>> {
    private ProgressDialog dialog;
    private TaskListener mTaskListener;
    private Context mContext;
    private String mNewPath;
    private boolean isCopy;

    public MyCopyTask(Context context, String newPath, boolean isCopy, TaskListener listener) {
        this.mContext = context;
        this.mNewPath = newPath;
        this.mTaskListener = listener;
        this.isCopy = isCopy;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage("Doing something, please wait.");
        dialog.show();
    }

    @Override
    protected ArrayList<File> doInBackground(ArrayList<ItemFileModel>... params) {
        // The result is always null. onPostExecute ignores it and reports success whether or not
        // files were copied.
        copyFile(params[0], mNewPath, isCopy);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<File> filesProcess) {
        if (mTaskListener != null) {
            mTaskListener.onSuccess();
        }
    }

    /**
     * Directories are recreated under newPath, then all their children are copied into them
     * recursively. When isCopy is false, the sources are deleted only after every item in this list
     * has been handled.
     */
    public void copyFile(ArrayList<ItemFileModel> arrFile, String newPath, boolean isCopy) {
        for (ItemFileModel item : arrFile) {
            String newPathFile = newPath + "/" + item.getNameFile();
            File oldFile = item.getFile();
            File newFile = new File(newPathFile);
            if(oldFile.isDirectory()) {
                File f = new File(newPathFile);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // Every child, hidden and blank names too, which the file list leaves out: a move
                // deletes the whole source folder afterwards.
                ArrayList<ItemFileModel> children = new ArrayList<>();
                File[] inFiles = oldFile.listFiles();
                if (inFiles != null) {
                    for (File child : inFiles) {
                        children.add(FileUltil.getItemFile(child.getPath()));
                    }
                }
                copyFile(children, newPathFile, isCopy);
            }else
                copyFile(oldFile, newFile);
        }
        if (!isCopy) {
            FileUltil.deleteFile(arrFile);
        }
        // Every recursive call reaches this point, so the isShowing check keeps later calls from
        // dismissing the dialog again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns dst on success and null on IOException. An existing dst is removed first,
     * recursively if it is a directory.
     */
    public File copyFile(File src, File dst) {
        InputStream in = null;
        try {
            if(dst.exists()){
                FileUltil.deleteFile(dst);
            }
            in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the
                    // loop.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return dst;
    }
}

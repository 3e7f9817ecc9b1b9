package com.zenvirex.computerlauncher.pctheme.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenvirex.computerlauncher.pctheme.callbacks.TaskListener;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;
import com.zenvirex.computerlauncher.pctheme.utils.FileUltil;

import java.io.File;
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
    private boolean isCopied;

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
        // The result is always null; isCopied tells onPostExecute whether every item was copied.
        isCopied = copyFile(params[0], mNewPath, isCopy);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<File> filesProcess) {
        if (mTaskListener != null) {
            if (isCopied) {
                mTaskListener.onSuccess();
            } else {
                mTaskListener.onFail();
            }
        }
    }

    /**
     * Directories are recreated under newPath, then all their children are copied into them
     * recursively. When isCopy is false, the sources are deleted only after every item in this list
     * has been handled, and only those copied whole. Returns whether every item was copied.
     */
    public boolean copyFile(ArrayList<ItemFileModel> arrFile, String newPath, boolean isCopy) {
        ArrayList<ItemFileModel> copied = new ArrayList<>();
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
                if (copyFile(children, newPathFile, isCopy)) {
                    copied.add(item);
                }
            }else if (copyFile(oldFile, newFile) != null)
                copied.add(item);
        }
        if (!isCopy) {
            FileUltil.deleteFile(copied);
        }
        // Every recursive call reaches this point; only the first call, the one into mNewPath,
        // closes the dialog once all is done.
        if (newPath.equals(mNewPath) && dialog.isShowing()) {
            dialog.dismiss();
        }
        return copied.size() == arrFile.size();
    }

    /**
     * Returns dst on success and null when FileUltil.copyFile fails, which it does on IOException
     * or when dst is src itself, which is left as it is. An existing dst is removed first,
     * recursively if it is a directory.
     */
    public File copyFile(File src, File dst) {
        return FileUltil.copyFile(src, dst) ? dst : null;
    }
}

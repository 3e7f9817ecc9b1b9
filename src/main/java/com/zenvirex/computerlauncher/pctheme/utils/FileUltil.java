/*
 * Static helpers for the launcher's file browser: listing a folder, turning paths into
 * ItemFileModel objects and display labels, renaming and creating folders with a toast for each
 * outcome, and deleting or stream-copying files. The copy and delete methods build on each other:
 * a copy removes any existing destination through the recursive delete, and the list copy deletes
 * the sources it copied when moving. PATH, the external storage root, anchors the display labels.
 */
package com.zenvirex.computerlauncher.pctheme.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.models.ItemFileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileUltil {
    /**
     * Read once when the class loads; getFileName and getUrl compare paths against this root.
     */
    public static String PATH = Environment.getExternalStorageDirectory().getPath();

    public static ArrayList<ItemFileModel> getAllFile(String Path) {
        ArrayList<ItemFileModel> arrFile = null;
        // If the path is not a readable folder, listFiles gives null and the loop throws; the
        // catch then leaves the list empty, so callers get an empty list rather than null.
        try {
            arrFile = new ArrayList<>();
            File f = new File(Path);
            File[] files = f.listFiles();
            for (File inFile : files) {
                String name = inFile.getName();
                // Names starting with a dot are hidden files and are left out, as are names made
                // only of spaces.
                if (name.charAt(0) == '.')
                    continue;
                if (name.replace(" ", "").equals(""))
                    continue;

                long size = inFile.length();
                String path = inFile.getPath();
                String parent = inFile.getParent();
                ItemFileModel itemFile = new ItemFileModel(name, size, path, parent);
                arrFile.add(itemFile);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorting compares lower-cased names, so case does not matter: apple, Banana, cherry
        // rather than Banana, apple, cherry.
        Collections.sort(arrFile, new Comparator<ItemFileModel>() {
            public int compare(ItemFileModel sv1, ItemFileModel sv2) {
                return sv1.getNameFile().toLowerCase().compareTo(sv2.getNameFile().toLowerCase());
            }
        });
        return arrFile;
    }

    public static ItemFileModel getItemFile(String path) {
        File f = new File(path);
        String name = f.getName();
        // length gives 0 for a path that does not exist and an unspecified value for a folder; no
        // check is made that the path exists.
        long size = f.length();
        String parent = f.getParent();
        ItemFileModel itemFile = new ItemFileModel(name, size, path, parent);
        return itemFile;
    }

    public static String getFileName(ItemFileModel itemFile) {

        // The storage root itself is shown under a fixed drive-style label; every other item uses
        // its own name.
        return itemFile.getPath().equals(PATH) ? "Local Disk (C:)" :
                itemFile.getNameFile();
    }

    public static String getUrl(ItemFileModel itemFile) {
        // Other paths are shown relative to the root by cutting off its prefix, so with a root of
        // /sdcard the path /sdcard/Music/a.mp3 gives /Music/a.mp3. The path must start with PATH.
        return itemFile.getPath().equals(PATH) ? "Local Disk (C:)" :
                itemFile.getPath().substring(PATH.length());
    }

    public static String getFileExt(String FileName) {
        // Takes the text after the last dot, lower-cased: Photo.JPG gives jpg. With no dot,
        // lastIndexOf gives -1 and the whole name comes back lower-cased.
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length()).toLowerCase();
    }

    public static String getParentFolder(String patch) {
        // Cuts at the last slash: /a/b/c gives /a/b. The path must contain a slash.
        return patch.substring(0, patch.lastIndexOf("/"));
    }

    public static void rename(Context context, File from, String to) {
        // The new name stays in the same parent folder; an existing file or folder with that name
        // stops the rename.
        File newFile = new File(from.getParent() + "/" + to);
        if (newFile.exists()) {
            Toast.makeText(context, context.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
        } else {
            boolean success = from.renameTo(newFile);
            if (success) {
                Toast.makeText(context, context.getString(R.string.toast_file_rename_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.toast_file_rename_fail), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void createFolder(Context context, String path) {
        File folder = new File(path);
        boolean success = false;
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders; an existing path of either kind
            // gives the exists toast instead.
            success = folder.mkdirs();
            if (success)
                Toast.makeText(context, context.getString(R.string.toast_file_create_folder_success), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, context.getString(R.string.toast_file_create_folder_fail), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, context.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
    }

    public static void deleteFile(ArrayList<ItemFileModel> arrFile) {
        for (ItemFileModel item : arrFile) {
            File fileOrDirectory = item.getFile();
            // Children go first because a folder must be empty before delete can succeed; a failed
            // delete is not reported.
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles()) {
                    deleteFile(child);
                }
            fileOrDirectory.delete();
        }
    }

    public static void deleteFile(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteFile(child);
            }
        fileOrDirectory.delete();
    }

    /**
     * Each item goes straight to the stream copy, which copies files, not folders. When isCopy is
     * false, the sources that were copied are deleted after the loop finishes.
     */
    public static void copyFile(ArrayList<ItemFileModel> arrFile, String newPath, boolean isCopy) {
        ArrayList<ItemFileModel> copied = new ArrayList<>();
        for (ItemFileModel item : arrFile) {
            String newPathFile = newPath + "/" + item.getNameFile();
            File newFile = new File(newPathFile);
            if (copyFile(item.getFile(), newFile)) {
                copied.add(item);
            }
        }
        if (!isCopy) {
            deleteFile(copied);
        }
    }


    /**
     * Any IOException is printed and gives false. A dst that is src itself is left as it is, and
     * gives false too.
     */
    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        try {
            // Comparing canonical paths catches the same file named two ways, such as through ..
            // or a symlink; without this check the delete below would erase the source before it
            // is read.
            if (dst.getCanonicalFile().equals(src.getCanonicalFile())) {
                return false;
            }
            if(dst.exists()){
                deleteFile(dst);
            }
            in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the len bytes just read.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close out before in, and still close in when
                    // opening out throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}

/*
 * Holds one file-system entry as name, byte size, path and parent path, all fixed in the
 * constructor. getFile builds a new File from the path on each call, and getSize turns the byte
 * count into readable text.
 */
package com.zenvirex.computerlauncher.pctheme.models;

import java.io.File;
import java.text.DecimalFormat;

/**
 * One file or folder as the file manager lists it.
 */
public class ItemFileModel {
    private String mNameFile;
    private long mSize;
    private String mPath;
    private String mParent;

    public ItemFileModel(String nameFile, long size, String path, String parent) {
        mNameFile = nameFile;
        mSize = size;
        mPath = path;
        mParent = parent;
    }

    public String getNameFile() {
        return mNameFile;
    }

    /**
     * Readable size, e.g. 1536 bytes gives "1.5 KB".
     */
    public String getSize() {
        // Division by 1024 stops at TB, so 2,251,799,813,685,248 bytes gives "2,048 TB" and 0
        // bytes gives "0 B".
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = mSize;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // The pattern groups thousands and keeps at most one decimal: 5,242,880 bytes divides
        // twice to 5.0 and prints "5 MB".
        return new DecimalFormat("#,##0.#").format(size) + " " + units[unit];
    }

    public String getPath() {
        return mPath;
    }

    public String getParent() {
        return mParent;
    }

    public File getFile() {
        // A new File each call, so isDirectory reports the disk as it is at that moment.
        return new File(mPath);
    }
}

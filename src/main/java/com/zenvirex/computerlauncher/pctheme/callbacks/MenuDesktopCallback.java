/*
 * Single callback that reports a finished desktop menu action by type.
 */
package com.zenvirex.computerlauncher.pctheme.callbacks;

public interface MenuDesktopCallback {
    void done(String type);
}

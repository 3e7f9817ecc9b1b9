/*
 * Callback pair that reports whether a task succeeded or failed.
 */
package com.zenvirex.computerlauncher.pctheme.callbacks;

public interface TaskListener {
    void onSuccess();

    void onFail();
}

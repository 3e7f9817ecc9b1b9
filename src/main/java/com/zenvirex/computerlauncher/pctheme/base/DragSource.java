/*
 * Contract for drag origins: takes the DragController, says whether dragging is allowed, and hears
 * drop results.
 */
package com.zenvirex.computerlauncher.pctheme.base;

import android.view.View;

import com.zenvirex.computerlauncher.pctheme.controllers.DragController;

public interface DragSource {
    void setDragController(DragController dragger);

    void onDropCompleted(View target, boolean success);

    boolean allowDrag();
}

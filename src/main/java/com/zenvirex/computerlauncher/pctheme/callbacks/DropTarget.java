package com.zenvirex.computerlauncher.pctheme.callbacks;

import com.zenvirex.computerlauncher.pctheme.base.DragSource;

/**
 * Implemented by views that a drag can end on.
 */
public interface DropTarget {
    boolean acceptDrop(DragSource source, Object dragInfo);
}

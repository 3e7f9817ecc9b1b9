package com.zenvirex.computerlauncher.pctheme.controllers;

import android.content.Context;
import android.view.View;

import com.zenvirex.computerlauncher.pctheme.base.DragSource;
import com.zenvirex.computerlauncher.pctheme.callbacks.DropTarget;

/**
 * Holds the state of one drag: startDrag begins it, and drop ends it on the target the DragLayer
 * found under the finger, which is passed on to the DropListener.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;

    private boolean mDragging = false;
    private DragSource mDragSource;
    private Object mDragInfo;
    private DragListener mDragListener;
    private DropListener mDropListener;

    public DragController(Context context) {
    }

    /**
     * Returns false, and starts nothing, when the source does not allow a drag.
     */
    public boolean startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
        if (!source.allowDrag()) {
            return false;
        }
        mDragging = true;
        mDragSource = source;
        mDragInfo = dragInfo;
        source.setDragController(this);
        if (mDragListener != null) {
            mDragListener.onDragStart(source, dragInfo, dragAction);
        }
        return true;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Ends the drag. A null target (the finger left the cells) or a target that refuses ends it
     * without telling the DropListener.
     */
    public void drop(DropTarget target) {
        if (!mDragging) {
            return;
        }
        mDragging = false;
        boolean accepted = target != null && target.acceptDrop(mDragSource, mDragInfo);
        mDragSource.onDropCompleted((View) target, accepted);
        if (accepted && mDropListener != null) {
            mDropListener.onDrop(mDragSource, target, mDragInfo);
        }
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    /**
     * Told when a drag starts, so the dragged view can follow the finger.
     */
    public interface DragListener {
        void onDragStart(DragSource source, Object info, int dragAction);
    }

    public interface DropListener {
        void onDrop(DragSource source, DropTarget target, Object dragInfo);
    }
}

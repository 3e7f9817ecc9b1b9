package com.zenvirex.computerlauncher.pctheme.views.dragviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenvirex.computerlauncher.pctheme.base.DragSource;
import com.zenvirex.computerlauncher.pctheme.callbacks.DropTarget;
import com.zenvirex.computerlauncher.pctheme.controllers.DragController;

/**
 * Holds the desktop grid. Once a drag has started, it takes the rest of the gesture: the dragged
 * cell follows the finger, and on release the cell under the finger is handed to the controller.
 */
public class DragLayer extends FrameLayout implements DragController.DragListener {

    private DragController mDragController;
    private GridView mGridView;
    private View mDragView;
    private float mDownX;
    private float mDownY;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public void setGridView(GridView gridView) {
        mGridView = gridView;
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        mDragView = (View) source;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The dragged cell moves by the finger's offset from where the touch began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        if (mDragController != null && mDragController.isDragging()) {
            // An intercepted event never reaches onTouchEvent, so it is handled here.
            handleDrag(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.isDragging()) {
            handleDrag(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void handleDrag(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragView.setTranslationX(ev.getX() - mDownX);
                mDragView.setTranslationY(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
                // Back in its slot first, or its moved bounds would be found under the finger.
                resetDragView();
                mDragController.drop(findDropTarget(ev.getX(), ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                resetDragView();
                mDragController.drop(null);
                break;
        }
    }

    private void resetDragView() {
        mDragView.setTranslationX(0);
        mDragView.setTranslationY(0);
    }

    /**
     * The cell under a point given in this layer's coordinates, or null when no cell is there.
     */
    public DropTarget findDropTarget(float x, float y) {
        int[] layerLocation = new int[2];
        int[] gridLocation = new int[2];
        getLocationOnScreen(layerLocation);
        mGridView.getLocationOnScreen(gridLocation);
        int position = mGridView.pointToPosition((int) x + layerLocation[0] - gridLocation[0],
                (int) y + layerLocation[1] - gridLocation[1]);
        if (position == AdapterView.INVALID_POSITION) {
            return null;
        }
        View cell = mGridView.getChildAt(position - mGridView.getFirstVisiblePosition());
        return cell instanceof DropTarget ? (DropTarget) cell : null;
    }
}

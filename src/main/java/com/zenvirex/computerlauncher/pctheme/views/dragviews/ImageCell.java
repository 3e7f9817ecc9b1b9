package com.zenvirex.computerlauncher.pctheme.views.dragviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.base.DragSource;
import com.zenvirex.computerlauncher.pctheme.callbacks.DropTarget;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.controllers.DragController;

/**
 * One desktop cell: an icon above a name. An empty cell cannot be dragged, and every cell takes
 * a drop; the desktop decides what the drop does.
 */
public class ImageCell extends LinearLayout implements DragSource, DropTarget {

    // True while no item is bound to this cell
    public boolean mEmpty = true;
    // Grid position of the cell, row-major
    private int mCellNumber = -1;
    private ImageView imvImageCellIcon;
    private TextView txvImageCellName;

    public ImageCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.image_cell, this);
        imvImageCellIcon = (ImageView) findViewById(R.id.imv_image_cell__icon);
        txvImageCellName = (TextView) findViewById(R.id.txv_image_cell__name);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The seven rows share the grid's height, so the whole desktop shows without scrolling.
        View parent = (View) getParent();
        if (parent != null && parent.getHeight() > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(parent.getHeight() / Constant.MAX_ROW, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageResource(int id) {
        imvImageCellIcon.setImageResource(id);
    }

    public void setImageDrawable(Drawable drawable) {
        imvImageCellIcon.setImageDrawable(drawable);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(imvImageCellIcon);
    }

    public void setText(String text) {
        txvImageCellName.setText(text);
    }

    /**
     * Empties the given cell, so a recycled cell shows nothing of its last item.
     */
    public void clearData(ImageCell imageCell) {
        imageCell.imvImageCellIcon.setImageDrawable(null);
        imageCell.txvImageCellName.setText("");
        imageCell.setTag(null);
        imageCell.mEmpty = true;
    }

    public int getCellNumber() {
        return mCellNumber;
    }

    public void setCellNumber(int cellNumber) {
        mCellNumber = cellNumber;
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * In drag mode the occupied cells get a frame, so the user sees what can be moved.
     */
    public void startDrag(boolean startDrag) {
        if (startDrag && !mEmpty) {
            setBackgroundResource(R.drawable.bg_image_cell_drag);
        } else {
            setBackground(null);
        }
    }

    @Override
    public void setDragController(DragController dragger) {
        // The DragLayer moves the cell; the cell needs nothing from the controller.
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
        // Nothing to undo: the DragLayer has already put the cell back in its slot.
    }

    @Override
    public boolean allowDrag() {
        return !mEmpty;
    }

    @Override
    public boolean acceptDrop(DragSource source, Object dragInfo) {
        return true;
    }
}

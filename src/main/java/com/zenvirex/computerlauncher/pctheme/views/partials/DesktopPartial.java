/*
 * Runs the launcher desktop: a grid of icons backed by items stored through RealmManager, a drag
 * layer that moves icons between cells, and a menu panel for empty cells. The (Context,
 * AttributeSet) constructor inflates the layout, wires the views and a home-button watcher, and
 * then setupData loads the items sorted by positionOrg into an ImageCellAdapter. Interaction is
 * driven by two flags: mStartsDrag (edit mode, where a touch starts a drag) and isShowMenu (menu
 * panel open). Long presses move between these states, and back, home or a click leave edit mode.
 * Finished drags come back through onDrop, which moves the item, files it into a folder or opens
 * its item popup, then reloads the grid from storage.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.adapters.ImageCellAdapter;
import com.zenvirex.computerlauncher.pctheme.base.DragSource;
import com.zenvirex.computerlauncher.pctheme.callbacks.DropTarget;
import com.zenvirex.computerlauncher.pctheme.callbacks.MenuDesktopCallback;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.controllers.DragController;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.AppTaskbarModel;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.screens.dialogs.FolderDialog;
import com.zenvirex.computerlauncher.pctheme.tasks.HomeWatcher;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.utils.DialogUtil;
import com.zenvirex.computerlauncher.pctheme.utils.ToastUtil;
import com.zenvirex.computerlauncher.pctheme.views.dragviews.DragLayer;
import com.zenvirex.computerlauncher.pctheme.views.dragviews.ImageCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DesktopPartial extends RelativeLayout implements View.OnLongClickListener,View.OnClickListener,View.OnTouchListener ,DragController.DropListener,MenuDesktopPartial.OnMenuDesktopListener {

    private DragLayer frlPartialDesktopDraglayer;
    private GridView grvPartialDesktopCell;
    /**
     * Loaded from storage and sorted in setupData before being passed to the adapter; addNewFolder
     * and addNewItem read storage again instead of this list.
     */
    private List<ItemInfoModel> mItemInfoModelArrayList = new ArrayList<>();
    private ImageCellAdapter mImageCellAdapter;
    private DragController mDragController;
    private FileManagerView mFileManagerView;
    private MenuDesktopPartial mMenuDesktopPartial;
    private RelativeLayout rllPartialDesktopMenu;
    /**
     * Edit mode. While true, a touch-down on a cell starts a drag and a click only ends edit mode.
     */
    private boolean mStartsDrag = false;
    private Context mContext;
    /**
     * True while the desktop menu panel is open; the next long press or touch-down closes it.
     */
    private boolean isShowMenu = false;
    private String TAG = "DesktopPartial";


    /**
     * Leaves mContext null and inflates nothing; only the two-argument constructor builds the
     * views and adapter that the other methods use.
     */
    public DesktopPartial(Context context) {
        super(context);
    }

    public DesktopPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData(context,attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, nothing is built and mImageCellAdapter stays null.
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_desktop, this);
            initView();
            setupData();
        }
    }
    private void initView() {
        frlPartialDesktopDraglayer = (DragLayer) findViewById(R.id.frl_partial_desktop__draglayer);
        grvPartialDesktopCell = (GridView) findViewById(R.id.grv_partial_desktop__cell);
        rllPartialDesktopMenu = (RelativeLayout) findViewById(R.id.rll_partial_desktop__menu);
        // This view listens to the menu, so wallpaper and create-folder picks arrive in
        // onMenuItemClick.
        mMenuDesktopPartial = MenuDesktopPartial.fromXML(mContext,rllPartialDesktopMenu);
        mMenuDesktopPartial.setOnMenuDesktopListener(this);
        // Focus is needed in touch mode so the key listener below receives the back key.
        setFocusableInTouchMode(true);
        requestFocus();


        //Back press
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            startsDrag(false);
                            break;
                    }
                }
                // Returning true consumes every key event this view gets, not only back.
                return true;
            }
        });

        // A home press ends edit mode, like back does.
        HomeWatcher mHomeWatcher = new HomeWatcher(getContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                startsDrag(false);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();

    }

    /**
     * Keeps the flag and the adapter's drag state in step; it needs the adapter from setupData.
     */
    public void startsDrag(boolean startsDrag) {
        mStartsDrag = startsDrag;
        mImageCellAdapter.startDrag(startsDrag);
    }

    private void setupData() {
        mFileManagerView= new FileManagerView(getContext(),this);
        mDragController = new DragController(mContext);
        frlPartialDesktopDraglayer.setDragController(mDragController);
        frlPartialDesktopDraglayer.setGridView(grvPartialDesktopCell);
        mDragController.setDragListener(frlPartialDesktopDraglayer);
        mDragController.setDropListener(this);
        // Promo items are removed from storage before loading, so the grid starts without them.
        RealmManager.getInstance(mContext).removeAllItemPromo();
        mItemInfoModelArrayList = RealmManager.getInstance(mContext).getAllItemInfo();
        sortList();
        mImageCellAdapter = new ImageCellAdapter(mContext, mItemInfoModelArrayList,this,grvPartialDesktopCell);
        grvPartialDesktopCell.setAdapter(mImageCellAdapter);
    }

    private void sortList() {
        Collections.sort(mItemInfoModelArrayList, new Comparator<ItemInfoModel>() {
            @Override
            public int compare(ItemInfoModel sv1, ItemInfoModel sv2){
                // Sorts by ascending positionOrg. Equal values compare as 0, and Collections.sort
                // is stable, so ties keep their load order; for example, 5, 2, 2 becomes 2, 2, 5.
                return sv1.getPositionOrg()<sv2.getPositionOrg()?-1:sv1.getPositionOrg()==sv2.getPositionOrg()?0:1;
            }
        });
    }



    public void openFileManager(boolean isUser) {
        mFileManagerView.openFileManager(isUser);
    }

    public void openFolder(FolderInfoModel folderInfoModel) {
        // An empty folder shows a toast instead of an empty dialog.
        if (folderInfoModel.getApplicationInfoModelArrayList().size()==0){
            ToastUtil.showToast(mContext,"Folder is Empty");
        }else {
            FolderDialog folderDialog = new FolderDialog(mContext,folderInfoModel,this);
            folderDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // In edit mode a click only leaves edit mode and opens nothing.
        if (mStartsDrag){
            mStartsDrag = false;
            mImageCellAdapter.startDrag(mStartsDrag);
        }else {
            // The cast relies on every clicked view being an ImageCell, whose tag is its item
            // model.
            ImageCell imageCell = (ImageCell)view;
            if (imageCell.getTag() instanceof FolderInfoModel){
                FolderInfoModel folderInfoModel = (FolderInfoModel)imageCell.getTag();
                openFolder(folderInfoModel);
            }else if (imageCell.getTag() instanceof ApplicationInfoModel){
                ApplicationInfoModel applicationInfoModel = (ApplicationInfoModel)imageCell.getTag();
                // Custom items are matched by name against localized strings: This PC, User or the
                // web search.
                if (applicationInfoModel.getItemType()== Constant.ITEM_TYPE_CUSTOM){
                 if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_this_pc))){
                        openFileManager(false);
                    }else if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_user))){
                      openFileManager(true);
                    }else  if (applicationInfoModel.getName().equals(mContext.getString(R.string.app_google))) {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        getContext().startActivity(intent);
                    }
                }else if (applicationInfoModel.getItemType()==Constant.ITEM_TYPE_APPLICATION){
                    AppUtils.openApp(getContext(),applicationInfoModel.getPackageName());
                }if (applicationInfoModel.getItemType()==Constant.ITEM_TYPE_PROMO){
                    AppUtils.openApp(getContext(),applicationInfoModel.getPackageName());
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Checked in order: an open menu is closed; in edit mode a drag starts; otherwise an empty
        // cell opens the menu and a filled cell enters edit mode. It returns true only when a drag
        // was started.
        boolean result = false;
        if (isShowMenu){
            mMenuDesktopPartial.closeLayout();
            isShowMenu = false;
        }else if (mStartsDrag){
            result = startDrag(view);
        }else{
            ImageCell dragSource = (ImageCell) view;
            if (dragSource.isEmpty()) {
                mMenuDesktopPartial.openLayout();
                isShowMenu = true;
            } else {
                mStartsDrag = true;
                mImageCellAdapter.startDrag(mStartsDrag);
            }
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        boolean result = false;
       // While the menu is open, a touch-down closes it and returns false, so the event continues
       // to the view's normal handling.
       if (isShowMenu){
             switch (ev.getAction()){
                 case MotionEvent.ACTION_DOWN:
                     mMenuDesktopPartial.closeLayout();
                     isShowMenu = false;
                     return result;
                 case MotionEvent.ACTION_MOVE:
                     Log.e(TAG, "onTouch: Action Move");
                     break;
                 case MotionEvent.ACTION_UP:
                     Log.e(TAG, "onTouch: Action Move");
                     break;
             }
       }

        // In edit mode every touch event is consumed. On touch-down a drag starts, and if it
        // cannot start, performClick runs onClick, which ends edit mode.
        if (mStartsDrag){
            result = true;
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Log.e(TAG, "onTouch: Start Drag");
                result = startDrag(v);
                if (!result) {
                    v.performClick();
                }
            }

        }
        return result;
    }
    public void removeItemFromDesktop(ItemInfoModel itemInfoModel) {
        // The adapter handles the removal for a single known item.
        mImageCellAdapter.removeItem(itemInfoModel);
    }

    /**
     * Removes every application-type item with this package from the list and from storage,
     * refreshing the grid after each match.
     */
    public void removeItemFromDesktop(String packageName) {
        for (ItemInfoModel itemInfoModel : mImageCellAdapter.getItemInfoModelArrayList()){
            if (itemInfoModel.getItemType()==Constant.ITEM_TYPE_APPLICATION){
                if (((ApplicationInfoModel)itemInfoModel).getPackageName().equals(packageName)){
                    mItemInfoModelArrayList.remove(itemInfoModel);
                    RealmManager.getInstance(mContext).removeDesktopItem(itemInfoModel);
                    mImageCellAdapter.notifyDataSetChanged();
                }

            }

        }
    }
    public boolean startDrag(View v) {
        // v must implement DragSource. Its tag becomes the drag info that onDrop casts to
        // ItemInfoModel.
        DragSource dragSource = (DragSource) v;
        return mDragController.startDrag (v, dragSource, v.getTag(), DragController.DRAG_ACTION_MOVE);
    }


    @Override
    public void onDrop(DragSource source, DropTarget target, Object dragInfo) {
        // The tag passed in startDrag; onDrop relies on it being an ItemInfoModel.
        ItemInfoModel sourceItemInfoModel = (ItemInfoModel) dragInfo;
        Log.e("XXX", "idView: "+sourceItemInfoModel.getId());
        ImageCell targetCell = (ImageCell) target;
        if (target == source) {
            // Dropped back on its own cell: the item menu opens there.
            showItemMenu(targetCell, sourceItemInfoModel);
        } else if (targetCell.isEmpty()) {
            // The cell number is row-major (cellY * 4 + cellX); setPosition takes the column-major
            // index (cellX * 7 + cellY).
            int cell = targetCell.getCellNumber();
            // With the 4 and 7 from the comment above, cell 6 (row 1, column 2) is stored as 2 * 7
            // + 1 = 15.
            sourceItemInfoModel.setPosition(cell % Constant.MAX_COLUMN * Constant.MAX_ROW + cell / Constant.MAX_COLUMN);
            // The move is saved first, then the whole grid is reloaded from storage, so the
            // adapter reflects the stored positions.
            RealmManager.getInstance(mContext).update(sourceItemInfoModel);
            updateLauncher();
        } else if (targetCell.getTag() instanceof FolderInfoModel && !(sourceItemInfoModel instanceof FolderInfoModel)) {
            // Into the folder. Position -1 takes the item off the grid, so its cell is free again.
            sourceItemInfoModel.setContainer(((FolderInfoModel) targetCell.getTag()).getId());
            sourceItemInfoModel.setPosition(-1);
            RealmManager.getInstance(mContext).update(sourceItemInfoModel);
            updateLauncher();
        }
        // Every drop ends edit mode, including drops that change nothing, such as onto a filled
        // non-folder cell or a folder onto a folder.
        mStartsDrag = false;
        mImageCellAdapter.startDrag(mStartsDrag);
    }

    /**
     * Item menu rows 4 to 7 as CardPopup.onClick handles them; Uninstall and Properties only for
     * apps (types 1 and 4).
     */
    private void showItemMenu(View anchor, ItemInfoModel itemInfoModel) {
        // No row here reads the context as MainActivity; the four item rows use only the model set
        // next.
        CardPopup popup = new CardPopup(mContext);
        popup.setItemInfoModel(itemInfoModel);
        int[] titles = {R.string.desktop_menu_open, R.string.desktop_menu_remove, R.string.desktop_menu_uninstall, R.string.desktop_menu_properties};
        int[] icons = {R.drawable.ic_menu_open, R.drawable.ic_menu_remove, R.drawable.ic_menu_uninstall, R.drawable.ic_menu_properties};
        boolean isApp = itemInfoModel.getItemType() == Constant.ITEM_TYPE_APPLICATION || itemInfoModel.getItemType() == Constant.ITEM_TYPE_PROMO;
        // Other items get only the first two rows, open and remove.
        for (int i = 0; i < (isApp ? 4 : 2); i++) {
            ItemMenuDesktopPartial itemMenuDesktopPartial = new ItemMenuDesktopPartial(mContext);
            itemMenuDesktopPartial.setText(mContext.getString(titles[i]));
            itemMenuDesktopPartial.setImageResource(icons[i]);
            itemMenuDesktopPartial.setArrow(false);
            // The type is ITEM_OPEN plus the index, so the order of titles and icons must follow
            // the order of the constants that CardPopup.onClick switches on.
            itemMenuDesktopPartial.setTypeItem(Constant.ITEM_OPEN + i);
            popup.addView(itemMenuDesktopPartial);
        }
        popup.showOnAnchor(anchor, 3, 2, 5, 0, true);
    }

    @Override
    public void onMenuItemClick(View sourceView, int typeItem) {
        // Wallpaper opens a popup anchored to the menu entry with gallery and camera rows. No item
        // model is set because CardPopup handles these rows through MainActivity.
        if(typeItem==Constant.ITEM_WALLPAPER){

            //Dialog Gallery and Camera
            CardPopup popup = new CardPopup(sourceView.getContext());
            int vertPos = 3;
            int horizPos = 2;
            int offsetRightAsPixels = 5;
            boolean clippingEnabled = true;
            ItemMenuDesktopPartial itemMenuDesktopPartial = new ItemMenuDesktopPartial(mContext);
            itemMenuDesktopPartial.setText("Gallery");
            itemMenuDesktopPartial.setImageResource(R.drawable.ic_gallery);
            itemMenuDesktopPartial.setArrow(false);
            itemMenuDesktopPartial.setTypeItem(Constant.ITEM_GALLERY);//click to item to open gallery
            popup.addView(itemMenuDesktopPartial);

            ItemMenuDesktopPartial itemMenuDesktopPartial2 = new ItemMenuDesktopPartial(mContext);
            itemMenuDesktopPartial2.setText("Camera");
            itemMenuDesktopPartial2.setImageResource(R.drawable.ic_camera);
            itemMenuDesktopPartial2.setArrow(false);
            itemMenuDesktopPartial2.setTypeItem(Constant.ITEM_CAMERA);//click to item to camera
            popup.addView(itemMenuDesktopPartial2);
            popup.showOnAnchor(sourceView, vertPos, horizPos,offsetRightAsPixels, 0, clippingEnabled);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }else if (typeItem==Constant.ITEM_CREATE_FOLDER){
            // The menu panel is closed before the folder-name dialog opens; the folder is added
            // only when the dialog reports a name.
            mMenuDesktopPartial.closeLayout();
            DialogUtil.showDialogCreateFolder(mContext, new MenuDesktopCallback() {
                @Override
                public void done(String nameFolder) {
                    addNewFolder(nameFolder);
                }
            });

        }
    }


    public void addNewFolder(String nameFolder) {
        // Reads fresh items from storage rather than the field, and sorts them so the gap search
        // below sees positions in order.
        ArrayList<ItemInfoModel>  mItemInfoModelArrayList = RealmManager.getInstance(mContext).getAllItemInfo();
       ItemInfoModel.sortArrayList(mItemInfoModelArrayList);
        // A full grid (COUNT_GRID items) returns without adding anything.
        if (mItemInfoModelArrayList.size()==Constant.COUNT_GRID) {
            return;
        }else{
            int k = -1;
            int i = 0;
            for (ItemInfoModel itemInfoModel : mItemInfoModelArrayList) {
                if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_FOLDER) {
                    // A folder with the same name already present stops the method, so folder
                    // names stay unique.
                    if (itemInfoModel.getName().equals(nameFolder)) {
                        return;
                    }
                }
                if (k == -1) {
                    // k takes the first index whose position differs from that index. For example,
                    // positions 0, 1, 3 give k = 2, and positions 1, 2 give k = 0.
                    if (itemInfoModel.getPositionOrg() != i) {
                        k = i;
                    }
                }
                i++;
            }
            // With no gap, the folder goes after the last item; for example, positions 0, 1, 2
            // give k = 3.
            if (k == -1) k = mItemInfoModelArrayList.size();
            FolderInfoModel folderInfoModel = new FolderInfoModel();
            folderInfoModel.setPosition(k);
            folderInfoModel.setName(nameFolder);
            folderInfoModel.setItemType(Constant.ITEM_TYPE_FOLDER);
            // The adapter receives the new folder together with its slot.
            mImageCellAdapter.addItem(folderInfoModel,k);
        }
    }

    /**
     * Adds an app from the taskbar to the first free slot. It uses the same gap search as
     * addNewFolder, but items at position -1 (those inside folders) cannot set k.
     */
    public void addNewItem(AppTaskbarModel appTaskbarModel) {
        ArrayList<ItemInfoModel>  mItemInfoModelArrayList = RealmManager.getInstance(mContext).getAllItemInfo();
        ItemInfoModel.sortArrayList(mItemInfoModelArrayList);
        if (mItemInfoModelArrayList.size()==Constant.COUNT_GRID) {
            return;
        }else{
            int k = -1;
            int i = 0;
            for (ItemInfoModel itemInfoModel : mItemInfoModelArrayList) {
                if (itemInfoModel.getItemType() == Constant.ITEM_TYPE_PROMO || itemInfoModel.getItemType() == Constant.ITEM_TYPE_APPLICATION) {
                    // An app whose package is already on the desktop as an application or promo
                    // item is not added again. The cast relies on those items being
                    // ApplicationInfoModel.
                    if ((appTaskbarModel.getPackageName()).equals(((ApplicationInfoModel) itemInfoModel).getPackageName())) {
                        return;
                    }
                }
                if (k == -1) {
                    if (itemInfoModel.getPositionOrg() != i) {
                        if (itemInfoModel.getPositionOrg()!=-1){
                            k = i;
                        }
                    }
                }
                i++;
            }
            if (k == -1) k = mItemInfoModelArrayList.size();

            ApplicationInfoModel applicationInfoModel = new ApplicationInfoModel(appTaskbarModel);
            // The package name becomes the item id, one id per package.
            applicationInfoModel.setId(applicationInfoModel.getPackageName());
            applicationInfoModel.setPosition(k);
            mImageCellAdapter.addItem(applicationInfoModel,k);
        }
    }

    /**
     * Reloads every stored item into the adapter; onDrop calls it after saving a move or a folder
     * change.
     */
    public void updateLauncher(){
        mImageCellAdapter.updateItem(RealmManager.getInstance(mContext).getAllItemInfo());
    }
}

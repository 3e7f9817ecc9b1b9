/*
 * Shows a popup holding a LinearLayout of ItemMenuDesktopPartial rows, reveals it with a circular
 * animation on Lollipop and newer, and turns a tapped row into an action chosen by the row's type.
 * Callers build it, set the item model if needed, and add rows through
 * addView(ItemMenuDesktopPartial), which makes this popup each row's click listener. They then
 * call showOnAnchor. onClick either calls into the MainActivity context (gallery, camera) or acts
 * on the stored item (open, remove, uninstall, properties), then dismisses. Item rows read
 * mItemInfoModel directly, so setItemInfoModel must come before such a row can be tapped.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.configs.Constant;
import com.zenvirex.computerlauncher.pctheme.models.ApplicationInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.FolderInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;
import com.zenvirex.computerlauncher.pctheme.utils.AndroidPackageUtils;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;

public class CardPopup extends RelativePopupWindow implements View.OnClickListener{

    /**
     * Kept for onClick, which casts it to MainActivity for the gallery and camera rows, so those
     * rows need a MainActivity context.
     */
    private Context mContext;
    private LinearLayout lnlPopupCardRootView;
    /**
     * The item that the open, remove, uninstall and properties rows act on; it stays null until
     * setItemInfoModel is called, and onClick dereferences it for those rows.
     */
    private ItemInfoModel mItemInfoModel;
    private final int TYPE_CAMERA =0;
    private final int TYPE_GALLERY =1;
    private View mView;


    public CardPopup(Context context) {
        mContext = context;
        // Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT width and
        // height set below.
        mView= LayoutInflater.from(context).inflate(R.layout.popup_card,null);
        lnlPopupCardRootView =(LinearLayout) mView.findViewById(R.id.lnl_popup_crard__rootview);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup; the
        // non-null background set below is what PopupWindow needs for that on older platforms.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turning off the window animation leaves the circular reveal from showOnAnchor as the
        // only entrance effect on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    /**
     * Builds the same popup as CardPopup(Context); onClick still reads the item from
     * setItemInfoModel.
     */
    public CardPopup(Context context, ApplicationInfoModel applicationInfoModel) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_card,null);
        setContentView(mView);
        lnlPopupCardRootView =(LinearLayout) mView.findViewById(R.id.lnl_popup_crard__rootview);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    public ItemInfoModel getItemInfoModel() {
        return mItemInfoModel;
    }

    public void setItemInfoModel(ItemInfoModel itemInfoModel) {
        mItemInfoModel = itemInfoModel;
    }



    public void addView(View child) {

    }

    /**
     * Every row added here is routed to this popup's onClick. If adding fails, the stack trace is
     * printed and the row may be missing or have no listener.
     */
    public void addView(ItemMenuDesktopPartial view){
        try {
            lnlPopupCardRootView.addView(view);
            view.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        // The window is shown first so the content view is attached before the reveal is scheduled
        // on it.
        super.showOnAnchor(anchor,vertPos,horizPos,x,y,fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    @TargetApi(21)
    private void circularReveal(@NonNull View anchor){
        final View contentView = getContentView();

        // Reveal the popup from the center of the anchor once it is laid out
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final int[] myLocation = new int[2];
                final int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(myLocation);
                anchor.getLocationOnScreen(anchorLocation);

                // cx and cy are the anchor's centre in the content view's own coordinates. For
                // example, an anchor at screen x 300 with width 100 and a popup at x 250 give cx =
                // 300 - 250 + 50 = 100.
                final int cx = anchorLocation[0] - myLocation[0] + anchor.getWidth() / 2;
                final int cy = anchorLocation[1] - myLocation[1] + anchor.getHeight() / 2;

                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius must reach the farthest edge from the centre. With a measured width
                // of 400 and cx 100, dx = max(100, 300) = 300.
                final int dx = Math.max(cx, contentView.getMeasuredWidth() - cx);
                final int dy = Math.max(cy, contentView.getMeasuredHeight() - cy);

                // The hypotenuse reaches the farthest corner, so the reveal ends with the whole
                // popup visible. For example, dx 300 and dy 400 give 500.
                final float finalRadius = (float)Math.hypot(dx, dy);

                final Animator animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, finalRadius);
                animator.setDuration(100);
                animator.start();
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Clicks from any other view type are ignored and do not dismiss the popup.
        if (view instanceof ItemMenuDesktopPartial){
            ItemMenuDesktopPartial itemMenuDesktopPartial = (ItemMenuDesktopPartial) view;
            switch (itemMenuDesktopPartial.getTypeItem()){
                case Constant.ITEM_GALLERY:
                    ((MainActivity)mContext).pickFromGallery();
                    break;
                case Constant.ITEM_CAMERA:
                    ((MainActivity)mContext).startPhotography();
                    break;
                case Constant.ITEM_OPEN:
                    // Custom items are told apart by comparing their name with localized strings;
                    // a custom name that matches none of the three does nothing.
                    if (mItemInfoModel.getItemType()== Constant.ITEM_TYPE_CUSTOM){
                        if (mItemInfoModel.getName().equals(mContext.getString(R.string.app_this_pc))){
                            MainActivity.getInstance().getRllActivityMainDesktop().openFileManager(false);
                        }else if (mItemInfoModel.getName().equals(mContext.getString(R.string.app_user))){
                            MainActivity.getInstance().getRllActivityMainDesktop().openFileManager(true);
                        }else if (mItemInfoModel.getName().equals(mContext.getString(R.string.app_google))){
                            mContext.startActivity(new Intent(Intent.ACTION_WEB_SEARCH));
                        }
                    }else if (mItemInfoModel.getItemType()== Constant.ITEM_TYPE_APPLICATION){
                        // The cast relies on application-type items being ApplicationInfoModel
                        // instances.
                        AppUtils.openApp(mContext,(((ApplicationInfoModel)mItemInfoModel).getPackageName()));
                    }
                    else if (mItemInfoModel.getItemType()== Constant.ITEM_TYPE_FOLDER){
                        MainActivity.getInstance().getRllActivityMainDesktop().openFolder((FolderInfoModel) mItemInfoModel);
                    }
                    break;
                case Constant.ITEM_REMOVE:
                    MainActivity.getInstance().removeNewItemToDesktop(mItemInfoModel);
                    break;
                case Constant.ITEM_UNINSTALL:
                    // Uninstall and properties cast to ApplicationInfoModel;
                    // DesktopPartial.showItemMenu adds these rows only for application and promo
                    // items.
                    AndroidPackageUtils.uninstallApp(mContext,((ApplicationInfoModel)mItemInfoModel).getPackageName());
                    break;
                case Constant.ITEM_PROPERTIES:
                    AndroidPackageUtils.openApplicationDetail(mContext,((ApplicationInfoModel)mItemInfoModel).getPackageName());
                    break;
                default:
                    break;
            }
            // Every row type, including an unknown one, closes the popup after its action.
            dismiss();
        }
    }


}

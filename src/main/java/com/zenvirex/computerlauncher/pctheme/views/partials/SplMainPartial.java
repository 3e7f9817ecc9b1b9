/*
 * Full-screen image that shows the R.drawable.spl picture over the given root layout. The
 * constructor adds it to that root at once, then calls App.start with the activity and the
 * supplied listener. closeView takes it back out of the root.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.relaxapps.App;
import com.relaxapps.RequestListener;
import com.zenvirex.computerlauncher.pctheme.R;

public class SplMainPartial extends AppCompatImageView {
    private Activity mActivity;
    private ViewGroup mRootView;
    private RequestListener mRequestListener;

    public SplMainPartial(Activity context, ViewGroup viewGroup, RequestListener requestListener) {
        super(context);
        mRequestListener = requestListener;
        mActivity = context;
        mRootView = viewGroup;
        Glide.with(mActivity).load(R.drawable.spl).into(this);
        // Layout params are set before openView attaches the view, so it fills the root from its
        // first layout pass.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        openView();
        init();
    }

    private void init() {
        App.start(mActivity, 81, mRequestListener);
    }

    public void openView() {
        mRootView.addView(this);
    }

    public void closeView() {
        mRootView.removeView(this);
    }
}

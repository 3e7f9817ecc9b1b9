package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.bumptech.glide.Glide;
import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.tasks.HomeWatcher;
import com.zenvirex.computerlauncher.pctheme.utils.AppUtils;
import com.zenvirex.computerlauncher.pctheme.utils.ImageUtil;

import java.util.List;

/**
 * class : TaskbarPartial
 * description : item bottom bar include start, place button, up, action center, date time
 */

public class TaskbarPartial extends LinearLayout implements View.OnClickListener{

	private LinearLayout lnlPartialTaskbarBottomBar;

	private ImageView imvPartialTaskbarStart;
	private ImageView imvPartialTaskbarPlace1;
	private ImageView imvPartialTaskbarPlace2;
	private ImageView imvPartialTaskbarPlace3;
	private ImageView ivPartialTaskbarArrowUp;
	private ImageView ivPartialTaskbarActionCenter;
	private TextClock tcPartialTaskbarDateTime;

	private boolean isShowMenu = false;
	private boolean isShowPopup = false;

	private ViewGroup rootView;

	private TaskbarMenuPartial lnlPartialTaskbarMenu;
	private TaskbarPopupPartial grvPartialTaskbarBottomBarPopup;
	private TaskbarNotePartial lnlPartialTaskbarActionCenter;
	private String TAG = "TaskbarPartial";

	private List<GlanceCellRealm> arrAppBottom;
	private HomeWatcher mHomeWatcher;


	/**
	 * Only the attribute constructor inflates the layout and starts the home watcher. This one
	 * leaves the view empty, so onFinishInflate never finds the children.
	 */
	public TaskbarPartial(Context context) {
		super(context);
	}

	public TaskbarPartial(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initViews(context, attrs);
	}

	/**
	 * This reloads the three pinned slots from Realm, then the start menu. It needs setRootView to
	 * have run first, because it creates the menu.
	 */
	public void updateLauncher(){
		initData();
		lnlPartialTaskbarMenu.updateLauncher();
	}

	public void refreshLauncher() {
		lnlPartialTaskbarMenu.refreshLauncher();
	}

	/**
	 * This must be called before any click, home press or update, since it creates the three
	 * panels those paths use. All three panels share this root, so tapping the root clears every
	 * open panel at once and resets each panel's own open flag.
	 */
	public void setRootView(ViewGroup rootView){
		this.rootView = rootView;
		this.rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				rootView.removeAllViews();
				lnlPartialTaskbarMenu.closeView();
				grvPartialTaskbarBottomBarPopup.closeView();
				lnlPartialTaskbarActionCenter.closeViewNoteOnTaskBar();
			}
		});
		lnlPartialTaskbarMenu = new TaskbarMenuPartial(getContext(), rootView);
		grvPartialTaskbarBottomBarPopup = new TaskbarPopupPartial(getContext(), rootView);
		lnlPartialTaskbarActionCenter = new TaskbarNotePartial(getContext(), rootView);
	}

	private void initViews(Context context, AttributeSet attrs){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if(inflater != null){
			inflater.inflate(R.layout.partial_taskbar, this);
		}
		// home button
		mHomeWatcher = new HomeWatcher(getContext());
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				// A home press can arrive before setRootView has created the panels. The catch
				// absorbs that case. The action center is not closed here.
				try {
					lnlPartialTaskbarMenu.closeView();
					grvPartialTaskbarBottomBarPopup.closeView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onHomeLongPressed() {
			}
		});
		mHomeWatcher.startWatch();
	}

	/**
	 * The children exist only after the inflate in the constructor, so lookups and the first slot
	 * load happen here rather than earlier.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		lnlPartialTaskbarBottomBar = findViewById(R.id.lnl_partial_taskbar__bottom_bar);
		imvPartialTaskbarStart = findViewById(R.id.imv_partial_taskbar__start);
		imvPartialTaskbarPlace1 = findViewById(R.id.imv_partial_taskbar__place1);
		imvPartialTaskbarPlace2 = findViewById(R.id.imv_partial_taskbar__place2);
		imvPartialTaskbarPlace3 = findViewById(R.id.imv_partial_taskbar__place3);
		ivPartialTaskbarArrowUp = findViewById(R.id.iv_partial_taskbar__arrow_up);
		ivPartialTaskbarActionCenter = findViewById(R.id.iv_partial_taskbar__action_center);
		tcPartialTaskbarDateTime = findViewById(R.id.tc_partial_taskbar__date_time);
		ivPartialTaskbarArrowUp.setOnClickListener(this);
		imvPartialTaskbarStart.setOnClickListener(this);
		tcPartialTaskbarDateTime.setOnClickListener(this);
		ivPartialTaskbarActionCenter.setOnClickListener(this);
		initData();

	}

	private void initData(){
		// The three slots read list positions 0 to 2. A slot past the end of a shorter list gets
		// null and is hidden. For example, 2 entries fill slots 1 and 2 and hide slot 3.
		arrAppBottom = RealmManager.getInstance(getContext()).getItemGlanceBottomList();
		try {
			setItemBottom(imvPartialTaskbarPlace1, arrAppBottom.size() > 0 ? arrAppBottom.get(0) : null);
			setItemBottom(imvPartialTaskbarPlace2, arrAppBottom.size() > 1 ? arrAppBottom.get(1) : null);
			setItemBottom(imvPartialTaskbarPlace3, arrAppBottom.size() > 2 ? arrAppBottom.get(2) : null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * MainActivity calls this when it is destroyed: the home watcher and the tray popup stop
	 * listening.
	 */
	public void release(){
		mHomeWatcher.stopWatch();
		grvPartialTaskbarBottomBarPopup.release();
	}

	public void addItemToPinTaskbar(GlanceCellRealm glanceCellRealm){
		lnlPartialTaskbarMenu.addItemToPinTaskbar(glanceCellRealm);
	}

	public void removeItemPinTaskbar(GlanceCellRealm glanceCellRealm){
		lnlPartialTaskbarMenu.removeItemPinTaskbar(glanceCellRealm);
	}

	/**
	 * A null cell hides its slot, and a cell shows it again. The icon name picks the source: any
	 * name containing "http" loads through Glide, the literal "package_name" uses the installed
	 * app's icon, and anything else is looked up through ImageUtil. An uninstalled package keeps
	 * whatever image the slot already had.
	 */
	private void setItemBottom(ImageView iv, final GlanceCellRealm app){
		Log.e(TAG, "setItemBottom: "+app );
		if(app == null){
			iv.setVisibility(GONE);
		}else if(app != null){
			iv.setVisibility(VISIBLE);

			if(app.getIconNameResouce().indexOf("http")!=-1) {
				Glide.with(getContext()).load(app.getIconNameResouce()).into(iv);
			}else if(app.getIconNameResouce().equals("package_name")){
				try {
					Drawable icon = getContext().getPackageManager().getApplicationIcon(app.getPackageName());
					iv.setImageDrawable(icon);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}else {
				iv.setImageResource(ImageUtil.getNameResroucefromId(app.getIconNameResouce()));
			}
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtils.openApp(getContext(), app.getPackageName(), app.getIconNameResouce());
				}
			});
		}

	}

	@Override
	public void onClick(View view) {
		// Each panel button opens its own panel and closes the other two, so at most one of them
		// is shown after a tap.
		switch (view.getId()){
			case R.id.imv_partial_taskbar__start:
				lnlPartialTaskbarMenu.openView();
				grvPartialTaskbarBottomBarPopup.closeView();
				lnlPartialTaskbarActionCenter.closeViewNoteOnTaskBar();
				break;
			case R.id.iv_partial_taskbar__arrow_up:
				grvPartialTaskbarBottomBarPopup.openView();
				lnlPartialTaskbarMenu.closeView();
				lnlPartialTaskbarActionCenter.closeViewNoteOnTaskBar();
				break;
			case R.id.iv_partial_taskbar__action_center:
				lnlPartialTaskbarActionCenter.openViewNoteOnTaskBar();
				grvPartialTaskbarBottomBarPopup.closeView();
				lnlPartialTaskbarMenu.closeView();
				break;
			case R.id.tc_partial_taskbar__date_time:
				getContext().startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
				break;
			default:
				break;
		}

	}
}

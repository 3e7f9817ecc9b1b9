/*
 * Builds the tray popup of status icons (signal, wifi, bluetooth, volume, battery) and attaches it
 * to a shared parent group when asked. Either constructor inflates the layout and then runs
 * findViews and setDataView, which read the current wifi, volume and bluetooth state once and
 * register a battery receiver and a settings observer that keep the battery text and volume icon
 * current. openView and closeView add and remove the popup in the group passed to the two-argument
 * constructor, with isShowPopup tracking which applies. release must be called when the owner goes
 * away, so that both registrations are removed.
 */
package com.zenvirex.computerlauncher.pctheme.views.partials;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvirex.computerlauncher.pctheme.R;

public class TaskbarPopupPartial extends RelativeLayout implements View.OnClickListener {

	private GridLayout grvPartialTaskbarBottomBarPopup;
	private ImageView ivPartialTaskbarSignal;
	private ImageView ivPartialTaskbarWifi;
	private ImageView ivPartialTaskbarBluetooth;
	private ImageView ivPartialTaskbarVolume;
	private ImageView ivPartialTaskbarBattery;
	private TextView tvPartialTaskbarBattery;
	/**
	 * Set only by the two-argument constructor; openView and closeView add this popup to and
	 * remove it from this group.
	 */
	private ViewGroup mViewGroup;

	/**
	 * Must stay in step with whether the popup is attached, because openView decides between
	 * adding and removing by this flag alone; closeView resets it even when the group was cleared
	 * elsewhere.
	 */
	private boolean isShowPopup;
	private AudioManager audioManager;
	private ContentObserver mVolumeObserver;

	/**
	 * The raw "level" extra is shown with a percent sign and is not divided by any scale extra, so
	 * level 57 shows "57%" and a missing extra shows "0%".
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			tvPartialTaskbarBattery.setText(String.valueOf(level) + "%");
		}
	};

	public TaskbarPopupPartial(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (inflater != null) {
			inflater.inflate(R.layout.partial_taskbar_popup, this);
		}
		findViews();
	}

	public TaskbarPopupPartial(Context context, ViewGroup viewGroup) {
		super(context);
		mViewGroup = viewGroup;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (inflater != null) {
			inflater.inflate(R.layout.partial_taskbar_popup, this);
		}
		findViews();

	}

	/**
	 * Acts as a toggle: the first call attaches the popup, the next call detaches it. For example,
	 * tapping the up arrow twice opens and then closes the tray.
	 */
	public void openView() {
		if (!isShowPopup) {
			mViewGroup.addView(this);
			isShowPopup = true;
		} else {
			mViewGroup.removeView(this);
			isShowPopup = false;
		}

	}

	/**
	 * Called whenever another panel opens, so it often runs while the popup is not attached; the
	 * catch keeps any exception from reaching the caller's click handling.
	 */
	public void closeView() {
		try {
			mViewGroup.removeView(this);
			isShowPopup = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs from both constructors, so every instance registers its own battery receiver and
	 * settings observer when it is built; release unregisters them.
	 */
	private void findViews() {

		grvPartialTaskbarBottomBarPopup = findViewById(R.id.grv_partial_taskbar__bottom_bar_popup);

		ivPartialTaskbarSignal = findViewById(R.id.iv_partial_taskbar__signal);
		ivPartialTaskbarWifi = findViewById(R.id.iv_partial_taskbar__wifi);
		ivPartialTaskbarBluetooth = findViewById(R.id.iv_partial_taskbar__bluetooth);
		ivPartialTaskbarVolume = findViewById(R.id.iv_partial_taskbar__volume);
		ivPartialTaskbarBattery = findViewById(R.id.iv_partial_taskbar__battery);
		tvPartialTaskbarBattery = findViewById(R.id.tv_partial_taskbar__battery);
		ivPartialTaskbarSignal.setOnClickListener(this);
		ivPartialTaskbarWifi.setOnClickListener(this);
		ivPartialTaskbarBluetooth.setOnClickListener(this);
		ivPartialTaskbarVolume.setOnClickListener(this);
		ivPartialTaskbarBattery.setOnClickListener(this);
		setDataView();
	}

	private void setDataView() {
		// battery
		getContext().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// wifi
		if (wifi.isWifiEnabled()) {
			ivPartialTaskbarWifi.setImageResource(R.drawable.ic_taskbar_wifi);
		} else {
			ivPartialTaskbarWifi.setImageResource(R.drawable.ic_taskbar_wifi_off);
		}
		// volume
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Maps the system stream level to an icon: 0 gives volume_0, 1 to 5 gives volume_5, 6 to
		// 10 gives volume_10, and 11 to 15 gives volume_15. For example, level 7 shows volume_10.
		// A level above 15 leaves the icon as it was.
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		if (currentVolume == 0) {
			ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_0);
		} else if (currentVolume > 0 && currentVolume <= 5) {
			ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_5);
		} else if (currentVolume > 5 && currentVolume <= 10) {
			ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_10);
		} else if (currentVolume > 10 && currentVolume <= 15) {
			ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_15);
		}

		// Observes every Settings.System entry and its descendants, so any system setting change
		// re-reads the volume. The Handler is bound to the constructing thread's looper, so
		// onChange runs there. The observer is kept in a field so release can unregister the same
		// instance.
		getContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, mVolumeObserver = new ContentObserver(new Handler()) {
			@Override
			public boolean deliverSelfNotifications() {
				return super.deliverSelfNotifications();
			}

			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
				if (currentVolume == 0) {
					ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_0);
				} else if (currentVolume > 0 && currentVolume <= 5) {
					ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_5);
				} else if (currentVolume > 5 && currentVolume <= 10) {
					ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_10);
				} else if (currentVolume > 10 && currentVolume <= 15) {
					ivPartialTaskbarVolume.setImageResource(R.drawable.ic_taskbar_volume_15);
				}

			}
		});

		// bluetooth; a device without it has no default adapter and shows it off
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			ivPartialTaskbarBluetooth.setImageResource(R.drawable.ic_taskbar_bluetooth);
		} else {
			ivPartialTaskbarBluetooth.setImageResource(R.drawable.ic_taskbar_bluetooth_un);
		}
	}

	/**
	 * Chooses the direction from the current wifi state and sets the icon at the same time as the
	 * request, without waiting for the change to take effect or checking the result.
	 */
	private void setWifi() {
		WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			wifi.setWifiEnabled(false);
			ivPartialTaskbarWifi.setImageResource(R.drawable.ic_taskbar_wifi_off);
		} else {
			ivPartialTaskbarWifi.setImageResource(R.drawable.ic_taskbar_wifi);
			wifi.setWifiEnabled(true);
		}
	}

	/**
	 * With no default adapter the icon and state are left untouched. Otherwise it flips the
	 * adapter and sets the icon to the requested state right away.
	 */
	public void setBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			return;
		}
		if (mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
			ivPartialTaskbarBluetooth.setImageResource(R.drawable.ic_taskbar_bluetooth_un);
		} else {
			ivPartialTaskbarBluetooth.setImageResource(R.drawable.ic_taskbar_bluetooth);
			mBluetoothAdapter.enable();
		}
	}

	/**
	 * Undoes both registrations made in setDataView for this instance.
	 */
	public void release() {
		getContext().unregisterReceiver(mBatInfoReceiver);
		getContext().getContentResolver().unregisterContentObserver(mVolumeObserver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_partial_taskbar__signal:
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				getContext().startActivity(intent);
				break;
			case R.id.iv_partial_taskbar__wifi:
				setWifi();
				break;
			case R.id.iv_partial_taskbar__bluetooth:
				setBluetooth();
				break;
			case R.id.iv_partial_taskbar__volume:
				AudioManager amanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
				// ADJUST_SAME with FLAG_SHOW_UI brings up the system volume panel without changing
				// the level.
				amanager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
				break;
			case R.id.iv_partial_taskbar__battery:
				Intent i = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				// Starts the power usage screen only when some activity resolves the intent, so a
				// device without that screen does nothing on the tap.
				ResolveInfo info = getContext().getPackageManager().resolveActivity(i, 0);
				if (info != null) {
					getContext().startActivity(i);
				}
				break;
			default:
				break;
		}
	}


}

/*
 * Shows a single switch that turns the hidden-app feature on or off, backed by the flag stored
 * under KEY_ENABLE_HIDDEN_APP and the PIN stored under KEY_PIN_HIDDEN_APP. When the user flips the
 * switch, showDialogPin puts it back and opens a PIN dialog. Only an accepted OK saves the new
 * flag and sets the switch to match. The listener compares against the stored flag, so the
 * dialog's own calls to setChecked never open a second dialog.
 */
package com.zenvirex.computerlauncher.pctheme.screens.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zenvirex.computerlauncher.pctheme.R;
import com.zenvirex.computerlauncher.pctheme.dialog.DialogPinHiddenApp;
import com.zenvirex.computerlauncher.pctheme.utils.SettingPreferencesUtil;
import com.zenvirex.computerlauncher.pctheme.utils.ToastUtil;

/**
 * Launcher settings. Hiding apps is locked by a PIN: turning it on stores the PIN given, turning
 * it off needs the same PIN.
 */
public class LauncherSettingActivity extends Activity {
    /**
     * Public so other screens can read the same preference keys.
     */
    public static final String KEY_ENABLE_HIDDEN_APP = "key_enable_hidden_app";
    public static final String KEY_PIN_HIDDEN_APP = "key_pin_hidden_app";

    private Switch swActivityLauncherSettingHiddenApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_setting);
        swActivityLauncherSettingHiddenApp = findViewById(R.id.sw_activity_launcher_setting__hidden_app);
        // Set from storage before the listener is attached, so the start-up state opens no dialog.
        swActivityLauncherSettingHiddenApp.setChecked(SettingPreferencesUtil.isTagEnable(this, KEY_ENABLE_HIDDEN_APP));
        swActivityLauncherSettingHiddenApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a move away from the stored setting asks for the PIN; moving it back does not.
                if (isChecked != SettingPreferencesUtil.isTagEnable(LauncherSettingActivity.this, KEY_ENABLE_HIDDEN_APP)) {
                    showDialogPin(isChecked);
                }
            }
        });
    }

    /**
     * The switch has already moved; it moves back unless the PIN is accepted.
     */
    private void showDialogPin(final boolean enable) {
        // Setting it back calls the listener again, but now isChecked equals the stored flag:
        // stored false, user turns it on, this sets false, and false equals false, so no second
        // dialog opens.
        swActivityLauncherSettingHiddenApp.setChecked(!enable);
        final DialogPinHiddenApp dialogPin = new DialogPinHiddenApp(this);
        // A numeric password field, so the digits are masked as they are typed.
        dialogPin.InputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        dialogPin.OkButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = dialogPin.getPassword();
                if (enable) {
                    // Turning the feature on keeps whatever PIN was typed, with no check against
                    // an earlier one.
                    SettingPreferencesUtil.setTagValue(LauncherSettingActivity.this, KEY_PIN_HIDDEN_APP, pin);
                } else if (!pin.equals(SettingPreferencesUtil.getTagValue(LauncherSettingActivity.this, KEY_PIN_HIDDEN_APP))) {
                    ToastUtil.showToast(LauncherSettingActivity.this, getString(R.string.toast_pin_wrong));
                    return;
                }
                // The flag is saved before setChecked so the listener finds them equal and opens
                // no dialog; in the other order it would reopen one.
                SettingPreferencesUtil.setTagEnable(LauncherSettingActivity.this, KEY_ENABLE_HIDDEN_APP, enable);
                swActivityLauncherSettingHiddenApp.setChecked(enable);
                dialogPin.dismiss();
            }
        }).CancelButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the switch was already moved back when it opened.
                dialogPin.dismiss();
            }
        }).build().show();
    }
}

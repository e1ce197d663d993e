/*
 * Lets the user turn push-notification sound and vibration on or off. Both switches start from
 * accountRepository.getPushSettings(), and each toggle writes straight back to those settings with
 * no separate save step.
 */
package cn.alveria.module.settings;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import javax.inject.Inject;

import cn.alveria.business.R;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.base.AppBaseActivity;

public class SetNotificationActivity extends AppBaseActivity {
    private SwitchCompat soundSwitch;
    private SwitchCompat vibrationSwitch;

    @Inject
    AccountRepositoryImpl accountRepository;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_set_notification);
        soundSwitch = (SwitchCompat) findViewById(R.id.soundMeSwitchCompat);
        vibrationSwitch = (SwitchCompat) findViewById(R.id.vibrationMeSwitchCompat);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Same as setChecked(isSoundSwitchOn()). The initial state is set before the listeners are
        // attached, so this sync does not write the settings back.
        if (accountRepository.getPushSettings().isSoundSwitchOn()) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }
        if (accountRepository.getPushSettings().isVibrateSwitchOn()) {
            vibrationSwitch.setChecked(true);
        } else {
            vibrationSwitch.setChecked(false);
        }
        // Each toggle writes immediately, fetching getPushSettings() again on every change.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                accountRepository.getPushSettings().setSoundSwitchOn(isChecked);
            }
        });
        // Vibration follows the same pattern, writing through setVibrateSwitchOn on each change.
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                accountRepository.getPushSettings().setVibrateSwitchOn(isChecked);
            }
        });
    }
}

/*
 * Holds two push notification switches, sound and vibration, as plain booleans. Both start on, so
 * a new instance enables sound and vibration until a setter turns them off.
 */
package cn.alveria.data.base.entity.account;

public class PushSettingsModel {

    private boolean isSoundSwitchOn = true;
    private boolean isVibrateSwitchOn = true;

    public boolean isSoundSwitchOn() {
        return isSoundSwitchOn;
    }

    public void setSoundSwitchOn(boolean soundSwitchOn) {
        isSoundSwitchOn = soundSwitchOn;
    }

    public boolean isVibrateSwitchOn() {
        return isVibrateSwitchOn;
    }

    public void setVibrateSwitchOn(boolean vibrateSwitchOn) {
        isVibrateSwitchOn = vibrateSwitchOn;
    }

}

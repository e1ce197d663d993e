/*
 * Holds two push notification switches, sound and vibrate, with a plain getter and setter for
 * each.
 */
package cn.alveria.data.entity.account;

public class PushSettingsModel {

    private boolean isSoundSwitchOn;

    private boolean isVibrateSwitchOn;

    /**
     * Both switches start on, so a new instance means sound and vibration stay enabled until a
     * setter turns them off.
     */
    public PushSettingsModel() {
        isSoundSwitchOn = true;
        isVibrateSwitchOn = true;
    }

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

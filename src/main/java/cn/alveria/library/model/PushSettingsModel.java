/*
 * Holds the sound and vibrate switches for push notifications, both on by default. Each setter
 * stores the new value and then saves the whole object to the in-memory cache and then to the file
 * cache.
 */
package cn.alveria.library.model;

import cn.alveria.library.cache.PushSettingsCache;

/**
 * 提醒设置保存类
 */
public class PushSettingsModel {
    /**
     * 是否开启声音
     */
    private boolean isSoundSwitchOn = true;
    /**
     * 是否开启震动
     */
    private boolean isVibrateSwitchOn = true;

    /**
     * 声音开关
     */
    public boolean isSoundSwitchOn() {
        return isSoundSwitchOn;
    }

    /**
     * The value is assigned before the saves so that both caches store the new state. Every call
     * saves, even when the value does not change.
     */
    public void setSoundSwitchOn(boolean isSoundSwitchOn) {
        this.isSoundSwitchOn = isSoundSwitchOn;
        PushSettingsCache.Memeory.save(PushSettingsModel.this);
        PushSettingsCache.File.save(PushSettingsModel.this);
    }

    /**
     * 震动开关
     */
    public boolean isVibrateSwitchOn() {
        return isVibrateSwitchOn;
    }

    /**
     * Follows the same order as setSoundSwitchOn: assign, save to memory, then save to file.
     */
    public void setVibrateSwitchOn(boolean isVibrateSwitchOn) {
        this.isVibrateSwitchOn = isVibrateSwitchOn;
        PushSettingsCache.Memeory.save(PushSettingsModel.this);
        PushSettingsCache.File.save(PushSettingsModel.this);
    }
}

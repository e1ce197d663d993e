package cn.alveria.di;

import cn.alveria.module.settings.SettingsActivity;

/**
 * Subcomponent for SettingsActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class SettingsActivityInjection {

    public interface Subcomponent extends b.a.b_2<SettingsActivity> {
        abstract class Builder extends b.a.b_2.a_2<SettingsActivity> {

        }
    }
}

/*
 * Subcomponent through which Dagger injects a SettingsActivity's members.
 */
package cn.alveria.di;

import cn.alveria.module.settings.SettingsActivity;

/**
 * Subcomponent for SettingsActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class SettingsActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SettingsActivity> {
        /**
         * Dagger fills in this builder; the activity is seeded before build().
         */
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SettingsActivity> {

        }
    }
}

package cn.alveria.di;

import android.app.Activity;

import cn.alveria.module.base.AppBaseActivity;

/**
 * Factory for the Activity binding; each call to get() pulls a fresh AppBaseActivity from the
 * provider.
 */
public final class ActivityFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<AppBaseActivity> provider;

  public ActivityFactory(javax.inject.Provider<AppBaseActivity> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return createActivity();
  }

  public Activity createActivity() {
    return createActivityFrom(provider);
  }

  public static Activity createActivityFrom(javax.inject.Provider<AppBaseActivity> provider) {
    // The provider is read on every call; nothing is cached here.
    return provideActivity(provider.get());
  }

  public static Activity provideActivity(AppBaseActivity activity) {
    // dagger.internal.Preconditions.a checks the result against null with this message, so a null from the module fails
    // here, not later.
    return dagger.internal.Preconditions.checkNotNull(ActivityModule.provideActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityFactory create(javax.inject.Provider<AppBaseActivity> provider) {
    return new ActivityFactory(provider);
  }
}

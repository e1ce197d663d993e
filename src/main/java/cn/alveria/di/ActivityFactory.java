package cn.alveria.di;

import android.app.Activity;

import cn.alveria.module.base.AppBaseActivity;

/**
 * Factory for the Activity binding; each call to b() pulls a fresh AppBaseActivity from the
 * provider.
 */
public final class ActivityFactory implements b.b.c_2 {
  private final javax.a.a_2<AppBaseActivity> provider;

  public ActivityFactory(javax.a.a_2<AppBaseActivity> provider) {
    this.provider = provider;
  }

  @Override
  public Object b() {
    return createActivity();
  }

  public Activity createActivity() {
    return createActivityFrom(provider);
  }

  public static Activity createActivityFrom(javax.a.a_2<AppBaseActivity> provider) {
    // The provider is read on every call; nothing is cached here.
    return provideActivity(provider.b());
  }

  public static Activity provideActivity(AppBaseActivity activity) {
    // b.b.h_2.a checks the result against null with this message, so a null from the module fails
    // here, not later.
    return b.b.h_2.a(ActivityModule.provideActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityFactory create(javax.a.a_2<AppBaseActivity> provider) {
    return new ActivityFactory(provider);
  }
}

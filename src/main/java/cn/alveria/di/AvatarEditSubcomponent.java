package cn.alveria.di;

import cn.alveria.module.mine.AvatarEditActivity;
import dagger.android.AndroidInjector;

/** @see AvatarEditActivity */
public abstract class AvatarEditSubcomponent {

  /** An {@link AndroidInjector} for {@link AvatarEditActivity}. */
  public interface Injector extends AndroidInjector<AvatarEditActivity> {
    /**
     * Builder for the AvatarEditActivity injector; it inherits the seeding and build steps of
     * AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<AvatarEditActivity> {}
  }
}

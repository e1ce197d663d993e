package cn.alveria.di;

import cn.alveria.module.mine.ContactsFragment;
import dagger.android.AndroidInjector;

/** @see ContactsFragment */
public abstract class MineSubcomponent {

  /** An {@link AndroidInjector} for {@link ContactsFragment}. */
  public interface Injector extends AndroidInjector<ContactsFragment> {
    /**
     * Builder for the ContactsFragment injector; it inherits all behaviour from
     * AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<ContactsFragment> {}
  }
}

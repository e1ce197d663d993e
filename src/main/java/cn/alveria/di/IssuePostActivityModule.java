/*
 * Declares the dagger.android subcomponent that injects IssuePostActivity, with a builder seeded
 * by that activity.
 */
package cn.alveria.di;

import cn.alveria.module.shop.issuepost.IssuePostActivity;
import dagger.android.AndroidInjector;

public abstract class IssuePostActivityModule {

  public interface IssuePostActivitySubcomponent extends AndroidInjector<IssuePostActivity> {
    abstract class IssuePostActivitySubcomponentBuilder extends AndroidInjector.Builder<IssuePostActivity> {}
  }
}

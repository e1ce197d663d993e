/*
 * Static setter that writes the activity's package-private view model factory field directly; it
 * must run before onCreate.
 */
package cn.alveria.module.message.comment;

import android.arch.lifecycle.ViewModelProvider;

public final class CommentMessageInjector {

  public static void injectViewModelFactory(CommentMessageActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}

/*
 * Fills the post fragment's package-private dependencies. All three must be set before onCreate,
 * which uses the store and the repository to build the mapper and the factory to get the view
 * model.
 */
package cn.alveria.module.post.actions;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.domain.model.Post;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.store.DataStore;

public final class PostFragmentInjector {
  public static void setPostDataStore(PostFragment instance, DataStore<Post> value) {
    instance.postDataStore = value;
  }

  public static void setPostRepository(PostFragment instance, SourceProvider value) {
    instance.repository = value;
  }

  public static void setPostViewModelFactory(PostFragment instance,
      ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }
}

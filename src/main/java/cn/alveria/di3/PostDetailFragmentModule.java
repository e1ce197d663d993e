/*
 * Exposes a PostFragment as a plain Fragment by returning it unchanged.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.post.actions.PostFragment;

public abstract class PostDetailFragmentModule {
  static Fragment provideDetailFragment(PostFragment fragment) {
    return fragment;
  }
}

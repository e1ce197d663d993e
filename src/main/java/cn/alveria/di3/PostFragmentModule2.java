/*
 * Exposes a GroupImageFragment as a plain Fragment by returning it unchanged.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import cn.alveria.module.post.actions.GroupImageFragment;

public abstract class PostFragmentModule2 {
  static Fragment providePostFragment(GroupImageFragment fragment) {
    return fragment;
  }
}

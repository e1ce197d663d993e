/*
 * Sets a PraiseUserListActivity's two repository fields: the PostRepository overload fills
 * photosRepository and the SourceProvider overload fills userRepository, picked by declared
 * argument type.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.PostRepository;

public final class PraiseUserListActivityMembersInjector {
  public static void inject(PraiseUserListActivity instance, PostRepository photosRepository) {
    instance.photosRepository = photosRepository;
  }

  public static void inject(PraiseUserListActivity instance, SourceProvider userRepository) {
    instance.userRepository = userRepository;
  }
}

/*
 * Assigns repositories into a MoreTopicActivity's package-visible fields: the ShopRepository
 * overload fills topicRepository and the PostRepository overload fills topicSearchRepository,
 * chosen by static argument type.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop2.ShopRepository;

public final class MoreTopicActivityMembersInjector {
  public static void inject(MoreTopicActivity instance, ShopRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }

  public static void inject(MoreTopicActivity instance, PostRepository topicSearchRepository) {
    instance.topicSearchRepository = topicSearchRepository;
  }
}

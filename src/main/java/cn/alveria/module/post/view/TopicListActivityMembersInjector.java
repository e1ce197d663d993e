/*
 * Gives a TopicListActivity its ShopRepository by writing the topicRepository field directly.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class TopicListActivityMembersInjector {
  public static void inject(TopicListActivity instance, ShopRepository topicRepository) {
    instance.topicRepository = topicRepository;
  }
}

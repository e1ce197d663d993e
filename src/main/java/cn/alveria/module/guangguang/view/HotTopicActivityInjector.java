/*
 * Stores the GuangRepositoryImpl in GuangHotTopicActivity's topicRepository field.
 */
package cn.alveria.module.guangguang.view;

import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;

public final class HotTopicActivityInjector {
    public static void inject(GuangHotTopicActivity activity, GuangRepositoryImpl guangRepository) {
        activity.topicRepository = guangRepository;
    }
}

/*
 * Two static setters for RecommendTopicListActivity; the AppSessionSource is stored in the field
 * named appSession.
 */
package cn.alveria.module.guangguang.view;

import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;

public final class RecommendTopicListInjector {
    public static void inject(RecommendTopicListActivity activity, GuangRepositoryImpl guangRepository) {
        activity.guangRepository = guangRepository;
    }

    public static void inject(RecommendTopicListActivity activity, AppSessionSource appSessionSource) {
        activity.appSession = appSessionSource;
    }
}

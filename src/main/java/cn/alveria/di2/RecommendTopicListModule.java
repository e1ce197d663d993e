/*
 * Returns the RecommendTopicListActivity unchanged as AppBaseActivity. RecommendTopicListFactory
 * null-checks the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.RecommendTopicListActivity;

public abstract class RecommendTopicListModule {

  static AppBaseActivity bindActivity(RecommendTopicListActivity activity) {
    return activity;
  }

}

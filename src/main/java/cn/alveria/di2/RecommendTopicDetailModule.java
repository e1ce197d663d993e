/*
 * Returns the RecommendTopicDetailActivity unchanged, upcast to AppBaseActivity.
 * RecommendTopicDetailFactory calls it and null-checks the result.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;

public abstract class RecommendTopicDetailModule {

  static AppBaseActivity bindActivity(RecommendTopicDetailActivity activity) {
    return activity;
  }

}

/*
 * Builds the entrance animation for a building drawing made of nine views. getAnim returns an
 * AnimatorSet of timed scale-in and slide-in animators that all start together, so their start
 * offsets alone give the order. views[7] and views[8] have no animator and are shown from the
 * start listener of the views[2] slide.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building024Animation extends BaseBuildingView {

  public Building024Animation(Context context) {
    super(context);
  }

  @Override protected int getLayoutResId() {
    return BuildingLayoutIds.building024;
  }

  @Override protected int[] getViewIds() {
    return new int[] {
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07, BuildingViewIds.buildingView08, BuildingViewIds.buildingView09
    };
  }

  @Override protected Animator getAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    // The animators run in pairs: views[2] and views[6] both run 500 ms from 400 ms, and views[3]
    // and views[4] both run 500 ms from 600 ms. views[5], starting at 1000 ms, ends the set at
    // 1200 ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1]), 200L, 200L),

        ViewAnimations.withTiming(ViewAnimations.slideInView(views[2], 0, scaleByRatio(55.f)), 500L, 400L, new AnimatorListenerAdapter() {
          // views[7] and views[8] are not animated; they appear as views[2] starts sliding at 400 ms.
          @Override public void onAnimationStart(Animator animation) {
            views[7].setVisibility(View.VISIBLE);
            views[8].setVisibility(View.VISIBLE);
          }
        }),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[6], 0, scaleByRatio(-22.f)), 500L, 400L),

        ViewAnimations.withTiming(ViewAnimations.slideInView(views[3], 0, scaleByRatio(75.f)), 500L, 600L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[4], scaleByRatio(-105.f), 0), 500L, 600L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[5], 0, scaleByRatio(35.f)), 200L, 1000L)
    );

    return animatorSet;
  }
}

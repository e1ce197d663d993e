/*
 * Builds the entrance animation for a building drawing made of eight views. getAnim merges timed
 * scale-in and slide-in animators into one AnimatorSet whose children all start together, so their
 * start offsets alone set the order. views[7] has no animator; it becomes visible from the start
 * listener of the views[2] slide at 600 ms.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building021Animation extends BaseBuildingView{

  public Building021Animation(Context context) {
    super(context);
  }

  @Override protected int getLayoutResId() {
    return BuildingLayoutIds.building021;
  }

  @Override protected int[] getViewIds() {
    return new int[] {
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07, BuildingViewIds.buildingView08
    };
  }

  @Override protected Animator getAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    // views[1] and views[6] use the same scaleInView arguments, 200 ms apart, and views[2] and
    // views[4] both run 500 ms from 600 ms. The last step, views[3] from 1200 ms, ends the set at
    // 1400 ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1], scaleByRatio(-25.f), scaleByRatio(-25.f)), 200L, 200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[6], scaleByRatio(-25.f), scaleByRatio(-25.f)), 200L, 400L),

        ViewAnimations.withTiming(ViewAnimations.slideInView(views[2], 0, scaleByRatio(76.f)), 500L, 600L, new AnimatorListenerAdapter() {
          @Override public void onAnimationStart(Animator animation) {
            // Fires once, as the views[2] slide starts at 600 ms.
            views[7].setVisibility(View.VISIBLE);
          }
        }),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[4], scaleByRatio(-105.f), 0), 500L, 600L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[5], scaleByRatio(-72.f), scaleByRatio(-50.f)), 200L, 1000L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[3], scaleByRatio(30.f), scaleByRatio(10.f)), 200L, 1200L)
    );
    return animatorSet;
  }
}

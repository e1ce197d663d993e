/*
 * Builds the entrance animation for a building drawing made of seven views. getAnim returns an
 * AnimatorSet of timed scale-in and slide-in animators that all start together and are ordered
 * only by their offsets. views[6] has no animator and is made visible when the views[2] slide
 * starts.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building022Animation extends BaseBuildingView {

  public Building022Animation(Context context) {
    super(context);
  }

  @Override
  protected int getLayoutResId() {
    return BuildingLayoutIds.building022;
  }

  @Override
  protected int[] getViewIds() {
    return new int[]{
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07,
    };
  }

  @Override
  protected Animator getAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    // views[0], views[1] and views[3] step in at 0, 200 and 400 ms. views[2] and views[5] then
    // share a 500 ms window from 600 ms, and views[4] closes the set at 1200 ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1]), 200L, 200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[3]), 200L, 400L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[2], 0, scaleByRatio(65.f)), 500L, 600L, new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            views[6].setVisibility(View.VISIBLE);
          }
        }),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[5], scaleByRatio(-108.f), 0), 500L, 600L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[4], scaleByRatio(25.f), scaleByRatio(25.f)), 200L, 1000L)
    );

    return animatorSet;
  }
}

/*
 * Builds the entrance animation for a building drawing. getViewIds lists twelve view ids, and
 * getAnim combines timed scale-in and slide-in animators from ViewAnimations into one AnimatorSet.
 * Every animator starts under playTogether, so the order on screen comes only from each one's
 * start offset, which steps from 0 ms to 1300 ms. Views with no animator of their own are made
 * visible from a listener on another animator.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building019Animation extends BaseBuildingView {

  public Building019Animation(Context context) {
    super(context);
  }

  @Override protected int getLayoutResId() {
    return BuildingLayoutIds.building019;
  }

  @Override protected int[] getViewIds() {
    // getAnim reads views at indices 0 through 11, matching the twelve ids listed here.
    return new int[] {
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07, BuildingViewIds.buildingView08, BuildingViewIds.buildingView09,
        BuildingViewIds.buildingView10, BuildingViewIds.buildingView11, BuildingViewIds.buildingView12
    };
  }

  @Override protected Animator getAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    // Because playTogether starts every child at once, the order of this argument list does not
    // matter. views[5] and views[6] share the same slide arguments, 100 ms apart. The last step,
    // views[2] from 1300 ms for 200 ms, ends the set at 1500 ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1]), 200L, 200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[11], scaleByRatio(-64.f), scaleByRatio(27.f)), 200L, 400L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[4], 0, scaleByRatio(48.f)), 500L, 600L, new AnimatorListenerAdapter() {
          // views[7], views[8] and views[9] have no animator, so they simply appear at 600 ms when
          // views[4] starts sliding.
          @Override public void onAnimationStart(Animator animation) {
            views[7].setVisibility(View.VISIBLE);
            views[8].setVisibility(View.VISIBLE);
            views[9].setVisibility(View.VISIBLE);
          }
        }),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[10]), 200L, 800L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[3], 0, scaleByRatio(83.f)), 500L, 1000L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[6], scaleByRatio(-63.f), scaleByRatio(63.f)), 200L, 1100L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[5], scaleByRatio(-63.f), scaleByRatio(63.f)), 200L, 1200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[2], scaleByRatio(37.f), scaleByRatio(22.f)), 200L, 1300L)
    );
    return animatorSet;
  }
}

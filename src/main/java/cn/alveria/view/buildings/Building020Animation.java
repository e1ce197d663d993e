/*
 * Builds the entrance animation for a building drawing made of eleven views, combining timed
 * scale-in and slide-in animators from ViewAnimations into the AnimatorSet returned by getAnim.
 * Every animator starts under playTogether, so timing comes only from each one's offset. views[10]
 * has no animator and is shown from the start listener of the views[4] slide.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building020Animation extends BaseBuildingView {

  public Building020Animation(Context context) {
    super(context);
  }

  @Override protected int getLayoutResId() {
    return BuildingLayoutIds.building020;
  }

  @Override protected int[] getViewIds() {
    return new int[] {
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07, BuildingViewIds.buildingView08, BuildingViewIds.buildingView09,
        BuildingViewIds.buildingView10, BuildingViewIds.buildingView11
    };
  }

  @Override protected Animator getAnim() {
    AnimatorSet animatorSet = new AnimatorSet();
    // views[4] and views[9] both start at 600 ms and run 500 ms. views[8] runs 700 ms from 800 ms,
    // overlapping the views[3] slide. The set ends at 1700 ms, when views[2] finishes its 200 ms
    // step begun at 1500 ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1], 0, scaleByRatio(-66.f)), 200L, 200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[7], scaleByRatio(-34.f), scaleByRatio(-12.f)), 200L, 400L),

        ViewAnimations.withTiming(ViewAnimations.slideInView(views[4], 0, scaleByRatio(57.f)), 500L, 600L, new AnimatorListenerAdapter() {
          // Runs once as the slide begins at 600 ms, so views[10] appears at once without motion.
          @Override public void onAnimationStart(Animator animation) {
            views[10].setVisibility(View.VISIBLE);
          }
        }),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[9], scaleByRatio(-109.f), 0), 500L, 600L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[6], scaleByRatio(92.f), scaleByRatio(27.f)), 200L, 800L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[3], 0, scaleByRatio(41.f)), 500L, 1000L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[8], 0, scaleByRatio(-22.f)), 700L, 800L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[5], 0, scaleByRatio(41.f)), 200L, 1400L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[2], 0, scaleByRatio(25.f)), 200L, 1500L)
    );
    return animatorSet;
  }
}

/*
 * Builds the entrance animation for a building drawing made of twelve views, where two views shown
 * partway through are later replaced by a third. getAnim returns an AnimatorSet whose timed
 * animators all start together. views[8] is shown at 600 ms and views[7] scales in from 700 ms; at
 * 1400 ms both are hidden and views[11] is shown. showAllViews is overridden to give that same end
 * state without running the animation.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.WidgetResources.BuildingLayoutIds;
import cn.alveria.widget.WidgetResources.BuildingViewIds;

public class Building023Animation extends BaseBuildingView {

  public Building023Animation(Context context) {
    super(context);
  }

  @Override protected int getLayoutResId() {
    return BuildingLayoutIds.building023;
  }

  @Override protected int[] getViewIds() {
    return new int[] {
        BuildingViewIds.buildingView01, BuildingViewIds.buildingView02, BuildingViewIds.buildingView03,
        BuildingViewIds.buildingView04, BuildingViewIds.buildingView05, BuildingViewIds.buildingView06,
        BuildingViewIds.buildingView07, BuildingViewIds.buildingView08, BuildingViewIds.buildingView09,
        BuildingViewIds.buildingView10, BuildingViewIds.buildingView11, BuildingViewIds.buildingView12
    };
  }

  @Override
  public void showAllViews() {
    // Calling super first lets the two INVISIBLE calls below have the last word on those views.
    super.showAllViews();
    // views[8] and views[7] are hidden again at 1400 ms of the show, so the final state shows neither
    views[8].setVisibility(View.INVISIBLE);
    views[7].setVisibility(View.INVISIBLE);
  }

  @Override protected Animator getAnim() {

    AnimatorSet animatorSet = new AnimatorSet();
    // views[2] and views[10] slide with the same arguments from 600 to 1100 ms, and views[5] and
    // views[6] scale in together at 1300 ms. The views[4] slide from 1400 ms ends the set at 1600
    // ms.
    animatorSet.playTogether(
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[0]), 200L, 0L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[1]), 200L, 200L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[9]), 200L, 400L),

        ViewAnimations.withTiming(ViewAnimations.slideInView(views[2], 0, scaleByRatio(78.f)), 500L, 600L, new AnimatorListenerAdapter() {
          @Override public void onAnimationStart(Animator animation) {
            views[8].setVisibility(View.VISIBLE);
          }
        }),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[7], scaleByRatio(-77.f), 0), 300L, 700L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[10], 0, scaleByRatio(78.f)), 500L, 600L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[3], 0, scaleByRatio(-73.f)), 200L, 1100L),

        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[6], scaleByRatio(35.f), scaleByRatio(-6.f)), 200L, 1300L),
        ViewAnimations.withTiming(ViewAnimations.scaleInView(views[5], scaleByRatio(35.f), scaleByRatio(-6.f)), 200L, 1300L),
        ViewAnimations.withTiming(ViewAnimations.slideInView(views[4], scaleByRatio(25.f), 0), 200L, 1400L, new AnimatorListenerAdapter() {
          @Override public void onAnimationStart(Animator animation) {
            // swap the intermediate views for the final one
            views[8].setVisibility(View.INVISIBLE);
            views[7].setVisibility(View.INVISIBLE);
            // views[11] has no animator, so it appears at once as views[4] begins to slide.
            views[11].setVisibility(View.VISIBLE);
          }
        })
    );

    return animatorSet;
  }
}

/*
 * Builds the staged reveal for the building006 layout's eight parts in one AnimatorSet. One
 * listener swaps views[4] out for views[7], and showAllViews is overridden so the instant end
 * state matches. views[5] uses scaleInViewFrom with an extra 0.
 */
package cn.alveria.view.buildings;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.scaleInViewFrom;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.BuildingResources.BuildingViewIds.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.BuildingResources.BuildingLayoutIds;

public class BuildingView006 extends BaseBuildingView {

    public BuildingView006(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building006;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08
        };
    }

    @Override
    public void showAllViews() {
        // super runs first so every part is visible before one is turned off; reversing the order
        // would leave views[4] showing.
        super.showAllViews();
        // Part 4 is hidden again once part 2 starts its slide, at 600 ms, so the final state must
        // not show it.
        views[4].setVisibility(View.INVISIBLE);
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[4]), 200, 400),
                withTiming(slideInView(views[2], 0, scaleByRatio(94)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Both changes share one callback, so the swap of buildingView05 for
                        // buildingView08 happens at the same moment.
                        views[4].setVisibility(View.INVISIBLE);
                        views[7].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[3], scaleByRatio(-77), 0), 500, 600),
                withTiming(slideInView(views[6], 0, scaleByRatio(94)), 200, 1100),
                withTiming(scaleInViewFrom(views[5], scaleByRatio(40), scaleByRatio(-24), 0), 200, 1300)
        );
        return animatorSet;
    }
}

/*
 * Plays the entrance of building layout 018 as one AnimatorSet of seven animated steps, all
 * started together with staggered offsets from 0 to 1100 ms. getViewIds lists the eight parts that
 * getAnim reaches as views[0] to views[7]. views[6] has no animator of its own; the listener on
 * the views[2] slide makes it visible when that slide starts at 600 ms.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;

import cn.alveria.widget.WidgetResources.BuildingLayoutIds;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.scaleInViewFrom;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.WidgetResources.BuildingViewIds.*;

/**
 * Entrance animation of building layout 018.
 */
public class BuildingEighteenAnim extends BaseBuildingView {

    public BuildingEighteenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building018;
    }

    @Override
    protected int[] getViewIds() {
        // views[7] is the highest index getAnim uses, so the list needs all eight ids.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The last number of each withTiming call is the step's start in ms. views[4] and views[3]
        // are given identical offsets and both start at 1100 ms, so they appear as a pair;
        // views[5] starts with the slide at 600 ms.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[7]), 200, 400),

                withTiming(slideInView(views[2], 0, scaleByRatio(91)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[6].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[5], scaleByRatio(-77), 0), 500, 600),
                withTiming(scaleInViewFrom(views[4], scaleByRatio(37), scaleByRatio(-7), 0), 200, 1100),
                withTiming(scaleInViewFrom(views[3], scaleByRatio(37), scaleByRatio(-7), 0), 200, 1100)
        );
        return animatorSet;
    }
}

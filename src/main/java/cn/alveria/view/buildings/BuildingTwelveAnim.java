/*
 * Plays the entrance of building layout 012 as one AnimatorSet of six animated steps, with starts
 * from 0 to 800 ms, the earliest final start of these layouts. views[0], views[1] and views[2]
 * scale in 200 ms apart. The views[3] slide at 600 ms reveals views[6], which has no animator.
 * views[5] scales in at that same moment, and views[4] slides in last at 800 ms.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;

import cn.alveria.widget.WidgetResources.BuildingLayoutIds;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.WidgetResources.BuildingViewIds.*;

/**
 * Entrance animation of building layout 012.
 */
public class BuildingTwelveAnim extends BaseBuildingView {

    public BuildingTwelveAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building012;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim uses views[0] to views[6], one index for each of the seven ids.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // Both slides take scaleByRatio(152), the largest slide argument among these layouts.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[2]), 200, 400),
                withTiming(slideInView(views[3],0, scaleByRatio(152)), 500,600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[6].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[5],scaleByRatio(-77), 0), 500, 600),
                withTiming(slideInView(views[4],0, scaleByRatio(152)), 500, 800)
        );
        return animatorSet;
    }
}

/*
 * Plays the entrance of building layout 007 as one AnimatorSet of six animated steps, with start
 * offsets from 0 to 1100 ms. getViewIds lists seven parts. views[6] gets no animator and is made
 * visible by the listener on the views[2] slide at 400 ms. views[3] enters last through
 * scaleInViewFrom, which takes three arguments after the view where scaleInView takes two.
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
 * Entrance animation of building layout 007.
 */
public class BuildingSevenAnim extends BaseBuildingView {

    public BuildingSevenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building007;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim reaches views[0] to views[6], one index per id listed.
        return new int[]{buildingView01,buildingView02,buildingView03,buildingView04,buildingView05,buildingView06,buildingView07};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // views[4] starts with the slide at 400 ms. The two slides, views[2] and views[5], both
        // pass scaleByRatio(94).
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(slideInView(views[2],0, scaleByRatio(94)), 500,400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[6].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[4],scaleByRatio(-77), 0), 500,400),
                withTiming(slideInView(views[5],0, scaleByRatio(94)), 200, 900),
                withTiming(scaleInViewFrom(views[3],scaleByRatio(40), scaleByRatio(-24),0), 200, 1100)
        );
        return animatorSet;
    }
}

/*
 * Plays the entrance of building layout 008 as one AnimatorSet whose steps all start together but
 * with their own offsets, from 0 to 1400 ms. getLayoutResId and getViewIds name the layout and its
 * nine parts, which getAnim reaches as views[0] to views[8]. views[8] scales in at 400 ms and is
 * hidden again at 600 ms, when the views[2] slide starts and views[4] appears. showAllViews keeps
 * that hidden state, so the finished picture matches the end of the animation.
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
 * Entrance animation of building layout 008.
 */
public class BuildingEightAnim extends BaseBuildingView {

    public BuildingEightAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building008;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim and showAllViews reach views[0] to views[8], nine indexes to match the nine ids
        // listed here.
        return new int[]{buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06, buildingView07,buildingView08,buildingView09};
    }

    @Override
    public void showAllViews() {
        // The base call runs first, so the hide below comes after it and decides the state of
        // views[8].
        super.showAllViews();
        // views[8] is hidden again at 600 ms of the show, so the final state must not show it.
        views[8].setVisibility(INVISIBLE);
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // The last number of each withTiming call is that step's start in ms. Steps that share a
        // start, such as views[2] and views[3] at 600, run side by side.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[8]), 200, 400),
                withTiming(slideInView(views[2],0, scaleByRatio(94)), 500,600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // swap the placeholder part for the final one
                        views[8].setVisibility(INVISIBLE);
                        // views[4] has no animator in this set, so this line is the only thing
                        // that shows it during the run.
                        views[4].setVisibility(VISIBLE);
                    }
                }),

                withTiming(scaleInView(views[3],scaleByRatio(-77), 0), 500,600),
                withTiming(slideInView(views[7],0, scaleByRatio(94)), 200, 1100),

                withTiming(scaleInViewFrom(views[5],scaleByRatio(-49), scaleByRatio(-24),0), 200, 1300),
                withTiming(scaleInViewFrom(views[6],scaleByRatio(48), scaleByRatio(-24),0), 200, 1400)
        );
        return  animatorSet;
    }
}

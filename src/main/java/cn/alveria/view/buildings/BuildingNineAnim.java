/*
 * Plays the entrance of building layout 009 as one AnimatorSet of nine animated steps, with starts
 * from 0 to 1500 ms. views[0], views[1] and views[9] scale in first, 200 ms apart. The views[2]
 * slide at 600 ms then reveals views[8], the one part with no animator. The closing slides of
 * views[6], views[4] and views[5] start 100 ms apart from 1300 ms. Every slide here takes the same
 * scaleByRatio(92) argument.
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
 * Entrance animation of building layout 009.
 */
public class BuildingNineAnim extends BaseBuildingView {

    public BuildingNineAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building009;
    }

    @Override
    protected int[] getViewIds() {
        // The ten ids match the indexes views[0] to views[9] that getAnim uses.
        return new int[]{buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08, buildingView09, buildingView10};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // views[7] starts with the views[2] slide at 600 ms, and views[3] follows at 800 ms,
        // before the last three slides.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[9]), 200, 400),

                withTiming(slideInView(views[2],0, scaleByRatio(92)), 500,600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[8].setVisibility(VISIBLE);
                    }
                }),

                withTiming(scaleInView(views[7],scaleByRatio(-77), 0), 500,600),
                withTiming(slideInView(views[3],0, scaleByRatio(92)), 500,800),

                withTiming(slideInView(views[6],0, scaleByRatio(92)), 200, 1300),
                withTiming(slideInView(views[4],0, scaleByRatio(92)), 200, 1400),
                withTiming(slideInView(views[5],0, scaleByRatio(92)), 200, 1500)
        );
        return  animatorSet;
    }
}

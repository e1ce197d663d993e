/*
 * Plays the entrance of building layout 015 as one AnimatorSet of ten animated steps, started
 * together with offsets from 0 to 1300 ms. getViewIds lists eleven parts. views[10] has no
 * animator and is made visible by the listener on the views[5] slide at 400 ms. Here the first
 * slide is views[5], not views[2]. views[2] slides in late, at 1100 ms, and is the only slide
 * given a nonzero first offset.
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
 * Entrance animation of building layout 015.
 */
public class BuildingFifteenAnim extends BaseBuildingView {

    public BuildingFifteenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building015;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim reaches views[0] to views[10], so all eleven ids are in use.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09, buildingView10, buildingView11};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // Three steps share the 600 ms start: views[4], views[6] and views[9]. views[7] at 1000 ms
        // is the only step whose middle number is 100 rather than 200 or 500.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),

                withTiming(slideInView(views[5], 0, scaleByRatio(100)), 500, 400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[10].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[8], scaleByRatio(-105), 0), 500, 400),
                withTiming(slideInView(views[4], 0, scaleByRatio(135)), 500, 600),

                withTiming(slideInView(views[6], 0, scaleByRatio(135)), 500, 600),
                withTiming(scaleInView(views[9], scaleByRatio(31), scaleByRatio(14)), 500, 600),

                withTiming(scaleInView(views[7], scaleByRatio(-12), scaleByRatio(-51)), 100, 1000),
                withTiming(slideInView(views[2], scaleByRatio(25), scaleByRatio(25)), 200, 1100),
                withTiming(scaleInView(views[3], 0, scaleByRatio(35)), 200, 1300)
        );
        return animatorSet;
    }
}

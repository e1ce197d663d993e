/*
 * Plays the entrance of building layout 010 as one AnimatorSet of seven animated steps, with
 * starts from 0 to 1200 ms, over the eight parts getViewIds lists. views[0], views[1] and views[6]
 * scale in 200 ms apart. The views[2] slide at 600 ms then reveals views[7], which has no
 * animator. views[5] is the only scale step given two nonzero offsets, and views[3] and views[4]
 * slide in last, 100 ms apart.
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
 * Entrance animation of building layout 010.
 */
public class BuildingTenAnim extends BaseBuildingView {

    public BuildingTenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building010;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim uses views[0] to views[7], one index per id.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // All three slides pass scaleByRatio(86) as their second argument.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[6]), 200, 400),
                withTiming(slideInView(views[2],0, scaleByRatio(86)), 500,600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[7].setVisibility(VISIBLE);
                    }
                }),

                withTiming(scaleInView(views[5],scaleByRatio(-91), scaleByRatio(9)), 500,600),
                withTiming(slideInView(views[3],0, scaleByRatio(86)), 200, 1100),

                withTiming(slideInView(views[4],0, scaleByRatio(86)), 200, 1200)
        );
        return animatorSet;
    }
}

/*
 * Plays the entrance of building layout 014 as one AnimatorSet of eight animated steps, with start
 * offsets from 0 to 1100 ms. Unlike the other building animations here, the first part to scale in
 * is views[1], and views[0] comes last at 1100 ms. views[8] has no animator; the listener on the
 * views[4] slide makes it visible at 400 ms.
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
 * Entrance animation of building layout 014.
 */
public class BuildingFourteenAnim extends BaseBuildingView {

    public BuildingFourteenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building014;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim uses views[0] to views[8], one index for each of the nine ids listed.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The views[4] slide and views[6] start together at 400 ms. views[3], views[5] and
        // views[7] all start at 600 ms.
        animatorSet.playTogether(
                withTiming(scaleInView(views[1]), 200, 0),
                withTiming(scaleInView(views[2]), 200, 200),
                withTiming(slideInView(views[4], 0, scaleByRatio(135)), 500, 400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[8].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[6], scaleByRatio(-105), 0), 500, 400),
                withTiming(slideInView(views[3], 0, scaleByRatio(100)), 500, 600),
                withTiming(slideInView(views[5], 0, scaleByRatio(100)), 500, 600),
                withTiming(scaleInView(views[7], scaleByRatio(8), 0), 300, 600),
                withTiming(scaleInView(views[0], 0,scaleByRatio(33)), 200, 1100)
        );
        return animatorSet;
    }
}

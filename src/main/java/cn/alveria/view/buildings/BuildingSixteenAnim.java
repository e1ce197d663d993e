/*
 * Plays the entrance of building layout 016 as one AnimatorSet of ten animated steps, starting
 * from 0 to 1200 ms across eleven parts. views[4] and views[5] scale in at 300 and 400 ms with
 * mirrored first offsets, scaleByRatio(-50) and scaleByRatio(50). The views[2] slide at 600 ms
 * then reveals views[9], the only part with no animator. views[3], views[10] and views[6] start
 * together at 800 ms, and views[8] closes at 1200 ms.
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
 * Entrance animation of building layout 016.
 */
public class BuildingSixteenAnim extends BaseBuildingView {

    public BuildingSixteenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building016;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim reaches every index from views[0] to views[10], matching the eleven ids here.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09, buildingView10, buildingView11};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // views[3] and views[10] take the same slide argument, scaleByRatio(100), and the same 800
        // ms start, so they move as a pair.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),

                withTiming(scaleInView(views[4], scaleByRatio(-50), 0), 200, 300),
                withTiming(scaleInView(views[5], scaleByRatio(50), 0), 200, 400),

                withTiming(slideInView(views[2], 0, scaleByRatio(135)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[9].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[7], scaleByRatio(-106), 0), 500, 600),
                withTiming(slideInView(views[3], 0, scaleByRatio(100)), 500, 800),
                withTiming(slideInView(views[10], 0, scaleByRatio(100)), 500, 800),
                withTiming(scaleInView(views[6], scaleByRatio(7), 0), 500, 800),
                withTiming(scaleInView(views[8], 0, scaleByRatio(32)), 200, 1200)
        );
        return animatorSet;
    }
}

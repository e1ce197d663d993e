/*
 * Plays the entrance of building layout 017 as one AnimatorSet of seven animated steps, with start
 * offsets from 0 to 1300 ms, over the nine parts getViewIds lists. views[0], views[1] and views[8]
 * scale in 200 ms apart. The views[2] slide at 600 ms then also brings up two parts that have no
 * animator. views[3] scales in at 1100 ms with a negative second offset, and views[6] closes the
 * sequence at 1300 ms through scaleInViewFrom.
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
 * Entrance animation of building layout 017.
 */
public class BuildingSeventeenAnim extends BaseBuildingView {

    public BuildingSeventeenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building017;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim uses views[0] to views[8], so all nine ids are needed.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // views[4] shares the 600 ms start with the slide. The slide argument here is
        // scaleByRatio(77), the smallest slide value among these layouts.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[8]), 200, 400),

                withTiming(slideInView(views[2], 0, scaleByRatio(77)), 500, 600, new AnimatorListenerAdapter() {
                    // views[5] and views[7] are not animated themselves and rely on this listener
                    // to appear.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra parts as soon as the slide starts
                        views[5].setVisibility(VISIBLE);
                        views[7].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[4], scaleByRatio(-77), 0), 500, 600),
                withTiming(scaleInView(views[3], 0, scaleByRatio(-79)), 200, 1100),

                withTiming(scaleInViewFrom(views[6], scaleByRatio(40), scaleByRatio(-21), 0), 200, 1300)
        );
        return animatorSet;
    }
}

/*
 * Builds the staged reveal for the building032 layout's eleven parts in one AnimatorSet. Four
 * parts slide and five scale in. views[6] and views[10] have no animator and are only shown by
 * listeners when the slides of views[1] and views[3] start.
 */
package cn.alveria.view.buildings;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.BuildingResources.BuildingViewIds.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.BuildingResources.BuildingLayoutIds;

public class BuildingView032 extends BaseBuildingView {

    public BuildingView032(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building032;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06,
                buildingView07, buildingView08, buildingView09, buildingView10, buildingView11
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // views[4] and views[9] share the pair 300, 400 and so run together. views[8] and views[7]
        // both slide 60 scaled units, with the pairs 400, 1000 and 400, 1100.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(slideInView(views[1], scaleByRatio(0), scaleByRatio(85)), 500, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView07 stays hidden from resetViews until the slide of views[1]
                        // starts.
                        views[6].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[4], scaleByRatio(-100), scaleByRatio(0)), 300, 400),
                withTiming(scaleInView(views[9], scaleByRatio(55), scaleByRatio(5)), 300, 400),
                withTiming(slideInView(views[3], scaleByRatio(0), scaleByRatio(70)), 400, 700, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // This second listener is tied to the slide of views[3]. buildingView11 is
                        // not targeted by any animator here, so without this it stays invisible.
                        views[10].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[5], scaleByRatio(10), scaleByRatio(35)), 200, 900),
                withTiming(slideInView(views[8], scaleByRatio(0), scaleByRatio(60)), 400, 1000),
                withTiming(slideInView(views[7], scaleByRatio(0), scaleByRatio(60)), 400, 1100),
                withTiming(scaleInView(views[2], scaleByRatio(0), scaleByRatio(-55)), 300, 1300)
        );
        return animatorSet;
    }
}

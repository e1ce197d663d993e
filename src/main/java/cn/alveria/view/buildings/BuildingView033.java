/*
 * Builds the staged reveal for the building033 layout's eleven parts in one AnimatorSet. Three
 * parts slide and seven scale in. views[10] has no animator and is shown only when the slide of
 * views[4] starts.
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

public class BuildingView033 extends BaseBuildingView {

    public BuildingView033(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building033;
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
        // views[4] and views[5] slide by the same 80 units, with the pairs 500, 200 and 500, 300.
        // views[8] and views[9] share the offsets -13 and -5 and the pair 200, 1200, so they scale
        // in together.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(slideInView(views[4], scaleByRatio(0), scaleByRatio(80)), 500, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Only the slide of views[4] carries a listener, so the start of the
                        // views[5] slide does not reveal buildingView11.
                        views[10].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(slideInView(views[5], scaleByRatio(0), scaleByRatio(80)), 500, 300),
                withTiming(scaleInView(views[1], scaleByRatio(-100), scaleByRatio(0)), 300, 500),
                withTiming(scaleInView(views[6], scaleByRatio(53), scaleByRatio(-33)), 200, 800),
                withTiming(scaleInView(views[3], scaleByRatio(-17), scaleByRatio(65)), 200, 1000),
                withTiming(scaleInView(views[7], scaleByRatio(-53), scaleByRatio(30)), 200, 1100),
                withTiming(scaleInView(views[8], scaleByRatio(-13), scaleByRatio(-5)), 200, 1200),
                withTiming(scaleInView(views[9], scaleByRatio(-13), scaleByRatio(-5)), 200, 1200),
                withTiming(slideInView(views[2], scaleByRatio(60), scaleByRatio(35)), 300, 1500)
        );
        // Offsets are computed once here. A later measure with a new width leaves this animator's
        // values unchanged until getShowAnim builds a new one.
        return animatorSet;
    }
}

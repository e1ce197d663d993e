/*
 * Builds the staged reveal for the building004 layout's ten parts in one AnimatorSet. Two parts
 * slide by 89 scaled units and the rest scale in. views[7] is shown without animation once the
 * slide of views[3] starts, and views[4] alone goes through scaleInViewFrom.
 */
package cn.alveria.view.buildings;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.scaleInViewFrom;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.BuildingResources.BuildingViewIds.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import cn.alveria.widget.BuildingResources.BuildingLayoutIds;

public class BuildingView004 extends BaseBuildingView {

    public BuildingView004(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building004;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08, buildingView09, buildingView10
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // views[4] and views[5] both use offsets 41 and -29 and the pair 200, 1500, so they run
        // side by side. Only views[4] takes the extra 0 through scaleInViewFrom.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[9]), 200, 400),
                withTiming(slideInView(views[3], 0, scaleByRatio(89)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView08 has no animator of its own, so during the reveal this
                        // listener is the only thing that makes it visible again.
                        views[7].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[2], scaleByRatio(-77), 0), 500, 600),
                withTiming(scaleInView(views[6], 0, scaleByRatio(-118)), 200, 1100),
                withTiming(slideInView(views[8], 0, scaleByRatio(89)), 200, 1300),
                withTiming(scaleInViewFrom(views[4], scaleByRatio(41), scaleByRatio(-29), 0), 200, 1500),
                withTiming(scaleInView(views[5], scaleByRatio(41), scaleByRatio(-29)), 200, 1500)
        );
        return animatorSet;
    }
}

/*
 * Builds the staged reveal for the building001 layout, whose eight parts are the ids listed below.
 * Seven parts animate in one AnimatorSet, and the eighth only becomes visible when the slide of
 * views[2] starts.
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

public class BuildingView001 extends BaseBuildingView {

    public BuildingView001(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building001;
    }

    @Override
    protected int[] getViewIds() {
        // This order sets the indexes used in getAnim, so views[7] is buildingView08.
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts every child at once, so list order is not reveal order. The stagger
        // comes only from the numbers passed to withTiming, and the offsets come from scaleByRatio
        // at build time.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(slideInView(views[2], 0, scaleByRatio(102)), 500, 400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView08 has no animation of its own and stays invisible from
                        // resetViews until this point.
                        views[7].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[6], scaleByRatio(-77), 0), 500, 400),
                withTiming(scaleInView(views[4], 0, scaleByRatio(-6)), 200, 900),
                withTiming(scaleInView(views[3], 0, scaleByRatio(-23)), 200, 1100),
                withTiming(scaleInView(views[5], scaleByRatio(-16), scaleByRatio(45)), 200, 1300)
        );
        return animatorSet;
    }


}

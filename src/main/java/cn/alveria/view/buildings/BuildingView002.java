/*
 * Builds the staged reveal for the building002 layout, which has eleven parts. Ten parts animate
 * together in one AnimatorSet, with views[8] listed third with the pair 200, 400. views[10] is
 * shown, not animated, once the slide of views[2] starts.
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

public class BuildingView002 extends BaseBuildingView {

    public BuildingView002(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building002;
    }

    @Override
    protected int[] getViewIds() {
        // views[8] through views[10] are buildingView09 through buildingView11.
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08, buildingView09, buildingView10, buildingView11
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The timing pairs are not in list order: views[4] at 200, 1200 is listed after views[7]
        // at 200, 1300. This makes no difference, since playTogether starts all children at once.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[8]), 200, 400),
                withTiming(slideInView(views[2], 0, scaleByRatio(102)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView11 would otherwise stay invisible, as resetViews hides it
                        // and no animator targets it.
                        views[10].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[9], scaleByRatio(-79.5f), scaleByRatio(1)), 500, 600),
                withTiming(slideInView(views[5], 0, scaleByRatio(102)), 200, 1100),
                withTiming(slideInView(views[6], 0, scaleByRatio(102)), 200, 1200),
                withTiming(slideInView(views[7], 0, scaleByRatio(102)), 200, 1300),
                withTiming(scaleInView(views[4], 0, scaleByRatio(-6)), 200, 1200),
                withTiming(scaleInView(views[3], 0, scaleByRatio(-21)), 200, 1400)
        );
        return animatorSet;
    }
}

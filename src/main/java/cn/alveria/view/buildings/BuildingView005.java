/*
 * Builds the staged reveal for the building005 layout's eight parts in one AnimatorSet. views[2]
 * and views[3] slide by 85 scaled units, and views[4] gets 25 for both of its offsets. views[6] is
 * only made visible when the slide of views[2] starts.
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

public class BuildingView005 extends BaseBuildingView {

    public BuildingView005(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building005;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // At a 259-pixel width scale is 1 and the offsets are used as written. At 518 pixels, -82
        // becomes -164 and 85 becomes 170.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[7]), 200, 400),
                withTiming(slideInView(views[2], 0, scaleByRatio(85)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView07 is not animated, so it stays hidden from resetViews until
                        // this listener runs.
                        views[6].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[5], scaleByRatio(-82), scaleByRatio(6)), 500, 600),
                withTiming(slideInView(views[3], 0, scaleByRatio(85)), 200, 1100),
                withTiming(slideInView(views[4], scaleByRatio(25), scaleByRatio(25)), 200, 1300)
        );
        return animatorSet;
    }

}

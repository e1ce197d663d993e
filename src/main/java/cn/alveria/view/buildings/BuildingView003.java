/*
 * Builds the staged reveal for the building003 layout's eight parts in one AnimatorSet. views[3]
 * carries the slide of 102 scaled units, and views[2] scales in with the same timing pair beside
 * it at an offset of -79.5.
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

public class BuildingView003 extends BaseBuildingView {


    public BuildingView003(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building003;
    }

    @Override
    protected int[] getViewIds() {
        // Index order matters here: views[6] is buildingView07, and views[7], which is never
        // animated, is buildingView08.
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
                , buildingView07, buildingView08
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(scaleInView(views[6]), 200, 400),
                withTiming(slideInView(views[3], 0, scaleByRatio(102)), 500, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // This runs when the slide of views[3] starts; until then buildingView08
                        // stays hidden from resetViews.
                        views[7].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[2], scaleByRatio(-79.5f), 0), 500, 600),
                withTiming(scaleInView(views[4], 0, scaleByRatio(-21)), 200, 1100),
                withTiming(scaleInView(views[5], 0, scaleByRatio(-6)), 200, 1300)
        );
        return animatorSet;
    }
}

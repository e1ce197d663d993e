/*
 * Builds the staged reveal for the building034 layout's four parts. views[0] scales in, views[2]
 * slides by 100 scaled units, and views[1] scales in at offsets -80 and 0. views[3] is shown
 * without animation when the slide starts.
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

public class BuildingView034 extends BaseBuildingView {

    public BuildingView034(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building034;
    }

    @Override
    protected int[] getViewIds() {
        // views[3] is buildingView04, the part with no animator.
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04
        };
    }


    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(slideInView(views[2], scaleByRatio(0), scaleByRatio(100)), 500, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Until this runs, buildingView04 stays invisible from resetViews. Width
                        // changes the slide distance, so 100 becomes 200 at 518 pixels, but it
                        // does not change this listener.
                        views[3].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[1], scaleByRatio(-80), scaleByRatio(0)), 300, 400)
        );
        return animatorSet;
    }
}

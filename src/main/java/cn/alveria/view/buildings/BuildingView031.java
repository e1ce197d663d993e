/*
 * Builds the staged reveal for the building031 layout's six parts in one AnimatorSet. views[1]
 * slides by 80 scaled units, and three parts scale in at set offsets. views[5] is shown without
 * animation when that slide starts.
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

public class BuildingView031 extends BaseBuildingView {

    public BuildingView031(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building031;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Only views[5] lacks an animator, and each of the other five has one entry here.
        // playTogether starts them all at once, so the stagger lives in the withTiming numbers.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(slideInView(views[1], scaleByRatio(0), scaleByRatio(80)), 500, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // buildingView06 stays invisible from resetViews until the slide of
                        // views[1] starts.
                        views[5].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[4], scaleByRatio(-80), scaleByRatio(0)), 300, 400),
                withTiming(scaleInView(views[2], scaleByRatio(5), scaleByRatio(-60)), 200, 700),
                withTiming(scaleInView(views[3], scaleByRatio(40), scaleByRatio(10)), 200, 800)
        );
        // The offsets inside are fixed at this point: with a measured width of 518, scale is 2, so
        // the -80 of views[4] is -160 for the life of this animator.
        return animatorSet;
    }
}

/*
 * Building25View describes one animated building: the layout to inflate, fourteen ids to collect,
 * and an entrance animation built over the inherited views array. getAnim puts eleven clips into
 * one AnimatorSet with playTogether, so each clip's start delay counts from the start of the set
 * and the listing order has no effect. The base and lower pieces pop in first, four side pieces
 * scale in from paired offsets, and four more slide in on y between 800 and 1600 ms.
 */
package cn.alveria.view.buildings;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import cn.alveria.widget.R;

public class Building25View extends BaseBuildingView {

    public Building25View(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building025;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim indexes views up to views[13], one index for each of the fourteen ids listed
        // here.
        return new int[] {
            R.id.buildingView01,
            R.id.buildingView02,
            R.id.buildingView03,
            R.id.buildingView04,
            R.id.buildingView05,
            R.id.buildingView06,
            R.id.buildingView07,
            R.id.buildingView08,
            R.id.buildingView09,
            R.id.buildingView10,
            R.id.buildingView11,
            R.id.buildingView12,
            R.id.buildingView13,
            R.id.buildingView14
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet set = new AnimatorSet();
        // Worked timing: views[2] starts at 400 ms from +52 on x and views[4] at 500 ms from -52,
        // a mirrored pair, and views[3] and views[5] mirror each other on y the same way. views[6]
        // starts last, at 1100 ms, with a 500 ms clip, so the whole set finishes at 1600 ms.
        set.playTogether(
            withTiming(scaleInView(views[0]), 200, 0),
            withTiming(scaleInView(views[1]), 200, 200),

            withTiming(scaleInView(views[3], 0, scaleByRatio(30)), 200, 300),
            withTiming(scaleInView(views[2], scaleByRatio(52), 0), 200, 400),

            withTiming(scaleInView(views[4], scaleByRatio(-52), 0), 200, 500),
            withTiming(scaleInView(views[5], 0, scaleByRatio(-30)), 200, 600),

            withTiming(slideInView(views[7], 0, scaleByRatio(50)), 500, 800, new AnimatorListenerAdapter() {
                // views[10], views[11] and views[13] have no animation of their own and appear
                // when views[7] starts sliding.
                @Override
                public void onAnimationStart(Animator animation) {
                    views[10].setVisibility(View.VISIBLE);
                    views[11].setVisibility(View.VISIBLE);
                    views[13].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(scaleInView(views[12], scaleByRatio(-99), 0), 500, 1000),

            withTiming(slideInView(views[8], 0, scaleByRatio(70)), 500, 900),
            withTiming(slideInView(views[9], 0, scaleByRatio(30)), 500, 1000),
            withTiming(slideInView(views[6], 0, scaleByRatio(90)), 500, 1100)
        );
        return set;
    }
}

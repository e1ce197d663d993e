/*
 * Building27View sets up a twelve-id building scene and its entrance animation, played as one
 * AnimatorSet of eleven clips. views[11] has no clip of its own and is switched on by the listener
 * on views[1]. The sequence ends with views[4], views[6] and views[7] sliding in together from the
 * same diagonal offset.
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

public class Building27View extends BaseBuildingView {

    public Building27View(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building027;
    }

    @Override
    protected int[] getViewIds() {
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
            R.id.buildingView12
        };
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet set = new AnimatorSet();
        // Clips are grouped by piece, not by time: views[9] at 600 ms is listed before views[1]
        // and views[2], which both start at 400 ms. The final three start at 1300 ms and last 400
        // ms, so the set ends at 1700 ms.
        set.playTogether(
            withTiming(scaleInView(views[0]), 200, 0),
            withTiming(scaleInView(views[10], scaleByRatio(-25), scaleByRatio(-25)), 200, 200),
            withTiming(scaleInView(views[9]), 200, 600),

            withTiming(slideInView(views[1], 0, scaleByRatio(40)), 500, 400, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // views[11] has no animator and appears the moment views[1] starts sliding, at
                    // 400 ms.
                    views[11].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(slideInView(views[5], 0, scaleByRatio(80)), 500, 600),
            withTiming(scaleInView(views[8], scaleByRatio(-105), 0), 200, 600),

            withTiming(slideInView(views[2], 0, scaleByRatio(80)), 500, 400),
            withTiming(scaleInView(views[3], scaleByRatio(-70), scaleByRatio(-40)), 200, 1000),

            withTiming(slideInView(views[4], scaleByRatio(100), scaleByRatio(-100)), 400, 1300),
            withTiming(slideInView(views[6], scaleByRatio(100), scaleByRatio(-100)), 400, 1300),
            withTiming(slideInView(views[7], scaleByRatio(100), scaleByRatio(-100)), 400, 1300)
        );
        return set;
    }
}

/*
 * Building28View builds a scene from nine of the buildingView ids and animates it with six clips.
 * Three of those clips carry listeners that switch other views on or off. views[8] is a passing
 * piece: it scales in at 600 ms and is hidden again once views[2] starts.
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

public class Building28View extends BaseBuildingView {

    public Building28View(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building028;
    }

    @Override
    protected int[] getViewIds() {
        // The list skips buildingView03, 04 and 09. getAnim and showAllViews use indexes up to
        // views[8], one for each of these nine entries.
        return new int[] {
            R.id.buildingView01,
            R.id.buildingView02,
            R.id.buildingView05,
            R.id.buildingView06,
            R.id.buildingView07,
            R.id.buildingView08,
            R.id.buildingView10,
            R.id.buildingView11,
            R.id.buildingView12
        };
    }

    @Override
    public void showAllViews() {
        super.showAllViews();
        // views[8] is hidden again at 1000 ms of the show, so the final state must not show it.
        views[8].setVisibility(View.INVISIBLE);
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet set = new AnimatorSet();
        // Timeline: views[6] appears at 600 ms together with views[8]. At 1000 ms views[8] is
        // hidden and views[7] and views[3] are shown. views[4] scales in at 1200 ms, and views[1]
        // slides in last, at 1600 ms for 500 ms, so the set ends at 2100 ms.
        set.playTogether(
            withTiming(scaleInView(views[0]), 200, 0),
            withTiming(slideInView(views[5], scaleByRatio(135), scaleByRatio(76)), 400, 200),

            withTiming(scaleInView(views[8], scaleByRatio(-60), scaleByRatio(20)), 300, 600, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    views[6].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(scaleInView(views[4], scaleByRatio(-82), scaleByRatio(16)), 500, 1200),

            withTiming(slideInView(views[2], 0, scaleByRatio(93)), 500, 1000, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator anim) {
                    // views[8] finished scaling at 900 ms (600 + 300), so it stays fully on screen
                    // for about 100 ms before this hides it.
                    views[8].setVisibility(View.INVISIBLE);
                    views[7].setVisibility(View.VISIBLE);
                    // views[3], the roof on views[2], has no animator and appears as views[2] starts.
                    views[3].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(slideInView(views[1], scaleByRatio(100), scaleByRatio(-70)), 500, 1600)
         );
        return set;
    }
}

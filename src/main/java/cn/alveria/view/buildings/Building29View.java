/*
 * Building29View describes a sixteen-id building scene and its entrance AnimatorSet of thirteen
 * clips. Three views have no clip of their own. views[11] and views[14] appear when views[2]
 * starts at 500 ms. views[15] is shown at 800 ms and hidden at 1100 ms by listeners on two other
 * clips. views[13] is the one piece that also fades in, using scaleInViewFrom with a starting
 * alpha of 0.
 */
package cn.alveria.view.buildings;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.scaleInViewFrom;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import cn.alveria.widget.R;

public class Building29View extends BaseBuildingView {

    public Building29View(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building029;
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
            R.id.buildingView12,
            R.id.buildingView13,
            R.id.buildingView14,
            R.id.buildingView15,
            R.id.buildingView16
        };
    }

    @Override
    public void showAllViews() {
        super.showAllViews();
        // views[15] is hidden again at 1100 ms of the show, so the final state must not show it.
        views[15].setVisibility(View.INVISIBLE);
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet set = new AnimatorSet();
        // Start times run out of listing order: views[8] at 700 ms, views[6] at 800 ms and
        // views[13] at 900 ms are all listed after views[12] at 1000 ms. views[10] starts last, at
        // 1400 ms for 300 ms, so the set ends at 1700 ms.
        set.playTogether(
            withTiming(scaleInView(views[0]), 200, 0),

            withTiming(scaleInView(views[3], scaleByRatio(0), scaleByRatio(-35)), 200, 200),
            withTiming(scaleInView(views[4], scaleByRatio(40), scaleByRatio(-5)), 200, 200),

            withTiming(slideInView(views[2], scaleByRatio(0), scaleByRatio(78)), 500, 500, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    views[11].setVisibility(View.VISIBLE);
                    views[14].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(slideInView(views[7], scaleByRatio(0), scaleByRatio(60)), 500, 500),
            withTiming(slideInView(views[1], scaleByRatio(0), scaleByRatio(58)), 500, 500),

            withTiming(scaleInView(views[12], scaleByRatio(60), scaleByRatio(7)), 200, 1000),
            withTiming(scaleInView(views[8], scaleByRatio(10), scaleByRatio(-20)), 300, 700),

            withTiming(scaleInViewFrom(views[13], scaleByRatio(-68), scaleByRatio(15), 0f), 300, 900),
            withTiming(slideInView(views[6], scaleByRatio(0), scaleByRatio(50)), 300, 800, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // views[15] stays visible from the start of views[6] at 800 ms until views[5]
                    // starts at 1100 ms, a 300 ms window.
                    views[15].setVisibility(View.VISIBLE);
                }
            }),

            withTiming(scaleInView(views[9], scaleByRatio(-10), scaleByRatio(30)), 200, 1200),
            withTiming(scaleInView(views[5], scaleByRatio(-5), scaleByRatio(55)), 300, 1100, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Same hiding as in showAllViews, done here at the moment views[5] begins its
                    // scale-in.
                    views[15].setVisibility(View.INVISIBLE);
                }
            }),

            withTiming(scaleInView(views[10], scaleByRatio(-75), scaleByRatio(-20)), 300, 1400)
        );
        return set;
    }
}

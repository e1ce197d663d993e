/*
 * Building26View defines another building scene with the same three hooks: a layout, fourteen ids
 * and an entrance AnimatorSet whose clips all play together with absolute start delays. The base,
 * views[1] and views[13] pop in at 0, 200 and 400 ms. At 600 ms views[6] slides in diagonally
 * while views[8] scales in from an x offset. From 1000 ms on, seven pieces slide in on y one after
 * another.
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

public class Building26View extends BaseBuildingView {

    public Building26View(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.building026;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim reaches views[13], so this list needs all fourteen ids.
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
        // The closing cascade runs views[2], views[4], views[3], views[5], views[9], views[10],
        // views[11], which is not index order. Each clip lasts 200 ms and starts 100 ms after the
        // one before, so views[11] starts at 1600 ms and the set ends at 1800 ms.
        set.playTogether(
            withTiming(scaleInView(views[0]), 200, 0),
            withTiming(scaleInView(views[1]), 200, 200),
            withTiming(scaleInView(views[13]), 200, 400),

            withTiming(slideInView(views[6], scaleByRatio(12), scaleByRatio(34)), 500, 600, new AnimatorListenerAdapter() {
                // views[7] and views[12] have no animator and are shown when views[6] begins its
                // slide.
                @Override
                public void onAnimationStart(Animator animation) {
                    views[7].setVisibility(View.VISIBLE);
                    views[12].setVisibility(View.VISIBLE);
                }
            }),
            withTiming(scaleInView(views[8], scaleByRatio(-81), 0), 500, 600),

            withTiming(slideInView(views[2], 0, scaleByRatio(100)), 200, 1000),
            withTiming(slideInView(views[4], 0, scaleByRatio(100)), 200, 1100),
            withTiming(slideInView(views[3], 0, scaleByRatio(100)), 200, 1200),

            withTiming(slideInView(views[5], 0, scaleByRatio(100)), 200, 1300),
            withTiming(slideInView(views[9], 0, scaleByRatio(100)), 200, 1400),
            withTiming(slideInView(views[10], 0, scaleByRatio(100)), 200, 1500),

            withTiming(slideInView(views[11], 0, scaleByRatio(100)), 200, 1600)
        );
        return set;
    }
}

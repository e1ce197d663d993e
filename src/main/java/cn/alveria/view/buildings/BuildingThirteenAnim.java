/*
 * Plays the entrance of building layout 013 as one AnimatorSet of nine animated steps, starting
 * from 0 to 1300 ms over eleven parts. After views[0], three parts scale in at 200, 400 and 500
 * ms, each with both offsets at scaleByRatio(-15): views[1], views[5] and views[4]. The main slide
 * is views[3] at 700 ms, later than in most of these layouts. views[2] and views[9] follow at 900
 * ms, and views[6] and views[7] finish together at 1300 ms.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;

import cn.alveria.widget.WidgetResources.BuildingLayoutIds;

import static cn.alveria.view.buildings.ViewAnimations.scaleInView;
import static cn.alveria.view.buildings.ViewAnimations.slideInView;
import static cn.alveria.view.buildings.ViewAnimations.withTiming;
import static cn.alveria.widget.WidgetResources.BuildingViewIds.*;

/**
 * Entrance animation of building layout 013.
 */
public class BuildingThirteenAnim extends BaseBuildingView {

    public BuildingThirteenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building013;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim reaches views[0] to views[10], so all eleven ids are in use.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09, buildingView10, buildingView11};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet=new AnimatorSet();
        // The two slides take different arguments, scaleByRatio(132) for views[3] and
        // scaleByRatio(47) for views[2], where several other layouts reuse one value for every
        // slide.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1], scaleByRatio(-15), scaleByRatio(-15)), 200, 200),
                withTiming(scaleInView(views[5], scaleByRatio(-15), scaleByRatio(-15)), 200, 400),
                withTiming(scaleInView(views[4], scaleByRatio(-15), scaleByRatio(-15)), 200, 500),
                withTiming(slideInView(views[3], 0, scaleByRatio(132)), 500, 700, new AnimatorListenerAdapter() {
                    // views[8] and views[10] are only made visible here, when the views[3] slide
                    // starts at 700 ms.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra parts as soon as the slide starts
                        views[8].setVisibility(VISIBLE);
                        views[10].setVisibility(VISIBLE);
                    }
                }),
                withTiming(slideInView(views[2], 0, scaleByRatio(47)), 500, 900),
                withTiming(scaleInView(views[9], scaleByRatio(-95), 0), 500, 900),
                withTiming(scaleInView(views[6], scaleByRatio(40),scaleByRatio(25)), 200, 1300),
                withTiming(scaleInView(views[7], scaleByRatio(7), 0), 200, 1300)


        );
        return animatorSet;
    }
}

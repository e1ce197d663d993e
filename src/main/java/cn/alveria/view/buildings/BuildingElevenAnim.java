/*
 * Plays the entrance of building layout 011 as one AnimatorSet of ten animated steps, started
 * together with offsets from 0 to 1300 ms, across the eleven parts named by getViewIds. views[8]
 * is the one part without an animator. The listener on the views[2] slide makes it visible when
 * that slide starts at 400 ms, after only views[0] and views[1] have begun to scale in.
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
 * Entrance animation of building layout 011.
 */
public class BuildingElevenAnim extends BaseBuildingView {

    public BuildingElevenAnim(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building011;
    }

    @Override
    protected int[] getViewIds() {
        // getAnim uses every index from views[0] to views[10], so all eleven ids are needed.
        return new int[]{buildingView01, buildingView02,
                buildingView03, buildingView04, buildingView05, buildingView06, buildingView07, buildingView08,
                buildingView09, buildingView10, buildingView11};
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // After the slide, the steps are staged by start time: views[3] at 900 ms, views[4] at
        // 1000, views[5] with views[9] at 1200, and views[6] with views[10] at 1300 ms.
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[1]), 200, 200),
                withTiming(slideInView(views[2], 0, scaleByRatio(86)), 500, 400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // reveal the extra part as soon as the slide starts
                        views[8].setVisibility(VISIBLE);
                    }
                }),
                withTiming(scaleInView(views[7], scaleByRatio(-108), 0), 500, 400),

                withTiming(slideInView(views[3], 0, scaleByRatio(86)), 200, 900),
                withTiming(slideInView(views[4], 0, scaleByRatio(86)), 200, 1000),
                withTiming(scaleInView(views[5], scaleByRatio(-17), scaleByRatio(12)), 200, 1200),
                withTiming(scaleInView(views[9], scaleByRatio(35), scaleByRatio(-2)), 200, 1200),
                withTiming(scaleInView(views[6], 0, scaleByRatio(10)), 200, 1300),
                withTiming(scaleInView(views[10], scaleByRatio(-34), scaleByRatio(43)), 200, 1300)


        );
        return animatorSet;
    }
}

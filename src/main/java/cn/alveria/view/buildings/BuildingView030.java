/*
 * Builds the staged reveal for the building030 layout's eight parts in one AnimatorSet, with three
 * listeners that switch parts on and off as other animators start. views[3] is scaled in and later
 * hidden, and views[6] is shown for a while and then hidden again. showAllViews hides both so the
 * instant end state matches the animated one.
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

public class BuildingView030 extends BaseBuildingView {

    public BuildingView030(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return BuildingLayoutIds.building030;
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                buildingView01, buildingView02, buildingView03, buildingView04, buildingView05, buildingView06,
                buildingView07, buildingView08
        };
    }

    @Override
    public void showAllViews() {
        super.showAllViews();
        // Keep these two in line with the listeners in getAnim, because a part hidden at the end
        // of the reveal must be hidden here too.
        views[3].setVisibility(View.INVISIBLE);
        views[6].setVisibility(View.INVISIBLE);
    }

    @Override
    protected Animator getAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The listeners take effect as the timing pairs bring their animators in. views[6] is
        // shown when views[7] starts (200, 600), views[3] is hidden when views[1] starts (400,
        // 800), and views[6] is hidden again when views[4] starts (200, 1200).
        animatorSet.playTogether(
                withTiming(scaleInView(views[0]), 200, 0),
                withTiming(scaleInView(views[2], scaleByRatio(70), scaleByRatio(35)), 200, 200),
                withTiming(scaleInView(views[3], scaleByRatio(-20), scaleByRatio(-20)), 200, 400),
                withTiming(slideInView(views[7], scaleByRatio(0), scaleByRatio(30)), 200, 600, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        views[6].setVisibility(View.VISIBLE);
                    }
                }),
                withTiming(slideInView(views[1], scaleByRatio(0), scaleByRatio(58)), 400, 800, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // views[3] was scaled in by the entry timed 200, 400, and it is turned off
                        // once the slide of views[1] begins.
                        views[3].setVisibility(View.INVISIBLE);
                    }
                }),
                withTiming(scaleInView(views[4], scaleByRatio(10), scaleByRatio(10)), 200, 1200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        views[6].setVisibility(View.INVISIBLE);
                    }
                }),
                withTiming(scaleInView(views[5], scaleByRatio(-90), scaleByRatio(5)), 200, 1300)

        );
        return animatorSet;
    }
}

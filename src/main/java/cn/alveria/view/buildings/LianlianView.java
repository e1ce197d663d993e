/*
 * Switches one area between a locating view and the buildings so that only one is visible, and
 * passes data and listeners through to BuildingsView. Leaving the buildings cancels their
 * animations, and returning either plays the entry animation or shows them at once.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import cn.alveria.widget.R;

/**
 * 含楼动画的View
 *
 */
public class LianlianView extends RelativeLayout {

    public LianlianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    BuildingsView buildingsView;
    LocatingView locatingView;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lianlian, this);
        buildingsView = (BuildingsView) findViewById(R.id.buildingsView);
        locatingView = (LocatingView) findViewById(R.id.locatingView);
    }

    /**
     * 进入刷新动画
     */
    public void showLocating() {
        // Cancelling ends the buildings' show without starting the guide flip, and stops a
        // running flip.
        buildingsView.setVisibility(View.INVISIBLE);
        buildingsView.cancelAnimations();
        locatingView.setVisibility(View.VISIBLE);
        locatingView.startLocating();
    }

    /**
     * 隐藏楼，显示定位View并重置其状态
     */
    public void showLocatingResult() {
        buildingsView.setVisibility(View.INVISIBLE);
        // The same cancel as showLocating, but the locating view is reset rather than started.
        buildingsView.cancelAnimations();
        locatingView.setVisibility(View.VISIBLE);
        locatingView.resetLocating();
    }

    /**
     * 进入楼显示状态，带入场动画
     */
    public void showBuildings() {
        switchToBuildings(true);
    }

    /**
     * 从刷新动画转向到楼
     *
     * @param hasInAnim 是否需要入场动画，true 为需要
     */
    public void switchToBuildings(boolean hasInAnim) {
        locatingView.setVisibility(View.INVISIBLE);
        locatingView.stopLocating();
        buildingsView.setVisibility(View.VISIBLE);
        // show cancels any previous show animation before playing; showImmediately shows
        // everything at once and posts the end callback to any listener that is set.
        if (hasInAnim) {
            buildingsView.show();
        } else {
            buildingsView.showImmediately();
        }
    }

    /**
     * @param buildings 楼的数据，超过8个时只取前8个
     */
    public void setData(List<BuildingItem> buildings) {
        // An image loader must already be set, since BuildingsView reads it while binding.
        buildingsView.setData(buildings);
    }

    public void setOnBuildingAnimListener(Animator.AnimatorListener listener) {
        buildingsView.setOnBuildingAnimListener(listener);
    }

    public void setOnBuildingClickListener(BuildingsView.OnBuildingClickListener listener) {
        buildingsView.setOnBuildingClickListener(listener);
    }

    public void setBuildingsImageLoader(BuildingsView.ImageLoader imageLoader) {
        buildingsView.setImageLoader(imageLoader);
    }

    public void setBuildingGuideLabel(String labelText) {
        buildingsView.setBuildingGuideLabel(labelText);
    }

}

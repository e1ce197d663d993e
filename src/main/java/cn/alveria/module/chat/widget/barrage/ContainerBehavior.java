package cn.alveria.module.chat.widget.barrage;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.module.chat.widget.shopnav.ShopCustomNavView;

/**
 * Keeps this class from being stripped, because CoordinatorLayout creates it by reflection from
 * the layout XML.
 */
@Keep
public class ContainerBehavior extends CoordinatorLayout.Behavior<ViewGroup> {

    private int height;
    private ProgressListener listener;

    public ContainerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup child, View dependency) {
        return dependency instanceof ShopCustomNavView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewGroup child, View dependency) {
        init(parent, child, dependency);

        // Keeps the child one dependency height below the dependency's translated position, so it
        // slides along with the nav view.
        child.setTranslationY(height + dependency.getTranslationY());

        // Progress is 0 when the nav view is at rest and 1 when it has moved up by its full
        // height. Until the nav view is measured, height is 0 and no progress is reported.
        if (listener != null && height != 0)
            listener.onProgress(-dependency.getTranslationY() / height);

        return true;
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    private void init(CoordinatorLayout parent, ViewGroup child, View dependency) {
        // The height is cached on first use; a 0 measurement is read again on the next change.
        if (height == 0) {
            height = dependency.getMeasuredHeight();
        }
    }

    public void setOnProgressChangeListener(ProgressListener listener) {
        this.listener = listener;
    }
}

/*
 * Inflates a subclass's layout into this frame, gathers the child views that the subclass names by
 * id, and builds a staged reveal for them. getShowAnim cancels any earlier animator, hides every
 * part and returns a fresh animator from getAnim, which the caller must start. showAllViews shows
 * the end state without animating. Subclasses index views by the position of each id in
 * getViewIds.
 */
package cn.alveria.view.buildings;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseBuildingView extends FrameLayout {

    int[] viewIds;
    View[] views;
    Animator animator;
    float scale = 1f;

    public BaseBuildingView(Context context) {
        super(context);
        // Runs from the constructor, so getLayoutResId and getViewIds are called before subclass
        // fields are assigned and must not read them.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        viewIds = getViewIds();
        views = new View[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            // Each id must be in the inflated layout; views[i] pairs with viewIds[i].
            views[i] = findViewById(viewIds[i]);
        }
        // setLayerType exists from API 11, and software layers are forced only on API 11 to 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Offsets are given for a 259-unit wide layout and scaled to the measured width.
        scale = (float) getMeasuredWidth() / 259;
    }

    protected void resetViews() {
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        for (View view : views) {
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void showAllViews() {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public Animator getShowAnim() {
        resetViews();
        // Offsets are fixed when the animator is built. Before the first measure scale is 1, so
        // scaleByRatio(102) is 102; at a 518-pixel width it is 204.
        animator = getAnim();
        return animator;
    }

    protected float scaleByRatio(float origin) {
        return origin * scale;
    }

    protected abstract int getLayoutResId();

    protected abstract int[] getViewIds();

    protected abstract Animator getAnim();
}

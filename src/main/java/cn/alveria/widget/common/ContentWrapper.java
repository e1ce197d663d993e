/*
 * Wraps an existing view in a FrameLayout inflated from a container layout. The wrapper takes the
 * view's place and index in its parent, and the view moves into the content container. Mask views
 * go into a separate container of the same layout. setContent must be called on a view that
 * already has a parent, and only the first call that places the wrapper has effect.
 */
package cn.alveria.widget.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alveria.widget.toolbar.R;

/**
 * 为View提供包裹容器
 */
@Deprecated
public class ContentWrapper {
    private ContentLayout wrapper;

    public ContentWrapper(Context context) {
        wrapper = new ContentLayout(context);
    }

    public void setContent(View content) {
        wrapper.attachContent(content);
    }

    public void setMaskViews(View... maskViews) {
        wrapper.setMaskViews(maskViews);
    }

    /**
     * Content容器
     */
    private class ContentLayout extends FrameLayout {

        private View content;
        private ViewGroup topContainer;
        private ViewGroup contentContainer;
        private ViewGroup contentMaskContainer;
        private ViewGroup bottomContainer;
        private ViewGroup maskContainer;

        public ContentLayout(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.inject_container, this);
            topContainer = (ViewGroup) findViewById(R.id.topContainer);
            contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
            contentMaskContainer = (ViewGroup) findViewById(R.id.contentMaskContainer);
            bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
            maskContainer = (ViewGroup) findViewById(R.id.maskContainer);
        }

        /**
         * 包裹内容View
         *
         * @param view Content
         */
        public void attachContent(View view) {
            // A wrapper that already has a parent has been placed before, so later calls are
            // ignored and at most one view is ever wrapped.
            if (getParent() != null) return;
            content = view;
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            // Index and layout params are read before removal so the wrapper takes the view's
            // exact slot and sizing in the old parent.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, layoutParams);
            contentContainer.addView(view, 0);
        }

        /**
         * 设置蒙板View
         *
         * @param maskViews Content上的mask蒙板
         */
        public void setMaskViews(View... maskViews) {
            // A null array is ignored; an empty array clears the current masks, and any other
            // array replaces them.
            if (maskViews == null) return;
            maskContainer.removeAllViews();
            for (View v : maskViews) {
                maskContainer.addView(v);
            }
        }
    }
}

/*
 * Puts a FrameLayout container in a target view's place in its parent and moves the target into
 * the container's content slot, so extra views can be shown in the top, bottom, content-mask and
 * mask slots around it. ViewInjector forwards every call to its private InjectContainer, which
 * holds all the state. detach undoes attach.
 */
package cn.alveria.widget.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alveria.R;

public class ViewInjector {
    private InjectContainer injectContainer;

    public ViewInjector(Context context) {
        injectContainer = new InjectContainer(context);
    }

    public void attach(View targetView) {
        injectContainer.attach(targetView);
    }

    public void detach(View targetView) {
        injectContainer.detach(targetView);
    }

    public void setContentMaskViews(View... maskViews) {
        injectContainer.setContentMaskViews(maskViews);
    }

    public void setTopViews(View... topViews) {
        injectContainer.setTopViews(topViews);
    }

    public void setBottomViews(View... bottomViews) {
        injectContainer.setBottomViews(bottomViews);
    }

    public void setMaskViews(View... maskViews) {
        injectContainer.setMaskViews(maskViews);
    }

    /**
     * A FrameLayout whose inflated layout supplies the five slot groups; while attached it
     * occupies the target's old position in the hierarchy.
     */
    private class InjectContainer extends FrameLayout {

        private View targetView;
        private ViewGroup topContainer;
        private ViewGroup contentContainer;
        private ViewGroup contentMaskContainer;
        private ViewGroup bottomContainer;
        private ViewGroup maskContainer;

        public InjectContainer(Context context) {
            super(context);

            // Inflating with this as root puts the layout's views inside the container, so the
            // findViewById lookups below resolve within it.
            LayoutInflater.from(context).inflate(R.layout.inject_container, this);
            topContainer = (ViewGroup) findViewById(R.id.topContainer);
            contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
            contentMaskContainer = (ViewGroup) findViewById(R.id.contentMaskContainer);
            bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
            maskContainer = (ViewGroup) findViewById(R.id.maskContainer);
        }


        public void attach(View targetView) {
            // Only a container that is not yet in a hierarchy attaches, so a second attach is
            // ignored. The target must already sit in a ViewGroup parent, otherwise the parent
            // lookup gives null and the next call throws.
            if (this.getParent() == null) {
                this.targetView = targetView;
                ViewGroup parent = (ViewGroup) targetView.getParent();
                int index = parent.indexOfChild(targetView);
                ViewGroup.LayoutParams srcLp = targetView.getLayoutParams();
                // The target is removed here before it goes into contentContainer, because a view
                // can have only one parent.
                parent.removeView(targetView);
                // Reusing the target's old index and layout params keeps the sibling order and
                // gives the container the target's size rules. Example: a target that was child 2
                // of a LinearLayout with weight 1 becomes a container at child 2 with weight 1.
                parent.addView(this, index, srcLp);
                // Index 0 makes the target the first child of contentContainer, ahead of anything
                // already in it.
                contentContainer.addView(targetView, 0);
            }
        }

        /**
         * The argument is ignored and the target stored by attach is put back, at the container's
         * index and with the container's layout params. This happens only while the container has
         * a parent.
         */
        public void detach(View targetView) {
            if (this.getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                ViewGroup.LayoutParams srcLp = getLayoutParams();
                parent.removeView(this);
                // The target is taken out of contentContainer before it is re-added, since addView
                // throws for a view that still has a parent.
                contentContainer.removeView(this.targetView);
                parent.addView(this.targetView, index, srcLp);
            }
        }

        /**
         * Each slot setter replaces the slot's children in the order given. A null array leaves
         * the slot as it is, an empty one clears it, and each view passed must not already have a
         * parent.
         */
        public void setContentMaskViews(View... maskViews) {
            if (maskViews != null) {
                contentMaskContainer.removeAllViews();
                for (View v : maskViews) {
                    contentMaskContainer.addView(v);
                }
            }
        }

        public void setTopViews(View... topViews) {
            if (topViews != null) {
                topContainer.removeAllViews();
                for (View v : topViews) {
                    topContainer.addView(v);
                }
            }
        }

        public void setBottomViews(View... bottomViews) {
            if (bottomViews != null) {
                bottomContainer.removeAllViews();
                for (View v : bottomViews) {
                    bottomContainer.addView(v);
                }
            }
        }

        public void setMaskViews(View... maskViews) {
            if (maskViews != null) {
                maskContainer.removeAllViews();
                for (View v : maskViews) {
                    maskContainer.addView(v);
                }
            }
        }
    }
}

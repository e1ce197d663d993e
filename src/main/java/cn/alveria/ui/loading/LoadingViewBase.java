/*
 * Wraps a content view built by a subclass in a FrameLayout, together with an optional loading
 * overlay and empty view, and shows one of three states by toggling their visibility. The
 * constructors call init, which builds the content, loading and empty views in that order and then
 * applies NORMAL. Views added from outside are passed into the content view, while the class adds
 * its own children through addViewInternal. The current state is saved to and restored from a
 * Bundle, along with the superclass state and the subclass hooks.
 */
package cn.alveria.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alveria.R;

public abstract class LoadingViewBase<T extends View> extends FrameLayout {
    private static final String TAG = LoadingViewBase.class.getSimpleName();


    /**
     * Bundle keys for the saved state value and for the FrameLayout's own saved state.
     */
    private static final String KEY_STATE = "key_state";
    private static final String KEY_SUPER = "key_super";

    /**
     * When true, addView and setState write to the debug log.
     */
    protected boolean DEBUG = false;

    protected State mState;
    protected Context mContext;
    protected T mContentView;
    protected FrameLayout mContentViewWrapper;
    protected View mLoadingView;
    protected View mEmptyView;

    public LoadingViewBase(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Runs from the constructors, so the create methods run before any field initializers of a
     * subclass. The loading and empty views are added after the content wrapper, so FrameLayout
     * draws them over it.
     */
    protected void init(Context context, AttributeSet attrs) {
        mContext = context;

        mContentView = createContentView(context, attrs);
        addContentView(context, mContentView);

        mLoadingView = createLoadingView(context, attrs);
        // A subclass may return null to have no loading view; changeVisibility then skips it.
        if (null != mLoadingView) {
            addViewInternal(mLoadingView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT)
            );
        }

        mEmptyView = createEmptyView(context, attrs);
        if (null != mEmptyView) {
            addViewInternal(mEmptyView, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            );
        }


        setState(State.NORMAL);
    }

    /**
     * Allows Loading View implementations to decide which the loading view is.  By default, it
     * inflates progress_large_inverse.xml.
     */
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.progress_large_inverse, null);
    }

    /**
     * Allows Loading View implementations to decide which view is shown when loading fails.
     * By default there is none.
     */
     protected View createEmptyView(Context context, AttributeSet attrs){
        return null;

    };

    /**
     * The content sits in its own full-size wrapper frame, added through addViewInternal so that
     * the overridden addView is not used.
     */
    private final void addContentView(Context context, T imageView) {
        mContentViewWrapper = new FrameLayout(context);
        mContentViewWrapper.addView(imageView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        addViewInternal(mContentViewWrapper, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (DEBUG)
            Log.d(TAG, "addView: " + child.getClass().getSimpleName());
        final T refreshableView = getContentView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * These bypass the override above and add directly to this frame.
     */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; the state is applied before the superclass state and before
        // the subclass hook.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setState(State.fromInt(bundle.getInt(KEY_STATE, State.NORMAL.getValue())));
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
            onPtrRestoreInstanceState(bundle);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        // Subclass data goes into the same Bundle as the state value, so subclasses must not use
        // the keys key_state or key_super.
        onPtrSaveInstanceState(bundle);

        bundle.putInt(KEY_STATE, mState.getValue());
        bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState());

        return bundle;
    }

    // Sub Classes should override this method to provide restoring capabilities
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    // Sub Classes should override this method to provide saving capabilities
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    public void startLoading() {
        setState(State.LOADING);
    }

    public void onLoadingSuccess() {
        setState(State.NORMAL);
    }

    public void onLoadingFailed() {
        setState(State.EMPTY);
    }

    /**
     * Hidden views are set GONE, so they take no layout space; the content wrapper is left as it
     * is and stays visible under the overlays.
     */
    protected void changeVisibility(final boolean visibilityOfLoading, final boolean visibilityOfEmpty) {
        if (null != mLoadingView) {
            if (visibilityOfLoading) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        if (null != mEmptyView) {
            if (visibilityOfEmpty) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    public T getContentView() {
        return mContentView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        if (DEBUG)
            Log.d(TAG, "State: " + mState.name());
        // NORMAL hides both overlays, EMPTY shows only the empty view, and LOADING shows only the
        // loading view.
        switch (state) {
            case NORMAL:
                changeVisibility(false, false);
                break;
            case EMPTY:
                changeVisibility(false,true);
                break;
            case LOADING:
                changeVisibility(true, false);
                break;
        }
    }

    protected abstract T createContentView(Context context, AttributeSet atts);

    public enum State {
        LOADING(0x0), EMPTY(0x1), NORMAL(0x2);

        int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static State fromInt(int value) {
            // Any unknown value falls back to NORMAL, for example 5.
            switch (value) {
                case 0x0:
                    return LOADING;
                case 0x1:
                    return EMPTY;
                case 0x2:
                default:
                    return NORMAL;
            }
        }
    }
}

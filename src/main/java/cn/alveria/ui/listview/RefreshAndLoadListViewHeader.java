/*
 * A pull-down header whose container height the list drives, from 0 when hidden up to the pulled
 * amount. setState swaps the arrow and progress bar, rotates the arrow and changes the hint text;
 * the list calls it while dragging, on refresh start and on release. Only the default layout has
 * its arrow, progress and text views looked up; with another layout, setState only records the
 * state.
 */
package cn.alveria.ui.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alveria.R;

public class RefreshAndLoadListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ImageView mHeaderImage;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private RefreshAndLoadListView.STATE mState = null;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    /**
     * Length in milliseconds of each arrow flip.
     */
    private final int ANIM_DURATION = 180;
    /**
     * These three come from indices 0 to 2 of the hint array and stay null if it has fewer than
     * three entries.
     */
    private String pullToRefresh;
    private String readyToRefresh;
    private String refreshing;


    public RefreshAndLoadListViewHeader(Context context, int headerId, int hintsId) {
        super(context, null);
        init(context, headerId, hintsId);
    }

    /**
     * Repeated states return early, so the arrow animation is not restarted on every move event.
     */
    public void setState(RefreshAndLoadListView.STATE state) {
        if (state == mState)
            return;

        if (mHeaderImage == null || mHeaderProgress == null || mHeaderText == null) {
            mState = state;
            return;
        }

        // Only REFRESHING hides the arrow and shows the progress bar.
        if (state == RefreshAndLoadListView.STATE.REFRESHING) {
            mHeaderImage.clearAnimation();
            mHeaderImage.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.VISIBLE);
        } else {
            mHeaderImage.setVisibility(View.VISIBLE);
            mHeaderProgress.setVisibility(View.GONE);
        }

        switch (state) {
            case NORMAL:
                // Leaving READAY_TO_REFRESH flips the arrow back down; leaving REFRESHING drops
                // any leftover rotation.
                if (mState == RefreshAndLoadListView.STATE.READAY_TO_REFRESH) {
                    mHeaderImage.startAnimation(mRotateDownAnim);
                }
                if (mState == RefreshAndLoadListView.STATE.REFRESHING) {
                    mHeaderImage.clearAnimation();
                }
                mHeaderText.setText(pullToRefresh);
                break;
            case READAY_TO_REFRESH:
                if (mState != RefreshAndLoadListView.STATE.READAY_TO_REFRESH) {
                    mHeaderImage.clearAnimation();
                    // Flips the arrow up and shows the release hint.
                    mHeaderImage.startAnimation(mRotateUpAnim);
                    mHeaderText.setText(readyToRefresh);
                }
                break;
            case REFRESHING:
                mHeaderText.setText(refreshing);
                break;
            default:
        }

        mState = state;
    }

    /**
     * Negative heights are clamped to 0; the new height is applied on the next layout, not at
     * once.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * Returns the laid-out height, which lags setVisiableHeight until the next layout.
     */
    public int getVisiableHeight() {
        return mContainer.getHeight();
    }

    /**
     * The container starts at height 0, so the header is hidden until pulled, and gravity BOTTOM
     * places it at the bottom of this layout.
     */
    private void init(Context context, int headerId, int hintsId) {
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer =
                (LinearLayout) LayoutInflater.from(context).inflate(headerId, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        // Views are looked up only for the default layout; setState skips view updates without them.
        if (headerId == R.layout.refreshload_listview_default_header) {
            mHeaderText = (TextView) mContainer.findViewById(R.id.tvHeaderText);
            mHeaderImage = (ImageView) mContainer.findViewById(R.id.ivHeaderImage);
            mHeaderProgress = (ProgressBar) mContainer.findViewById(R.id.pbHeaderProgress);
        }

        String[] hints = context.getResources().getStringArray(hintsId);
        if (hints != null && hints.length >= 3) {
            pullToRefresh = hints[0];
            readyToRefresh = hints[1];
            refreshing = hints[2];
        }

        mRotateUpAnim = buildRotateUpAnimation();
        mRotateDownAnim = buildRotateDownAnimation();

        setState(RefreshAndLoadListView.STATE.NORMAL);
    }

    /**
     * Rotates from 0 to -180 degrees about the center; fillAfter keeps the arrow flipped once it
     * ends.
     */
    private Animation buildRotateUpAnimation() {
        Animation rotate1 = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setInterpolator(new LinearInterpolator());
        rotate1.setDuration(ANIM_DURATION);
        rotate1.setFillAfter(true);
        return rotate1;
    }

    /**
     * The reverse turn, from -180 back to 0, also held at its end.
     */
    private Animation buildRotateDownAnimation() {

        Animation rotate2 = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setInterpolator(new LinearInterpolator());
        rotate2.setDuration(ANIM_DURATION);
        rotate2.setFillAfter(true);
        return rotate2;
    }
}

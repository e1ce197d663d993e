/*
 * Provides a load-more footer for a SmartRefreshLayout container. It inflates its own layout and
 * shows a loading indicator while the load animation runs. On finish it hides that indicator and,
 * after a failure, shows a retry message for a while. A noMoreData flag toggles the end marker and
 * stops state changes from clearing the tip text.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LoadMoreFooter extends FrameLayout implements RefreshFooter {

    /**
     * Starts false and is changed only through setNoMoreData.
     */
    protected boolean noMoreData = false;

    @BindView(R.id.loadingView)
    View loadingView;

    @BindView(R.id.endView)
    View endView;

    @BindView(R.id.tipsView)
    TextView tipsView;

    public LoadMoreFooter(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.base_loading_more_view, this, true);
        // Must follow the inflate, since the three annotated views are looked up among the
        // children just added; binding earlier would fail to find them.
        ButterKnife.bind(this);
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;//指定为平移
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }


    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Hidden on both outcomes; it was shown in onStartAnimator.
        loadingView.setVisibility(View.GONE);

        if (success) {
            // The returned number is the delay in milliseconds before the footer closes; zero
            // closes it at once after a successful load.
            return 0;
        }

        tipsView.setText("加载失败，请重试！");
        // Keeps the failure text visible for 3000 ms before the footer closes.
        return 3000;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // When no more data is flagged, the tip text is left as is, so a failure message can
        // remain after the state returns to None.
        if (!this.noMoreData) {
            switch (newState) {
                case None:
                    tipsView.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                endView.setVisibility(View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }
        // Returns true whether or not the flag changed.
        return true;
    }
}

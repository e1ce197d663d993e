/*
 * Single-row footer for the footprints list that shows a loading state, an error, an end tip or a
 * blank spacer, depending on Status. It remembers the holder it created last, so setStatus,
 * updateStatus and setEndTip update that view directly without notifying the adapter. bindHolder
 * reapplies the same stored state whenever the row is bound. isIdle is true only for GONE and
 * NETWORK_ERROR.
 */
package cn.alveria.module.mine.widget;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.alveria.business.R;

public class MinePageFootprintsLoadMore extends DelegateAdapter.Adapter {

    /**
     * Defaults to GONE, so isIdle is true before any update.
     */
    private Status status = Status.GONE;
    /**
     * Only the most recently created holder is tracked; an older holder catches up only when it is
     * rebound.
     */
    private LoadMoreViewHolder holder;
    private String endTip;
    private boolean topLineHidden;
    /**
     * Stays 0 with the no-argument constructor; the value goes only to
     * SingleLayoutHelper.setItemCount.
     */
    private int itemCount;

    public MinePageFootprintsLoadMore() {
    }

    public MinePageFootprintsLoadMore(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper gridLayoutHelper = new SingleLayoutHelper();

        gridLayoutHelper.setItemCount(itemCount);

        return gridLayoutHelper;

    }

    @Override
    public int getItemCount() {
        // Always reports one row, whatever value itemCount holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LoadMoreViewHolder) holder, position);
    }

    public LoadMoreViewHolder createHolder(ViewGroup parent, int viewType) {
        holder = LoadMoreViewHolder.create(parent);
        return holder;
    }

    public void bindHolder(LoadMoreViewHolder holder, int position) {
        holder.applyState(status, endTip, topLineHidden);
    }

    public void setEndTip(String endTip) {
        this.endTip = endTip;
        if (holder != null) {
            holder.applyState(status, endTip, topLineHidden);
        }
    }

    public void setStatus(Status status) {
        // setStatus always shows the top line, because it passes topLineHidden as false.
        updateStatus(status, false);
    }

    public void updateStatus(Status status, boolean topLineHidden) {
        this.status = status;
        this.topLineHidden = topLineHidden;
        if (holder != null) {
            holder.applyState(status, endTip, topLineHidden);
        }
    }

    public boolean isIdle() {
        // LOADING, SHOW_END_TIP and INVISIBLE all return false.
        return status == Status.GONE || status == Status.NETWORK_ERROR;
    }

    @Keep
    public enum Status {
        GONE,
        LOADING,
        NETWORK_ERROR,
        SHOW_END_TIP,
        INVISIBLE
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView endTipView;
        View invisibleView;
        View loadingView;
        View topLine;

        private LoadMoreViewHolder(View itemView) {
            super(itemView);
            endTipView = itemView.findViewById(R.id.endTip);
            invisibleView = itemView.findViewById(R.id.invisibleView);
            loadingView = itemView.findViewById(R.id.loadingView);
            topLine = itemView.findViewById(R.id.topLine);
        }

        public static LoadMoreViewHolder create(ViewGroup parent) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footprint_load_more, parent, false));
        }

        private void applyState(Status status, String endTip, boolean topLineHidden) {
            // Removes any earlier tip click handler before the new state is applied.
            endTipView.setOnClickListener(null);
            topLine.setVisibility(topLineHidden ? View.GONE : View.VISIBLE);
            // Each case sets only some of the views, and any view it skips keeps its earlier
            // visibility. For example, after INVISIBLE, a switch to LOADING leaves invisibleView
            // visible.
            switch (status) {
                case NETWORK_ERROR:
                    itemView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // Shows a fixed error text and ignores endTip.
                    endTipView.setText("无法加载更多历史足迹");
                    endTipView.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    itemView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    endTipView.setVisibility(View.GONE);
                    break;
                case SHOW_END_TIP:
                    loadingView.setVisibility(View.GONE);
                    // A null or empty tip hides the whole row.
                    if (TextUtils.isEmpty(endTip)) {
                        itemView.setVisibility(View.GONE);
                    } else {
                        endTipView.setText(endTip);
                        endTipView.setVisibility(View.VISIBLE);
                        itemView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hides the child views but leaves the visibility of itemView unchanged.
                case GONE:
                    loadingView.setVisibility(View.GONE);
                    endTipView.setVisibility(View.GONE);
                    invisibleView.setVisibility(View.GONE);
                    break;
                case INVISIBLE:
                    itemView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    endTipView.setVisibility(View.GONE);
                    invisibleView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}

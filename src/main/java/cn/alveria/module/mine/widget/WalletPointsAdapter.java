/*
 * Single-row vlayout block that shows a points total and an optional operation area. The points
 * and the tip text live in the adapter, and each setter triggers a full rebind that pushes both
 * into the holder and attaches the listeners again. A tap on the points area calls onPointsClick.
 * A tap on the operation area passes the current tip string to onOperationClick, and that area is
 * shown only while a tip exists.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.alveria.business.R;

public class WalletPointsAdapter extends DelegateAdapter.Adapter {

    private WalletListener listener;

    /**
     * Shows 0 until setPoints is called.
     */
    private long points;
    private String tipText;

    public WalletPointsAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WalletPointsViewHolder) holder, position);
    }

    public WalletPointsViewHolder createHolder(ViewGroup parent, int viewType) {
        return WalletPointsViewHolder.create(parent);
    }

    public void bindHolder(WalletPointsViewHolder holder, int position) {

        // setTip can run after bindListeners because the operation handler reads the holder's tip
        // only when the tap happens.
        holder.setPoints(points);
        holder.bindListeners(listener);
        holder.setTip(tipText);
    }

    public void setListener(WalletListener listener) {
        this.listener = listener;
    }

    public void setPoints(long points) {
        this.points = points;
        notifyDataSetChanged();
    }

    public void setTip(String tip) {
        this.tipText = tip;
        notifyDataSetChanged();
    }

    static class WalletPointsViewHolder extends RecyclerView.ViewHolder {
        TextView pointsText;
        LinearLayout pointsLayout;
        View operationLayout;

        private WalletPointsViewHolder(View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.pointsCount);
            pointsLayout = itemView.findViewById(R.id.pointsLayout);
            operationLayout = itemView.findViewById(R.id.operationLayout);
        }

        public static WalletPointsViewHolder create(ViewGroup parent) {
            return new WalletPointsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_wallet_points, parent, false));
        }

        public void bindListeners(WalletListener listener) {

            pointsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPointsClick();
                }
            });
            // The lambda reaches this.tip through handleOperation at tap time, not at bind time.
            operationLayout.setOnClickListener(v -> handleOperation(listener, v));
        }

        /**
         * Holds the last tip bound to this holder; handleOperation reads it.
         */
        String tip;

        private void handleOperation(WalletListener listener, View v) {

            // Ignores taps while the tip is null or empty, which also covers a tap before any tip
            // has been set.
            if (!TextUtils.isEmpty(this.tip)) {
                listener.onOperationClick(tip);
            }
        }

        public void setPoints(long points) {

            // For example, 1234567890 is shown as "999999999"; negative values are shown
            // unchanged.
            if (points > 999999999L) {
                points = 999999999L;
            }
            this.pointsText.setText(String.valueOf(points));
        }

        public void setTip(String tip) {

            this.tip = tip;
            operationLayout.setVisibility(TextUtils.isEmpty(this.tip) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * onOperationClick receives the tip text as its url argument.
     */
    public interface WalletListener {
        /**
         * 点击了积分
         */
        void onPointsClick();

        /**
         * 点击了操作
         */
        void onOperationClick(String url);
    }
}

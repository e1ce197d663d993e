/*
 * Supplies one row for a delegating RecyclerView adapter that shows a wallet count and a points
 * count, each with its own click area. The adapter keeps the two counts and a listener.
 * onCreateViewHolder inflates a holder, and onBindViewHolder pushes the current counts and
 * listener into it. The holder caps each count at 999,999,999, formats it with thousands grouping
 * before display, and routes taps on the two layouts to the listener.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.text.DecimalFormat;

/**
 * 我的钱包与积分.
 */

public class MinePageWalletAndPoints extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {
    /**
     * Counts start at 0 and the listener at null until the setters run; each bind reads whatever
     * is stored at that moment.
     */
    private long wallet;
    private long points;
    private WalletAndPointsListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWalletAndPointsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns WalletAndPointsViewHolder;
        // position is passed on, but the row content does not depend on it.
        bindWalletAndPoints((WalletAndPointsViewHolder) holder, position);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out one item, matching getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    public WalletAndPointsViewHolder createWalletAndPointsViewHolder(ViewGroup parent, int viewType) {
        return WalletAndPointsViewHolder.create(parent);
    }

    public void bindWalletAndPoints(WalletAndPointsViewHolder holder, int position) {
        holder.setWalletCount(wallet);
        holder.setPointsCount(points);
        holder.bindListener(listener);
    }

    public void setListener(WalletAndPointsListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value and calls notifyDataSetChanged() so the adapter redraws its single row with the new count.
     */
    public void setWallet(long wallet) {
        this.wallet = wallet;
        notifyDataSetChanged();
    }

    /**
     * Same as setWallet: store the value, then call notifyDataSetChanged() to redraw.
     */
    public void setPoints(long points) {
        this.points = points;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface WalletAndPointsListener {
        void onWalletClick();

        void onPointsClick();
    }

    static class WalletAndPointsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.walletCount)
        TextView walletCount;
        @BindView(R.id.pointsCount)
        TextView pointsCount;
        @BindView(R.id.walletLayout)
        LinearLayout walletLayout;
        @BindView(R.id.pointsLayout)
        LinearLayout pointsLayout;
        /**
         * The pattern groups digits by three with no fraction digits, so 1234567 shows as
         * 1,234,567; the grouping symbol follows the default locale.
         */
        private DecimalFormat numberFormat = new DecimalFormat(",###");

        private WalletAndPointsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static WalletAndPointsViewHolder create(ViewGroup parent) {
            return new WalletAndPointsViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_mine_wallet_points, parent, false));
        }

        /**
         * Runs on every bind, so a reused holder drops the previous row's click handlers; the
         * listener is captured here and invoked only when a layout is tapped.
         */
        public void bindListener(final WalletAndPointsListener listener) {
            walletLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWalletClick();
                }
            });
            pointsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPointsClick();
                }
            });
        }

        public void setWalletCount(long walletCount) {
            // Only values above the cap change: 1500000000 becomes 999999999 and shows as
            // 999,999,999, while smaller values, negatives included, pass through unchanged.
            if (walletCount > 999999999l) {
                walletCount = 999999999l;
            }
            this.walletCount.setText(numberFormat.format(walletCount));
        }

        public void setPointsCount(long pointsCount) {
            if (pointsCount > 999999999l) {
                pointsCount = 999999999l;
            }
            this.pointsCount.setText(numberFormat.format(pointsCount));
        }
    }

}

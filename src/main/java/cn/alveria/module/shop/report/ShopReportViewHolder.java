/*
 * Shows one AroundmeShopsModel's name in a list row and passes row taps to a listener supplied by
 * the caller. create inflates the row, and bind is called for each item to set the text and the
 * click handler.
 */
package cn.alveria.module.shop.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.entity.shop.AroundmeShopsModel;

public class ShopReportViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nameView)
    TextView nameView;

    public ShopReportViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final AroundmeShopsModel model, final OnItemClickListener listener) {
        nameView.setText(model.getName());
        // Each bind replaces the previous click listener, so a tap always reports the model last
        // bound to this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1) if
                // the row is no longer in the adapter.
                listener.onItemClick(getAdapterPosition(), model);
            }
        });
    }

    public static ShopReportViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        return new ShopReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_report, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AroundmeShopsModel shop);
    }
}

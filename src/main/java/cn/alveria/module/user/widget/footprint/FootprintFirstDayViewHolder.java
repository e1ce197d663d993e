/*
 * Row holder for the first-day footprint, showing only the item's formatted time and the connector
 * line, with no click handling. Instances come from create, which inflates
 * footprint_firstday_item.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.user.model.FirstDayFootprintItem;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;

public class FootprintFirstDayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.regTime)
    TextView regTime;

    @BindView(R.id.topLine)
    View topLine;

    private ImageLoader imageLoader;

    /**
     * Returns the general RecyclerView.ViewHolder type, so a caller that needs bind must cast the
     * result to FootprintFirstDayViewHolder.
     */
    public static RecyclerView.ViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new FootprintFirstDayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footprint_firstday_item, parent, false), imageLoader);
    }

    private FootprintFirstDayViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    public void bind(FirstDayFootprintItem item, int position, FootprintItemListener listener) {
        // As in the other footprint rows, the line above the row is hidden only at position 0.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        String regTimeText = DateFormatter.format(item.getTime());
        regTime.setText(regTimeText);
    }
}

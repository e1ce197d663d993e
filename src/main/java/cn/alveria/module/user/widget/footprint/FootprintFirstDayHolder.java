/*
 * Shows the first-day row, which has no listeners: bind only toggles the topLine view for position
 * 0 and shows the item's track time relative to now.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.user.footprint.TypedFootprintItem;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;

public class FootprintFirstDayHolder extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader;

    View topLineView;
    TextView regTimeView;

    private FootprintFirstDayHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        topLineView = itemView.findViewById(AppResources.IdRes.topLine);
        regTimeView = (TextView) itemView.findViewById(AppResources.IdRes.regTime);
    }

    /**
     * Declared to return the base holder type; the adapter still recognises it by its class when
     * binding.
     */
    public static RecyclerView.ViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.footprint_firstday_item, parent, false);
        return new FootprintFirstDayHolder(view, imageLoader);
    }

    public void bind(final TypedFootprintItem item, int position) {
        topLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String timeDesc = DateUtils2.formatRelativeDateNow(item.getTrackTime());
        // Formatted at bind time, so the text stays as it was computed until the row is bound
        // again.
        regTimeView.setText(timeDesc);
    }
}

/*
 * Shows one search history entry and, on click, hands that entry's text to the listener given at
 * bind time.
 */
package cn.alveria.module.shop.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.shop.SearchSiteActivity;

import java.util.List;

/**
 * 历史
 */
public class HistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on each bind, and the click handler reads this field rather than the argument, so a
     * click goes to the listener from the latest bind.
     */
    SearchSiteActivity.HistoryClickListener listener;
    TextView historyName;

    public static HistoryViewHolder create(Activity activity, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_list_item, parent, false);
        return new HistoryViewHolder(activity, view);
    }

    public HistoryViewHolder(Activity activity, View itemView) {
        super(itemView);
        historyName = (TextView) itemView.findViewById(R.id.historyName);
    }

    public void bind(Activity activity, final int position, final List<String> histories, SearchSiteActivity.HistoryClickListener listener) {
        this.listener = listener;
        historyName.setText(histories.get(position));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry at click time, from the list and position given to bind,
                // rather than using the text that is shown.
                HistoryViewHolder.this.listener.onHistoryClick(histories.get(position));
            }
        });
    }
}

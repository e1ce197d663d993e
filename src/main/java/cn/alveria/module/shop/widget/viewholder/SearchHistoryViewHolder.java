/*
 * Displays one entry of a search history list and reports taps on it. create inflates the row and
 * builds the holder. bindHistory then sets the text from list at position and stores the listener
 * that the row's click handler calls with that same entry.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.shop.SearchSiteActivity;

import java.util.List;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.historyName)
    TextView historyName;
    SearchSiteActivity.HistoryClickListener clickListener;

    public static SearchHistoryViewHolder create(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.search_history_list_item, parent, false);
        return new SearchHistoryViewHolder(activity, v);
    }

    public SearchHistoryViewHolder(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindHistory(final Activity activity, final int position, final List<String> list, SearchSiteActivity.HistoryClickListener listener) {
        // The click handler reads this field when tapped, so the listener from the latest bind is
        // the one that gets called.
        this.clickListener = listener;
        historyName.setText(list.get(position));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at click time, so the reported text is whatever the list
                // holds at that index then; an index past the end throws
                // IndexOutOfBoundsException.
                clickListener.onHistoryClick(list.get(position));
            }
        });
    }
}

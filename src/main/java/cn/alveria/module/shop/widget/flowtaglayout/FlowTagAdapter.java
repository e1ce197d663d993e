/*
 * Adapter for FlowTagLayout that turns each item into a padded, centered, single-line TextView
 * showing String.valueOf(item).
 */
package cn.alveria.module.shop.widget.flowtaglayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item's text as one tag of a FlowTagLayout. setData does not notify.
 */
public class FlowTagAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();

    public FlowTagAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one; a non-null list is kept as the same object, not
        // copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A TextView convertView is reused, but FlowTagLayout always passes null, so there a new
        // view is built every time.
        TextView tagView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 6 dp converted to pixels for this screen, e.g. 12 px at density 2.0; the horizontal
        // padding is twice that, 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        tagView.setPadding(padding * 2, padding, padding * 2, padding);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        // String.valueOf prints "null" for a null item instead of throwing.
        tagView.setText(String.valueOf(getItem(position)));
        return tagView;
    }
}

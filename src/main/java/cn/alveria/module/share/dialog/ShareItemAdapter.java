/*
 * Grid adapter that shows each ShareItem as an icon and a title. It inflates a new cell only when
 * no recycled view is passed in.
 */
package cn.alveria.module.share.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.base.BaseResources;
import cn.alveria.module.share.model.ShareItem;

import java.util.Collections;
import java.util.List;

class ShareItemAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before setItems is called.
     */
    private List<ShareItem> items = Collections.emptyList();

    public void setItems(List<ShareItem> items) {
        // Keeps the caller's list itself, so later changes to that list appear only after another
        // change notice.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ShareItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(BaseResources.BaseLayoutRes.webview_share_item, parent, false);
        }
        ImageView iconView = (ImageView) convertView.findViewById(BaseResources.BaseIdRes.icon);
        TextView titleView = (TextView) convertView.findViewById(BaseResources.BaseIdRes.title);
        ShareItem item = getItemAt(position);
        if (item != null) {
            iconView.setImageResource(item.getIconRes());
            titleView.setText(item.getTitle());
        }
        return convertView;
    }

}

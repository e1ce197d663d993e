/*
 * Binds each ContentValues row to a recycled or newly inflated listitem_discover view, setting the
 * image from the integer under "image" and the text from "title".
 */
package cn.alveria.adapter_new;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;

/**
 * Rows of the discover tab: each ContentValues holds "image" (a drawable id) and "title".
 */
public class DiscoverAdapter extends ArrayAdapter<ContentValues> {

	public DiscoverAdapter(Context context) {
		super(context, 0);
		// With notify-on-change off, add, addAll and clear do not refresh the list, so the caller
		// must call notifyDataSetChanged after filling the adapter.
		setNotifyOnChange(false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_discover, parent, false);
		}
		// Each row needs an integer under "image", because setImageResource takes the unboxed int.
		ContentValues cv = getItem(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(cv.getAsInteger("image"));
		((TextView) convertView.findViewById(R.id.title)).setText(cv.getAsString("title"));
		return convertView;
	}
}

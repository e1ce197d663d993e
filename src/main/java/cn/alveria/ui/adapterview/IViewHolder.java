/*
 * Holder contract: bind a row's views, reset them, then fill them from one item of type T at its
 * position.
 */
package cn.alveria.ui.adapterview;

import android.content.Context;
import android.view.View;

public interface IViewHolder<T> {
	public void init(View convertView);

	public void setDefault(Context ctx, View convertView);

	public void update(Context ctx, View convertView, T data, int position);
}

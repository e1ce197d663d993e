/*
 * Looks up the RecyclerView of a ThemeListViewHolder by id, throwing if it is missing or not a
 * RecyclerView, and clears it in unbind. Once unbind has run, the target is gone and another call
 * throws IllegalStateException.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ThemeListViewHolder_ViewBinding<T extends ThemeListViewHolder>
	implements Unbinder
{
	protected T target;

	public ThemeListViewHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;

		this.target = null;
	}
}

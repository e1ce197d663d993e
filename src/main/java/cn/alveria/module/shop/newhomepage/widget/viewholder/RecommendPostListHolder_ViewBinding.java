package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

/**
 * Fills the outer holder's list and navigator fields; both views are required in the layout.
 */
public class RecommendPostListHolder_ViewBinding<T extends RecommendPostListHolder>
	implements Unbinder
{
	protected T target;

	public RecommendPostListHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.navigator = Utils.findRequiredViewAsType(source, R.id.navigator, "field 'navigator'", ViewGroup.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// A second unbind throws, as target is cleared at the end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.navigator = null;

		// Clearing target marks this binding as used up.
		this.target = null;
	}
}

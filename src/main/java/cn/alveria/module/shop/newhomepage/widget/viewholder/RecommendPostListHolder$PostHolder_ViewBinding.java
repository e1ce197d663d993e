/*
 * Fills the image, text and state-layer fields of a RecommendPostListHolder.PostHolder by looking
 * up each id under the source view, and clears them in unbind. The target is dropped once unbound,
 * so a second unbind throws.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class RecommendPostListHolder$PostHolder_ViewBinding<T extends RecommendPostListHolder.PostHolder>
	implements Unbinder
{
	protected T target;

	public RecommendPostListHolder$PostHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing or the view has
		// another type.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
		target.textView = Utils.findRequiredViewAsType(source, R.id.content, "field 'textView'", TextView.class);
		target.postStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layer, "field 'postStateLayout'", ViewGroup.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageView = null;
		target.textView = null;
		target.postStateLayout = null;

		this.target = null;
	}
}

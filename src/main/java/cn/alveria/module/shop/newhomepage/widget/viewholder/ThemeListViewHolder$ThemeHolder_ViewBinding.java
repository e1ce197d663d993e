/*
 * Binds the image, main text and secondary text views of a ThemeListViewHolder.ThemeHolder by id
 * under the source view, and throws if an id is absent or has another type. unbind nulls all three
 * fields and the target, so a second call throws IllegalStateException.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ThemeListViewHolder$ThemeHolder_ViewBinding<T extends ThemeListViewHolder.ThemeHolder>
	implements Unbinder
{
	protected T target;

	public ThemeListViewHolder$ThemeHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
		target.subContentView = Utils.findRequiredViewAsType(source, R.id.subContent, "field 'subContentView'", TextView.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.imageView = null;
		target.contentView = null;
		target.subContentView = null;

		this.target = null;
	}
}

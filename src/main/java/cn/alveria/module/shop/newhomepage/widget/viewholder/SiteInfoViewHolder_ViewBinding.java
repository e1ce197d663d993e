/*
 * Binds the eight views of a SiteInfoViewHolder by id under the source view and clears them in
 * unbind. Six are looked up as TextView or ViewGroup and throw if the view has another type. A
 * missing id throws for any of the eight. After unbind the target is dropped, so a later unbind
 * throws IllegalStateException.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteInfoViewHolder_ViewBinding<T extends SiteInfoViewHolder>
	implements Unbinder
{
	protected T target;

	public SiteInfoViewHolder_ViewBinding(T target, View source)
	{
		this.target = target;

		target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
		target.categoryView = Utils.findRequiredViewAsType(source, R.id.category, "field 'categoryView'", TextView.class);
		target.visitorNumView = Utils.findRequiredViewAsType(source, R.id.visit_num, "field 'visitorNumView'", TextView.class);
		target.visitorAvatarsLayout = Utils.findRequiredViewAsType(source, R.id.visitor_avatar, "field 'visitorAvatarsLayout'", ViewGroup.class);
		target.visitorLayout = Utils.findRequiredViewAsType(source, R.id.visitor_layout, "field 'visitorLayout'", ViewGroup.class);
		target.addressView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressView'", TextView.class);
		// Plain findRequiredView does no type check, which is enough here because the holder only
		// sets visibility and click listeners on these two views.
		target.addressButton = Utils.findRequiredView(source, R.id.ic_address, "field 'addressButton'");
		target.phoneButton = Utils.findRequiredView(source, R.id.ic_phone, "field 'phoneButton'");
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.nameView = null;
		target.categoryView = null;
		target.visitorNumView = null;
		target.visitorAvatarsLayout = null;
		target.visitorLayout = null;
		target.addressView = null;
		target.addressButton = null;
		target.phoneButton = null;

		this.target = null;
	}
}

/*
 * Fills GuangGuangThemeListHolder's navigator field with the view found under the navigator id,
 * and nulls it on unbind; the holder's constructor needs this view right after binding.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangThemeListHolder_ViewBinding<T extends GuangGuangThemeListHolder> implements Unbinder {
  protected T target;

  public GuangGuangThemeListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.navigator = Utils.findRequiredViewAsType(source, R.id.navigator, "field 'navigator'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigator = null;

    this.target = null;
  }
}

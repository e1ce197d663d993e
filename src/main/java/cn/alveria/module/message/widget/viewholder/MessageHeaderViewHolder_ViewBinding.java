/*
 * Wires a message header view holder to its layout: the constructor finds three required views
 * under the source view and stores them in the holder's fields. It also routes taps on the shop
 * assistant view to the holder's onClick through a debouncing listener, which drops rapid repeat
 * taps. unbind reverses all of this and may succeed only once, because it clears the stored
 * target.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class MessageHeaderViewHolder_ViewBinding<T extends MessageHeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the holder's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View shopAssistantViewRef;

  public MessageHeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shopAssistantView, "field 'shopAssistantView' and method 'onClick'");
    target.shopAssistantView = Utils.castView(view, R.id.shopAssistantView, "field 'shopAssistantView'", LinearLayout.class);
    shopAssistantViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.shopAssistantCountView = Utils.findRequiredViewAsType(source, R.id.shopAssistantCountView, "field 'shopAssistantCountView'", TextView.class);
    target.bgMarginView = Utils.findRequiredView(source, R.id.bgMarginView, "field 'bgMarginView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopAssistantView = null;
    target.shopAssistantCountView = null;
    target.bgMarginView = null;

    // Removing the listener stops the view from keeping this binding and its holder reachable
    // after unbinding.
    shopAssistantViewRef.setOnClickListener(null);
    shopAssistantViewRef = null;

    this.target = null;
  }
}

/*
 * Abstract binding for an image-ad layout that exposes its content container, the ad image, a
 * countdown text view and a plain ad view to callers. It declares no variables, so a subclass only
 * has to find these views and pass them to this constructor.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImageAdBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final ImageView adImage;

  public final TextView countDownText;

  public final View adView;

  protected ImageAdBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LinearLayout contentLayout, ImageView adImage, TextView countDownText, View adView) {
    super(bindingComponent, root_, localFieldCount);
    this.contentLayout = contentLayout;
    this.adImage = adImage;
    this.countDownText = countDownText;
    this.adView = adView;
  }
}

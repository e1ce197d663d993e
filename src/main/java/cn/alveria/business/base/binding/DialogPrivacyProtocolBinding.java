/*
 * Holds final references to the four child views of the privacy protocol dialog layout, so callers
 * reach them as fields instead of looking them up; a subclass supplies the views.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alveria.module.privacy.PrivacyProtocolWebView;

public abstract class DialogPrivacyProtocolBinding extends ViewDataBinding {
  public final TextView agreeView;
  public final TextView cancelView;
  public final ProgressBar progressBarView;
  public final PrivacyProtocolWebView webView;
  /**
   * Parameters follow field-name order, not view-slot order, so the subclass must pass each view
   * to the parameter of the same name.
   */
  protected DialogPrivacyProtocolBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView agreeView, TextView cancelView,
      ProgressBar progressBarView, PrivacyProtocolWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeView = agreeView;
    this.cancelView = cancelView;
    this.progressBarView = progressBarView;
    this.webView = webView;
  }
}

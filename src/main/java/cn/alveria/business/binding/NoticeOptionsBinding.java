/*
 * Abstract binding for a notice-options layout with a toolbar view and three radio buttons, one
 * for each notice choice. They are exposed as public final fields, and there are no variables, so
 * the subclass only finds the views and passes them in.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;

public abstract class NoticeOptionsBinding extends ViewDataBinding {
  public final View auditNoticeToolBar;

  public final RadioButton immediatelyNoticeView;

  public final RadioButton notNoticeView;

  public final RadioButton timedNoticeView;

  protected NoticeOptionsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      View auditNoticeToolBar, RadioButton immediatelyNoticeView, RadioButton notNoticeView,
      RadioButton timedNoticeView) {
    super(bindingComponent, root_, localFieldCount);
    this.auditNoticeToolBar = auditNoticeToolBar;
    this.immediatelyNoticeView = immediatelyNoticeView;
    this.notNoticeView = notNoticeView;
    this.timedNoticeView = timedNoticeView;
  }
}

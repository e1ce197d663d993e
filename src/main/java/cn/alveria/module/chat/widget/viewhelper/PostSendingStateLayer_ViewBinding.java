/*
 * Fills the four view fields of a PostSendingStateLayer from its root view and clears them again
 * on unbind. Each lookup is required, so a layout missing any of the ids fails at bind time
 * instead of leaving a null field.
 */
package cn.alveria.module.chat.widget.viewhelper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PostSendingStateLayer_ViewBinding<T extends PostSendingStateLayer> implements Unbinder {
    protected T target;

    public PostSendingStateLayer_ViewBinding(T target, View source) {
        this.target = target;

        target.sendingLayout = Utils.findRequiredView(source, R.id.state_loading, "field 'sendingLayout'");
        target.editLayout = Utils.findRequiredView(source, R.id.state_edit, "field 'editLayout'");
        target.resendView = Utils.findRequiredView(source, R.id.resend, "field 'resendView'");
        target.cancelView = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is dropped at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sendingLayout = null;
        target.editLayout = null;
        target.resendView = null;
        target.cancelView = null;

        this.target = null;
    }
}

/*
 * Assigns the four views of ShareConfirmDialog by ID from an inflated layout and clears them again
 * on unbind.
 */
package cn.alveria.module.share.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShareConfirmDialog_ViewBinding<T extends ShareConfirmDialog> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its ID is missing from source or the view has a different type, and
     * the quoted field name appears in that error.
     */
    public ShareConfirmDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TextView.class);
        target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.imageView = null;
        target.contentView = null;
        target.msgView = null;

        // Releases the dialog so this binding no longer holds a reference to it.
        this.target = null;
    }
}

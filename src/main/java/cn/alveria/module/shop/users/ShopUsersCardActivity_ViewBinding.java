/*
 * Connects a ShopUsersCardActivity to its layout: a RecyclerView list, loading and offline
 * placeholders, four ImageViews and an all-users LinearLayout are found and assigned to the
 * activity's fields. unbind nulls those eight fields and the target, and throws if it is called
 * again.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class ShopUsersCardActivity_ViewBinding<T extends ShopUsersCardActivity> implements Unbinder {
    protected T target;

    public ShopUsersCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
        // These placeholders are fetched as a plain View, so they may be any widget type; the
        // other views are cast and must match.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
        // undoView, nextView, followView and chatView must each be an ImageView, or the
        // constructor throws.
        target.undoView = Utils.findRequiredViewAsType(source, R.id.undoView, "field 'undoView'", ImageView.class);
        target.nextView = Utils.findRequiredViewAsType(source, R.id.nextView, "field 'nextView'", ImageView.class);
        target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", ImageView.class);
        target.chatView = Utils.findRequiredViewAsType(source, R.id.chatView, "field 'chatView'", ImageView.class);
        target.allUserView = Utils.findRequiredViewAsType(source, R.id.allUserView, "field 'allUserView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentView = null;
        target.loadingView = null;
        target.networkUnavailableView = null;
        target.undoView = null;
        target.nextView = null;
        target.followView = null;
        target.chatView = null;
        target.allUserView = null;

        // Nulling target last makes a second unbind fail at the guard instead of touching the
        // activity again.
        this.target = null;
    }
}

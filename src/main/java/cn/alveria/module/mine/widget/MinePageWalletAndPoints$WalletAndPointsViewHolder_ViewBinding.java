/*
 * Connects a wallet-and-points view holder to the four views of its row and later releases them.
 * The constructor looks up each view by id in the source view and stores it in the holder's field.
 * unbind reverses this, and may run only once per binding object.
 */
package cn.alveria.module.mine.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class MinePageWalletAndPoints$WalletAndPointsViewHolder_ViewBinding<T extends MinePageWalletAndPoints.WalletAndPointsViewHolder> implements Unbinder {
    protected T target;

    public MinePageWalletAndPoints$WalletAndPointsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.walletCount = Utils.findRequiredViewAsType(source, R.id.walletCount, "field 'walletCount'", TextView.class);
        target.pointsCount = Utils.findRequiredViewAsType(source, R.id.pointsCount, "field 'pointsCount'", TextView.class);
        target.walletLayout = Utils.findRequiredViewAsType(source, R.id.walletLayout, "field 'walletLayout'", LinearLayout.class);
        target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.walletCount = null;
        target.pointsCount = null;
        target.walletLayout = null;
        target.pointsLayout = null;

        this.target = null;
    }
}

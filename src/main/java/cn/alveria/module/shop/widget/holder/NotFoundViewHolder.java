/*
 * Shows a searched name that matched no shop. A click opens the shop creation page with that name
 * and closes the current screen.
 */
package cn.alveria.module.shop.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.widget.common.ViewFinder;

/**
 * 无结果
 *
 */

public class NotFoundViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;

    /*Not Found*/
    public static NotFoundViewHolder create(ViewGroup parent) {
        View notFoundView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_site_not_found, parent, false);
        return new NotFoundViewHolder(notFoundView);
    }

    /**
     * Private, so create is the only way to build one.
     */
    private NotFoundViewHolder(View notFoundView) {
        super(notFoundView);
        nameText = (TextView) ViewFinder.findView(notFoundView, R.id.searchSiteNotFoundNameTextView);
    }

    public void bind(final Activity activity, final String name) {
        // A null or empty name hides the whole row, and the else branch makes a recycled row
        // visible again.
        if (TextUtils.isEmpty(name)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            nameText.setText(name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().createRequest("/shopCreate").withParam("SHOP_NAME", name).start(activity);
                    // Finishing the activity right after starting the new page removes the search
                    // screen from the back stack.
                    activity.finish();
                }
            });
        }
    }
}

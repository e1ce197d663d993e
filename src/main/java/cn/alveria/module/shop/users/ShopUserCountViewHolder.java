/*
 * View holder for the count footer. create inflates the count layout without attaching it to the
 * parent, and setCount writes the number as text into the count view.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;

public class ShopUserCountViewHolder extends RecyclerView.ViewHolder {

    public static ShopUserCountViewHolder create(ViewGroup parent) {
        return new ShopUserCountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_user_count, parent, false));
    }

    private TextView countView;

    public ShopUserCountViewHolder(View view) {
        super(view);
        countView = (TextView) view.findViewById(R.id.userCountView);
    }

    public void setCount(int count) {
        // String.valueOf avoids setText(int), which would treat the number as a string resource
        // id.
        countView.setText(String.valueOf(count));
    }
}

package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.view.View;

/**
 * Row of the shop home page list bound to items of any type.
 */
public abstract class BaseViewHolder2 extends BaseViewHolder<Object> {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}

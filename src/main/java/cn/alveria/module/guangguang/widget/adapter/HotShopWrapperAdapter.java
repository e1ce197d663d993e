/*
 * Wraps one TopicTabViewHolder as a single-row block in a vlayout DelegateAdapter, bound to the
 * PaymentItem set through setHotShops. The row count is fixed at one, so the block is laid out
 * even before data arrives. The holder gets whatever hotShops holds at bind time, which may be
 * null.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.alveria.module.guangguang.items.PaymentItem;
import cn.alveria.module.guangguang.widget.holder.TopicTabViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

public class HotShopWrapperAdapter extends DelegateAdapter.Adapter {
    ImageLoader imageLoader;
    PaymentItem hotShops;
    Activity activity;
    private int position;

    public HotShopWrapperAdapter(int position,Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity=activity;
        this.position = position;
    }

    /**
     * Only stores the item and makes no notify call, so the row shows the new value when it is
     * next bound.
     */
    public void setHotShops(PaymentItem hotShops){
        this.hotShops=hotShops;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A SingleLayoutHelper lays out exactly one item, which matches the fixed count returned
        // by getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TopicTabViewHolder.create(activity,parent,imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicTabViewHolder hotShopHolder= (TopicTabViewHolder) holder;
        hotShopHolder.bind(hotShops);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}

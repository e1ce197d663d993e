/*
 * Single-item vlayout block that pins a footprint header with StickyLayoutHelper and reports taps
 * on it to a HeaderListener. The helper is created in onCreateLayoutHelper and kept for later
 * sticky queries, so isLayoutEnabled works only after vlayout has requested the layout helper.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

import cn.alveria.business.R;

/**
 * 我的模块足迹-头部
 */
public class FootprintsHeaderAdapter extends DelegateAdapter.Adapter {

    /**
     * Null until onCreateLayoutHelper runs; isLayoutEnabled dereferences it.
     */
    private StickyLayoutHelper layoutHelper;

    private HeaderListener listener;


    public FootprintsHeaderAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        layoutHelper = new StickyLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeaderViewHolder) holder, position);
    }

    public HeaderViewHolder createHolder(ViewGroup parent, int viewType) {
        return HeaderViewHolder.create(parent);
    }

    public void bindHolder(HeaderViewHolder holder, int position) {
        // The handler reads the listener field when the tap happens, so a listener set after
        // binding still receives the click; if the field is null at tap time, the call throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderClick();
            }
        });
    }

    /**
     * True while the header is currently stuck, as reported by StickyLayoutHelper.isStickyNow.
     */
    public boolean isLayoutEnabled() {
        return layoutHelper.isStickyNow();
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public static HeaderViewHolder create(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_footprint_header, parent, false));
        }

    }


    public interface HeaderListener {
        void onHeaderClick();
    }
}

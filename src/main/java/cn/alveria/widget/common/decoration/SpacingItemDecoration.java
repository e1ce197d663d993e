/*
 * ItemDecoration that gets the view holder's position from positionOf and hands the offset work to
 * an ItemOffsetProvider, the linear one when built from a LinearLayoutManager.
 */
package cn.alveria.widget.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView items之间的边距
 */
public class SpacingItemDecoration<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.ItemDecoration {

    private ItemOffsetProvider strategy;

    /**
     * 边距策略
     *
     * @param strategy 边距策略
     */
    public SpacingItemDecoration(ItemOffsetProvider strategy) {
        this.strategy = strategy;
    }

    /**
     * {@link LinearLayoutManager}
     *
     * @param spacing 所有方向边距一致
     */
    public SpacingItemDecoration(LinearLayoutManager layoutManager, int spacing) {
        this.strategy = new LinearSpacingItemDecoration(layoutManager, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            // VH is erased, so this cast checks nothing; a ClassCastException can still come from
            // a subclass's positionOf, and then the item gets no offsets.
            int position = positionOf((VH) parent.getChildViewHolder(view));
            strategy.getItemOffsets(parent, view, outRect, position);
        } catch (ClassCastException e) {
            // ViewHolder类型不符时不设置边距
        }
    }

    /**
     * Default is getAdapterPosition, which can be NO_POSITION.
     */
    protected int positionOf(VH viewHolder) {
        return viewHolder.getAdapterPosition();
    }
}

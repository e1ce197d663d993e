// Stand-in for com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager (RecyclerViewPager 1.1+, JCenter-only): a RecyclerView that snaps page by page and repeats its adapter's items endlessly.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

public class LoopRecyclerViewPager extends RecyclerView {
    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
                // A fling turns the page only if it would carry the page past the trigger offset.
                int width = Math.max(1, getWidth());
                if (Math.abs(velocityX) * flingFactor < width * triggerOffset
                        && Math.abs(velocityY) * flingFactor < Math.max(1, getHeight()) * triggerOffset) {
                    return RecyclerView.NO_POSITION;
                }
                // PagerSnapHelper moves at most one page per fling. The library can fling across
                // several pages, counted from the velocity scaled by flingFactor.
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        }.attachToRecyclerView(this);
    }

    /** Share of a page's width that a drag or fling must pass to move to the next page. */
    public void setTriggerOffset(float triggerOffset) {
        // Here this offset only gates flings. A drag is settled by PagerSnapHelper, which snaps to
        // the page nearest the center (past half a page) rather than at this offset as the library
        // does.
        this.triggerOffset = triggerOffset;
    }

    /** Scales fling velocity into distance when deciding whether a fling turns the page. */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(middle(adapter.getItemCount()));
        }
    }

    private static int middle(int count) {
        int mid = Integer.MAX_VALUE / 2;
        return mid - mid % count;
    }

    /** Repeats the wrapped adapter's items (the real position is position % count). */
    private static class LoopAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        LoopAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() > 0 ? Integer.MAX_VALUE : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position % adapter.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, position % adapter.getItemCount());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            adapter.onBindViewHolder(holder, position % adapter.getItemCount(), payloads);
        }
    }
}

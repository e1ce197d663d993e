// Stand-in for com.aspsine.irecyclerview.IRecyclerView (JitPack-only): a RecyclerView with a header container and a load-more footer (app:loadMoreFooterLayout) around the caller's adapter.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Unlike the library, this stub has no pull-to-refresh header, refresh listener or footer
 * container; only the header container and the load-more footer wrap the caller's rows.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final LinearLayout headerContainer;
    private final FrameLayout loadMoreFooterContainer;
    private View loadMoreFooterView;
    private RecyclerView.Adapter iAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int footerLayout = 0;
        if (attrs != null) {
            // The app's own attrs (res/values/attrs.xml), looked up by name.
            int layoutAttr = context.getResources().getIdentifier("loadMoreFooterLayout", "attr", context.getPackageName());
            int enabledAttr = context.getResources().getIdentifier("loadMoreEnabled", "attr", context.getPackageName());
            if (layoutAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{layoutAttr});
                footerLayout = a.getResourceId(0, 0);
                a.recycle();
            }
            if (enabledAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{enabledAttr});
                loadMoreEnabled = a.getBoolean(0, true);
                a.recycle();
            }
        }
        if (footerLayout != 0) {
            loadMoreFooterView = LayoutInflater.from(context).inflate(footerLayout, loadMoreFooterContainer, false);
            loadMoreFooterContainer.addView(loadMoreFooterView);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View headerView) {
        headerContainer.addView(headerView);
    }

    public RecyclerView.Adapter getIAdapter() {
        return iAdapter;
    }

    public void setIAdapter(RecyclerView.Adapter adapter) {
        this.iAdapter = adapter;
        setAdapter(new WrapperAdapter(adapter));
    }

    /** The header row laid out at the list's top edge (an empty one is 0 px) means the list is at its top. */
    @Override
    public boolean canScrollVertically(int direction) {
        View header = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(0);
        if (direction < 0 && header != null && header.getTop() == getPaddingTop()) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (onLoadMoreListener == null || !loadMoreEnabled || lm == null || iAdapter == null) {
            return;
        }
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        int total = lm.getItemCount();
        // The footer row is the last one: it shows once the caller's items have run out. An empty
        // footer has no height and is never "visible", so it counts once it is laid out.
        if (lm.findViewByPosition(total - 1) != null) {
            last = total - 1;
        }
        if (lm.getChildCount() > 0 && last >= total - 1 && total > lm.getChildCount()) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Header container, the caller's items, then the load-more footer. */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter adapter;

        WrapperAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // This stub adds two rows, the header at 0 and the footer last, so caller position p
            // sits at p + 1; the library adds four rows and shifts caller positions by two.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || position == getItemCount() - 1) return NO_ID;
            return adapter.getItemId(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) return new Holder(headerContainer);
            if (viewType == TYPE_FOOTER) return new Holder(loadMoreFooterContainer);
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (holder instanceof Holder) return;
            if (holder instanceof IViewHolder) {
                ((IViewHolder) holder).positionOffset = 1;
            }
            adapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : inner.getSpanSize(position - 1);
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof Holder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof Holder)) adapter.onViewDetachedFromWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof Holder)) adapter.onViewRecycled(holder);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Drives gesture swipes for the card stack: ItemTouchHelper asks it which moves are allowed and
 * calls it while a card is dragged and when one is swiped away. Dragging is always off, and
 * left/right swiping is offered only when the RecyclerView uses ShopUserCardManager. While a card
 * is swiped, it tilts the card in proportion to the drag and reports progress to an optional
 * SwipeListener. On a completed swipe it removes the item from the shared list, refreshes the
 * adapter and notifies the listener.
 */
package cn.alveria.module.shop.widget.usercard;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class UserCardSwipeCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    /**
     * onSwiped removes from this list by layout position, so it has to be the list the adapter
     * displays for the two to stay in step.
     */
    private List<T> items;
    /**
     * Optional; every use below is guarded by a null check.
     */
    private SwipeListener<T> listener;

    public UserCardSwipeCallback(RecyclerView.Adapter adapter, List<T> items) {
        this.adapter = requireNonNull(adapter);
        this.items = requireNonNull(items);
    }


    private <T> T requireNonNull(T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    public void setListener(SwipeListener<T> listener) {
        this.listener = listener;
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager gets zero swipe flags, so ItemTouchHelper will not swipe its
        // items.
        if (layoutManager instanceof ShopUserCardManager) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Dropping the listener stops the departed card view from starting further swipes.
        viewHolder.itemView.setOnTouchListener(null);
        int adapterPosition = viewHolder.getLayoutPosition();
        T swipedItem = items.remove(adapterPosition);
        // The full refresh makes the layout manager lay out again, so the next item moves to
        // position 0 and receives the touch listener.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, swipedItem, direction == ItemTouchHelper.LEFT ? 1 : ItemTouchHelper.LEFT);
        }
        // Fires after the swipe that empties the adapter, for example when the last of three cards
        // is swiped away.
        if (adapter.getItemCount() == 0 && listener != null) {
            listener.onSwipeCompleted();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Drag distance divided by the threshold distance, clamped to -1..1. With a 1000 px
            // wide RecyclerView and the default 0.5 threshold the distance is 500, so dX 250 gives
            // 0.5 and a 3.5 degree tilt, while dX 800 clamps to 1 and gives 7 degrees.
            float ratio = dX / getSwipeDistance(recyclerView, viewHolder);

            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            } else {
                ratio = ratio;
            }
            itemView.setRotation(7 * ratio);
            if (listener == null) {
                return;
            }
            // A negative ratio is reported as LEFT and a positive one as RIGHT.
            if (ratio != 0) {
                listener.onSwiping(viewHolder, ratio, ratio < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
            } else {
                listener.onSwiping(viewHolder, ratio, 1);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the tilt set in onChildDraw, so a reused view does not start out rotated.
        viewHolder.itemView.setRotation(0.0F);
    }

    private float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }
}

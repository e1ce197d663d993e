/*
 * Lays out a stack of swipeable cards for a RecyclerView. At most the first two adapter items are
 * attached, and each is centred in the parent. Only the item at position 0 gets a touch listener,
 * and touching it hands the card to the given ItemTouchHelper, which runs the gesture swipe.
 * swipeLeft and swipeRight instead fling a card off-screen with a view animation and report back
 * through OnSwipeFinishedListener. The RecyclerView and helper are kept for the manager's lifetime
 * because the touch listener needs both.
 */
package cn.alveria.module.shop.widget.usercard;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 商圈用户卡片布局管理器
 */

public class ShopUserCardManager extends RecyclerView.LayoutManager {
    /**
     * Used to map a touched card view back to its ViewHolder before a swipe is started.
     */
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Both arguments must be non-null; a null throws NullPointerException here instead of later
     * inside a touch event.
     */
    public ShopUserCardManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = requireNonNull(recyclerView);
        this.itemTouchHelper = requireNonNull(itemTouchHelper);
    }


    private <T> T requireNonNull(T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    /**
     * One instance is shared by whichever card sits at position 0. On ACTION_DOWN it asks the
     * ItemTouchHelper to start a swipe on that card. Returning false leaves the event unconsumed,
     * so the view's own touch handling still runs.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    itemTouchHelper.startSwipe(holder);
                    break;
            }
            return false;
        }
    };

    /**
     * Children wrap their content, and their measured size then decides the centring done in
     * onLayoutChildren.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scrapping every attached child first means each pass rebuilds the stack from current
        // adapter data, for example after a swiped item is removed and notifyDataSetChanged
        // triggers a new layout.
        detachAndScrapAttachedViews(recycler);// 回收到废旧视图回收池
        int count = getItemCount();
        int maxShowCount = 2;// 最多只显示两级
        // With two or more items only positions 1 and 0 are laid out; with one item only position
        // 0 is laid out, and with zero items nothing is added.
        if (count >= maxShowCount) {
            // 添加数据完毕后进行布局，item需要从后往前添加到container
            for (int i = maxShowCount - 1; i >= 0; i--) {
                // With count 5, position 1 is added and then position 0, so position 0 is last in
                // child order and is drawn on top; positions 2 to 4 are not attached at all.
                View itemView = recycler.getViewForPosition(i);
                addView(itemView);
                // 先测量
                measureChildWithMargins(itemView, 0, 0);
                // 水平布局
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(itemView);
                // 竖直布局
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(itemView);
                // 布局item
                layoutDecoratedWithMargins(itemView,
                        widthSpace / 2,// left
                        heightSpace / 2,// top
                        widthSpace / 2 + getDecoratedMeasuredWidth(itemView),// right
                        heightSpace / 2 + getDecoratedMeasuredHeight(itemView));// bottom
                if (i == 1) {

                } else if (i > 0) {

                } else {
                    // 只给最上面的View设置OnTouchListener
                    itemView.setOnTouchListener(touchListener);
                }
            }

        }else {
            // 添加数据完毕后进行布局，item需要从后往前添加到container
            for (int i = count - 1; i >= 0; i--) {
                // In both branches each card is centred. With a 1080 px wide parent and a 900 px
                // wide decorated child, widthSpace is 180, so the card spans 90 to 990; height is
                // handled the same way.
                View itemView = recycler.getViewForPosition(i);
                addView(itemView);
                // 先测量
                measureChildWithMargins(itemView, 0, 0);
                // 水平布局
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(itemView);
                // 竖直布局
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(itemView);
                // 布局item
                layoutDecoratedWithMargins(itemView,
                        widthSpace / 2,// left
                        heightSpace / 2,// top
                        widthSpace / 2 + getDecoratedMeasuredWidth(itemView),// right
                        heightSpace / 2 + getDecoratedMeasuredHeight(itemView));// bottom
                if (i > 0) {

                } else {
                    // 只给最上面的View设置OnTouchListener
                    itemView.setOnTouchListener(touchListener);
                }
            }
        }
    }


    /**
     * 手动向右滑动
     *
     * @param targetView          滑动的View
     * @param onSwipeFinishedListener 监听滑动完成
     */
    public void swipeRight(final View targetView, final OnSwipeFinishedListener onSwipeFinishedListener) {
        // The touch listener is removed first, so a touch during the animation cannot start a
        // gesture swipe on the same card. Nothing here removes the item from the adapter.
        targetView.setOnTouchListener(null);
        // 动画向右滑动
        animateSwipeRight(targetView, onSwipeFinishedListener);
    }

    /**
     * 手动向左滑动
     *
     * @param targetView          滑动的View
     * @param onSwipeFinishedListener 监听滑动完成
     */
    public void swipeLeft(final View targetView, final OnSwipeFinishedListener onSwipeFinishedListener) {
        // Same steps as swipeRight, mirrored to the left.
        targetView.setOnTouchListener(null);
        // 动画向左滑动
        animateSwipeLeft(targetView, onSwipeFinishedListener);
    }

    /**
     * Plays a 500 ms translate and a 500 ms rotate together; AnimationSet(false) lets each keep
     * its own interpolator. The card moves 1.5 times its width, so a 600 px card moves 600 + 300 =
     * 900 px right. It also tilts to 7 degrees around its top-right corner, the pivot at (width,
     * 0).
     */
    private void animateSwipeRight(final View targetView, final OnSwipeFinishedListener onSwipeFinishedListener) {
        AnimationSet set = new AnimationSet(false);
        RotateAnimation rotate = new RotateAnimation(0, 7, targetView.getWidth(), 0);
        rotate.setDuration(500);
        TranslateAnimation translate = new TranslateAnimation(0, targetView.getWidth() + targetView.getWidth() / 2, 0, 0);
        translate.setDuration(500);
        // Completion is reported when the translate ends, and since both animations last 500 ms
        // the rotation ends at the same time. The listener is called without a null check, so it
        // must be non-null.
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onSwipeFinishedListener.onSwipeFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        set.addAnimation(translate);
        set.addAnimation(rotate);
        targetView.startAnimation(set);
    }

    private void animateSwipeLeft(final View targetView, final OnSwipeFinishedListener onSwipeFinishedListener) {
        AnimationSet set = new AnimationSet(false);
        // Mirror of the right swipe: it rotates to -7 degrees around the top-left corner and moves
        // left by the same 1.5 widths.
        RotateAnimation rotate = new RotateAnimation(0, -7, 0, 0);
        rotate.setDuration(500);
        TranslateAnimation translate = new TranslateAnimation(0, -(targetView.getWidth() + targetView.getWidth() / 2), 0, 0);
        translate.setDuration(500);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onSwipeFinishedListener.onSwipeFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        set.addAnimation(translate);
        set.addAnimation(rotate);
        targetView.startAnimation(set);
    }

    /**
     * Called once a manual swipe animation ends; this class does not remove the card view itself.
     */
    public interface OnSwipeFinishedListener {
        void onSwipeFinished();
    }
}

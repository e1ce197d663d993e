/*
 * Moves a CoordinatorLayout child vertically between two resting positions by offsetting it
 * directly: with its bottom at the parent's top, or with its bottom at the parent's height. Direct
 * drags arrive through onInterceptTouchEvent and onTouchEvent, and nested scrolls from a scrolling
 * descendant arrive through the nested-scroll callbacks. Both feed move, which accumulates the
 * offset in totalDy and clamps the child's bottom between 0 and the parent height. On release,
 * autoSpan picks a target from the velocity or the position, and SpanAnimator eases the child
 * there in steps that also go through move.
 */
package cn.alveria.module.shop.newhomepage.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.alveria.business.R;

/**
 * 滑动隐藏显示容器
 */
@Keep
public class ScrollBehavior extends CoordinatorLayout.Behavior {

  private static final int INVALID_POINTER = -1;
  /**
   * Bit values for mSpanEagerDirection, which holds exactly one of them at a time and is updated
   * by calculateSpanEager.
   */
  private static final int SPAN_EAGER_UP = 1;
  private static final int SPAN_EAGER_DOWN = 1 << 1;
  /**
   * 滚动的最长时间
   */
  static final int MAX_SPAN_DURATION = 500;
  /**
   * 滚动的最短时间
   */
  static final int MIN_SPAN_DURATION = 100;
  /**
   * Id read from the touchViewId attribute, or -1 when absent; layoutDependsOn resolves it to
   * mTouchView only when it is positive.
   */
  private int mTouchViewId;
  private OnScrollListener onScrollListener;
  private Flinger mFlinger;
  private VelocityTracker velocityTracker;
  /**
   * Accumulated offset applied to the child; move keeps parent height plus totalDy, the child's
   * bottom, within 0 and the parent height, so it ranges from minus the parent height to 0.
   */
  private int totalDy;
  private CoordinatorLayout mParent;
  private View mChild;
  private SpanAnimator mSpanAnimator;
  private int mActivePointerId = INVALID_POINTER;
  private float mLastY;
  private float mDownY;
  private boolean mDragging;
  private OnPressListener onPressListener;
  private boolean mPressed;
  /**
   * Set once ACTION_UP has started a span, so a CANCEL that follows does not start a second one;
   * resetState clears it.
   */
  private boolean skipCancelAction = false;
  /**
   * Set when onNestedFling has started a span, so onStopNestedScroll does not replace it with a
   * position-based one.
   */
  private boolean skipStopNestedScrollSpan = false;
  private int mSpanEagerDirection = SPAN_EAGER_UP;
  private Rect mTouchArea = new Rect();
  private int touchSlop;
  private final int mMinFlingVelocity;
  private final int mMaxFlingVelocity;
  private final int mMinSpanVelocity;
  private View mTouchView;

  public ScrollBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    // Releases slower than this are treated as slow in autoSpan, which then chooses the target by
    // position; for example, a minimum fling velocity of 50 px/s gives 350.
    mMinSpanVelocity = mMinFlingVelocity * 7;
    mSpanAnimator = new SpanAnimator();
    // 绑定自定义属性
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
        .ScrollBehaviorLayout);
    mTouchViewId = a.getResourceId(R.styleable.ScrollBehaviorLayout_touchViewId,
        -1);
    a.recycle();
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    final int action = ev.getActionMasked();

    switch (action) {
      case MotionEvent.ACTION_POINTER_UP:
        if (mActivePointerId != INVALID_POINTER) {
          onPointerUp(ev);
        }
        break;

      case MotionEvent.ACTION_DOWN: {
        mDragging = false;
        mActivePointerId = INVALID_POINTER;
        final int touchX = (int) ev.getX();
        final int touchY = (int) ev.getY();
        // A gesture is tracked only if it starts on mTouchView while that view is set and shown,
        // or anywhere in the child when no touch view is set; a touch view that is set but hidden
        // tracks nothing.
        if ((mTouchView != null && mTouchView.isShown() && isPointInView(parent, mTouchView,
            touchX, touchY)) || (mTouchView == null && parent.isPointInChildBounds(child, touchX, touchY))) {
          mActivePointerId = ev.getPointerId(0);
          mLastY = mDownY = ev.getY();
          mPressed = true;
          if (onPressListener != null) {
            onPressListener.onPressChanged(true);
          }
        }
        break;
      }

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (mPressed) {
          mPressed = false;
          if (onPressListener != null) {
            onPressListener.onPressChanged(false);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE: {
        final int activePointerId = mActivePointerId;
        if (activePointerId == INVALID_POINTER) {
          break;
        }
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        // 计算当前的偏移量
        final float y = ev.getY(pointerIndex);
        mLastY = y;
        float distY = Math.abs(y - mDownY);
        // Once the finger has moved more than the touch slop from the down point, returning true
        // takes over the stream, so later events go to onTouchEvent.
        if (distY > touchSlop) {
          mDragging = true;
        }
        break;
      }
    }
    return mDragging;
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    final int action = ev.getActionMasked();

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    // Every event, DOWN included, is fed to the tracker so that ACTION_UP can compute the release
    // velocity.
    velocityTracker.addMovement(ev);
    switch (action) {
      case MotionEvent.ACTION_POINTER_UP:
        onPointerUp(ev);
        break;
      case MotionEvent.ACTION_DOWN: {
        final float initialMotionX = ev.getX();
        final float initialMotionY = ev.getY();

        if (parent.isPointInChildBounds(child, (int) initialMotionX, (int) initialMotionY)) {
          if (!mPressed) {
            mPressed = true;
            if (onPressListener != null) {
              onPressListener.onPressChanged(true);
            }
          }
          // 第一个落下的手指
          resetState();
          mActivePointerId = ev.getPointerId(0);
          mLastY = mDownY = initialMotionY;
          // A new touch stops any fling or span in progress, so the finger takes over from the
          // child's current position.
          onStartDragging();
        } else {
          // 如果一开始的touch不属于child区域,那么直接返回false.不消耗事件
          if (mPressed) {
            mPressed = false;
            if (onPressListener != null) {
              onPressListener.onPressChanged(false);
            }
          }
          return false;
        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        final float y = ev.getY(pointerIndex);
        // Both positions are rounded to whole pixels before subtracting; for example, mLastY 10.4
        // and y 10.6 round to 10 and 11, giving dy 1. A positive dy, from a finger moving down,
        // moves the child down.
        final int dy = (int) (y + 0.5f) - (int) (mLastY + 0.5f);

        mLastY = y;

        move(parent, child, dy);
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        if (mPressed) {
          mPressed = false;
          if (onPressListener != null) {
            onPressListener.onPressChanged(false);
          }
        }
        // Skipped when ACTION_UP has just started a velocity span, so that span is not replaced by
        // a position-based one.
        if (!skipCancelAction) {
          autoSpan(parent, child, 0, 0);
        }
        resetState();
        // 不消耗事件
        return false;
      case MotionEvent.ACTION_UP: {
        if (mPressed) {
          mPressed = false;
          if (onPressListener != null) {
            onPressListener.onPressChanged(false);
          }
        }
        // Velocity in pixels per second, capped at the system maximum; a negative value means the
        // finger moved up, and autoSpan then sends the child to the top.
        velocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
        final float yvel = VelocityTrackerCompat.getYVelocity(velocityTracker, mActivePointerId);
        autoSpan(parent, child, 0, (int) yvel);
        resetState();
        // Set after resetState, which clears it, so only a CANCEL directly after this UP is
        // skipped.
        skipCancelAction = true;
        // 不消耗事件
        return false;
      }

    }
    return true;
  }

  private void resetState() {
    if (velocityTracker != null) {
      velocityTracker.clear();
    }
    skipCancelAction = false;
  }

  /**
   * 手指按下的时候停止所有的动画
   */
  private void onStartDragging() {
    stopFling();
    stopSpan();
  }

  /**
   * Maps the view's bounds into parent coordinates, so a touch view nested anywhere inside the
   * child can be hit-tested against the parent's touch point; mTouchArea is reused for each call.
   */
  private boolean isPointInView(CoordinatorLayout parent, View view, int x, int y) {
    Rect tempRect = mTouchArea;
    tempRect.set(0, 0, view.getWidth(), view.getHeight());
    parent.offsetDescendantRectToMyCoords(view, tempRect);
    return tempRect.contains(x, y);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                     View directTargetChild, View target, int nestedScrollAxes) {
    stopFling();
    stopSpan();
    skipStopNestedScrollSpan = false;
    // Accepts every nested scroll on any axis, but the callbacks below use only vertical deltas.
    return true;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                int dx, int dy, int[] consumed) {
    // Only upward content scroll, where dy is positive, is taken before the target scrolls, so the
    // child collapses first; for example, dy 30 with room to move gives move(-30) returning -30,
    // so consumed[1] is 30 and nothing is left for the target.
    if (dy > 0) {
      consumed[1] = -move(coordinatorLayout, child, -dy);
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                             int dxConsumed, int dyConsumed, int dxUnconsumed,
                             int dyUnconsumed) {
    // Scroll the target could not use moves the child instead; pulling past the top of the content
    // gives a negative dyUnconsumed, which moves the child down.
    move(coordinatorLayout, child, -dyUnconsumed);
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                 View target) {
    if (!skipStopNestedScrollSpan) {
      autoSpan(coordinatorLayout, child, 0, 0);
    }
  }

  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child,
                                  View target, float velocityX, float velocityY) {
    // Returning false lets the target run its own fling, and the behavior reacts in onNestedFling.
    return false;
  }

  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target,
                               float velocityX, float velocityY, boolean consumed) {
    // The fling drives a span only while part of the child is still below the parent's top.
    // velocityY is negated because a positive nested velocity means content moving up, which here
    // sends the child up.
    if (child.getBottom() > 0) {
      autoSpan(coordinatorLayout, child, (int) velocityX, (int) -velocityY);
      skipStopNestedScrollSpan = true;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Offsets the child by dy within its range and returns the part actually applied, which can be
   * less at an edge. For example, with parent height 1000, totalDy -900 and dy -200, totalDy
   * becomes -1100 and top -100. Clamping then sets totalDy to -1000 and top to 0, the child's
   * bottom moves to 0, and -100 is returned.
   */
  private int move(CoordinatorLayout parent, View child, int dy) {
    if (dy == 0) {
      return 0;
    }
    int consume = 0;
    // 计算是否能消耗
    if (canMove(parent, child, dy)) {
      // 应该先减去碰撞的部分,然后再移动
      int preDy = totalDy;
      totalDy += dy;
      int top = parent.getHeight() + totalDy;
      if (top < 0) {
        totalDy -= top;
        top = 0;
      } else if (top > parent.getHeight()) {
        totalDy -= top - parent.getHeight();
        top = parent.getHeight();
      }
      // The step is derived from the child's actual bottom, so after the offset the bottom equals
      // top whatever position it started from.
      dy = top - child.getBottom();
      // 再offset
      ViewCompat.offsetTopAndBottom(child, dy);
      calculateSpanEager(parent, child);
      if (onScrollListener != null) {
        // The listener receives the new and the previous accumulated offset rather than the size
        // of the step.
        onScrollListener.onScrolled(totalDy, preDy);
      }
      consume = totalDy - preDy;
    }
    return consume;
  }

  private boolean canMove(CoordinatorLayout parent, View child, int dy) {
    if (dy < 0) {
      return child.getBottom() > 0;
    } else if (dy > 0) {
      return parent.getHeight() > child.getBottom();
    } else {
      throw new IllegalArgumentException("dy should not be 0");
    }
  }

  /**
   * Animates the child until its bottom reaches the parent's top. It does nothing before
   * layoutDependsOn has recorded the parent and child, or after onDetachedFromLayoutParams has
   * cleared them.
   */
  public void spanChildToParentTop() {
    View child = mChild;
    CoordinatorLayout parent = mParent;
    if (parent != null && child != null) {
      int dy = 0 - child.getBottom();

      smoothSrolllBy(parent, child, 0, dy, 0, 0);
    }
  }

  /**
   * Animates the child until its bottom reaches the parent's height; since no velocity is passed,
   * the duration scales with the distance.
   */
  public void spanChildAboveParentBottom() {
    View child = mChild;
    CoordinatorLayout parent = mParent;
    if (parent != null && child != null) {
      int dy = parent.getHeight() - child.getBottom();

      smoothSrolllBy(parent, child, 0, dy, 0, 0);
    }
  }

  /**
   * Chooses and animates to a resting position after a release. With parent height 800 the edges
   * are 100 and 700, so a slow release at bottom 50 goes up to 0. A slow release at bottom 400
   * goes up if the child last left the band near the bottom (eager UP), and down to 800 if it last
   * left near the top. Faster releases follow the sign of yvel: negative goes up, anything else
   * goes down.
   */
  private void autoSpan(CoordinatorLayout parent, View child, int xvel, int yvel) {
    int dy = 0;
    // 处理yvel
    int minSpanVelocity = mMinSpanVelocity;
    if (Math.abs(yvel) < minSpanVelocity) {
      // 速度较小,那么就根据走过的位置来判断需要回滚还是完整展现
      int topSpanEdge = getTopSpanEdge(parent, child);
      boolean upSpan = (child.getBottom() < topSpanEdge) || (child.getBottom
          () <= getBottomSpanEdge(parent, child) && mSpanEagerDirection == SPAN_EAGER_UP);
      if (upSpan) {
        dy = 0 - child.getBottom();
      } else {
        dy = parent.getHeight() - child.getBottom();
      }
    } else {
      if (yvel < 0) {
        dy = 0 - child.getBottom();
        yvel = yvel <= mMaxFlingVelocity ? yvel : mMaxFlingVelocity;
      } else {
        dy = parent.getHeight() - child.getBottom();
        yvel = yvel < -mMaxFlingVelocity ? -mMaxFlingVelocity : yvel;
      }
    }
    // 不需要回滚,直接返回
    if (dy == 0) {
      return;
    }
    smoothSrolllBy(parent, child, 0, dy, 0, yvel);
  }

  private int getTopSpanEdge(CoordinatorLayout parent, View child) {
    return parent.getHeight() / 8;
  }

  private int getBottomSpanEdge(CoordinatorLayout parent, View child) {
    int h = parent.getHeight();
    return h - h / 8;
  }

  private void fling(CoordinatorLayout parent, View child, int xvel, int yvel) {
    stopFling();
    stopSpan();
    if (mFlinger == null) {
      mFlinger = new Flinger();
    }
    mFlinger.startFling(parent, child, xvel, yvel);
  }

  private void smoothSrolllBy(CoordinatorLayout parent, View child, int dx, int dy, int xvel, int
      yvel) {
    int duration = computeScrollDuration(parent, child, dx, dy, xvel, yvel);
    // 每次start之前都先stop其他动画
    stopSpan();
    // 启动动画
    mSpanAnimator.start(parent, child, dy, duration);
  }

  private void stopSpan() {
    mSpanAnimator.cancel();
  }

  private void stopFling() {
    if (mFlinger != null) {
      mFlinger.stop();
    }
  }

  /**
   * Records which edge band the child was last in. Below the top edge it will head down on a slow
   * release, and above the bottom edge it will head up; between the two the previous direction is
   * kept.
   */
  private void calculateSpanEager(CoordinatorLayout parent, View child) {
    int nowY = child.getBottom();

    int topEdge = getTopSpanEdge(parent, child);
    if (nowY < topEdge) {
      mSpanEagerDirection = SPAN_EAGER_DOWN;
      return;
    }
    int bottomEdge = getBottomSpanEdge(parent, child);
    if (nowY > bottomEdge) {
      mSpanEagerDirection = SPAN_EAGER_UP;
      return;
    }
  }

  /**
   * When the tracked pointer lifts, tracking moves to the other of the first two pointers and both
   * reference Y values restart from it, so the next MOVE does not jump.
   */
  private void onPointerUp(MotionEvent ev) {
    final int pointerIndex = ev.getActionIndex();
    final int pointerId = ev.getPointerId(pointerIndex);
    if (pointerId == mActivePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      mActivePointerId = ev.getPointerId(newPointerIndex);
      mDownY = mLastY = ev.getY(newPointerIndex);
    }
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    // Normal layout puts the child back at its unoffset position, so totalDy is reapplied on top
    // and the collapsed or expanded state survives relayout.
    parent.onLayoutChild(child, layoutDirection);
    // 保持下去的偏移量
    ViewCompat.offsetTopAndBottom(child, totalDy);
    calculateSpanEager(parent, child);
    return true;

  }

  /**
   * 根据指定的x,y和xvel,yvel计算一个滚动的时长
   */
  private int computeScrollDuration(CoordinatorLayout parent, View child, int dx, int dy, int
      xvel, int yvel) {
    int duration;
    int absyvel = Math.abs(yvel);
    // Any velocity gives the 500 ms maximum. Otherwise the duration is proportional to the
    // distance over the parent height: dy 200 in a parent of 800 gives 125 ms, while dy 100 gives
    // 62, which is raised to the 100 ms floor.
    if (absyvel > 0) {
      duration = 500;
    } else {
      int h = parent.getHeight();
      float fullScroll = h;
      float ratio = Math.abs(dy) / fullScroll; // 0-1之间

      duration = (int) (ratio * 500);
    }
    if (duration > 500) {
      duration = 500;
    } else if (duration < 100) {
      duration = 100;
    }
    return duration;
  }

  public OnScrollListener getOnScrollListener() {
    return onScrollListener;
  }

  public void setOnScrollListener(OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
  }

  public OnPressListener getOnPressListener() {
    return onPressListener;
  }

  public void setOnPressListener(OnPressListener onPressListener) {
    this.onPressListener = onPressListener;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // Records the child and parent that the public span methods act on.
    mChild = child;
    mParent = parent;

    int touchViewId = mTouchViewId;
    // The touch view is looked up only inside a ViewGroup child and only for a positive id;
    // otherwise touches anywhere in the child are tracked.
    if (touchViewId > 0 && mChild instanceof ViewGroup) {
      mTouchView = mChild.findViewById(touchViewId);
    } else {
      mTouchView = null;
    }
    return super.layoutDependsOn(parent, child, dependency);
  }

  @Override
  public void onDetachedFromLayoutParams() {
    mChild = null;
    mParent = null;
  }

  /**
   * Runs an AutoScroller fling that scrolls the parent layout, and has nothing to do when the
   * fling finishes.
   */
  private class Flinger extends AutoScroller {
    private CoordinatorLayout layout;
    private View child;

    @Override
    protected void onFinished() {
    }

    public void startFling(CoordinatorLayout layout, View child, int xvel, int yvel) {
      if (!isFinished()) {
        stop();
      }
      this.layout = layout;
      this.child = child;
      // AutoScroller reads view as soon as it starts, so view must be set before start.
      view = layout;
      start(xvel, yvel);
    }
  }

  /**
   * Eases the child by a total offset. The animator runs from 0 to offset, and each frame moves
   * the child by the change since the previous frame; for example, values 0, -120, -250 and -300
   * move it by -120, -130 and -50.
   */
  private class SpanAnimator {

    private final Interpolator interpolator = new DecelerateInterpolator(1.5f);
    private ValueAnimator animator;
    private CoordinatorLayout layout;
    private View child;
    private int appliedOffset;

    public SpanAnimator() {
    }

    public void start(CoordinatorLayout layout, View child, int offset, int duration) {
      if (animator != null) {
        animator.cancel();
      }
      this.layout = layout;
      this.child = child;
      // Reset so that the first frame's step is measured from 0.
      this.appliedOffset = 0;
      animator = ValueAnimator.ofInt(0, offset);
      animator.setDuration(duration);
      animator.setInterpolator(interpolator);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int val = (int) animation.getAnimatedValue();

          scrollBy(SpanAnimator.this.layout, SpanAnimator.this.child, val - SpanAnimator.this
              .appliedOffset);

          SpanAnimator.this.appliedOffset = val;
        }
      });
      animator.start();
    }

    public void cancel() {
      if (animator != null) {
        animator.cancel();
        animator = null;
      }
    }

    /**
     * 滚动的时候被调用
     */
    protected void scrollBy(CoordinatorLayout parent, View child, int dy) {
      move(parent, child, dy);
    }
  }

  public interface OnScrollListener {
    void onScrolled(int totalDy, int dy);
  }

  public interface OnPressListener {
    /**
     * 在按下或松开的时候调用
     *
     * @param pressed 是否按下
     */
    void onPressChanged(boolean pressed);
  }
}

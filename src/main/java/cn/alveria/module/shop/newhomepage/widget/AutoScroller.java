/*
 * Runs a fling on a view one animation frame at a time. start gives the velocities to a scroller
 * that begins at the origin and has no bounds. A runnable posted on each frame scrolls the view by
 * how far the scroller advanced since the last frame, then reposts itself until the scroller ends
 * and onFinished is called. Subclasses must set view before calling start or stop, and stop
 * cancels the frame callback and the scroller and also calls onFinished.
 */
package cn.alveria.module.shop.newhomepage.widget;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 自滚动
 */
public abstract class AutoScroller {
  private static final Interpolator INTERPOLATOR = new
      DecelerateInterpolator();
  View view;
  private ScrollerCompat scroller;
  private int startX;
  private int startY;
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if (scroller != null && scroller.computeScrollOffset()) {
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Only the change since the last frame is applied; for example, a current Y going from 30
        // to 45 scrolls the view by 15.
        view.scrollBy(x - startX, y - startY);
        startX = x;
        startY = y;
        ViewCompat.postOnAnimation(view, this);
      } else {
        notifyFinished();
      }
    }
  };

  public void start(int xvel, int yvel) {
    if (scroller == null) {
      scroller = ScrollerCompat.create(view.getContext(), INTERPOLATOR);
    }
    startX = startY = 0;

    scroller.fling(startX,// 起始x
        startY,// 起始y
        xvel,  // x方向速度
        yvel,// y方向速度
        Integer.MIN_VALUE, Integer.MAX_VALUE,// 水平滚动最小、最大值
        Integer.MIN_VALUE, Integer.MAX_VALUE// 垂直滚动最小、最大值
    );
    postRunnable();
  }

  public void stop() {
    view.removeCallbacks(runnable);
    if (scroller != null) {
      scroller.abortAnimation();
    }
    notifyFinished();
  }

  /**
   * post动画
   */
  private void postRunnable() {
    view.removeCallbacks(runnable);
    ViewCompat.postOnAnimation(view, runnable);
  }

  public boolean isFinished() {
    if (scroller == null) {
      return true;
    }
    return scroller.isFinished();
  }

  private void notifyFinished() {
    onFinished();
  }

  protected abstract void onFinished();
}

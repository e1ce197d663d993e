/*
 * Contract for a touch-gesture detector that reports to an OnGestureListener.
 */
package cn.alveria.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);
	
	void setOnGestureListener(OnGestureListener listener);
	
	boolean isScaling();

}

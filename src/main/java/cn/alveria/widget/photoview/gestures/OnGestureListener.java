/*
 * Callbacks for drag deltas, fling start point and velocity, and scaling about a focus point.
 */
package cn.alveria.widget.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX,
			float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}

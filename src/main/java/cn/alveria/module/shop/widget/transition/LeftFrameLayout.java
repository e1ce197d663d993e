/*
 * FrameLayout that draws only its left half. On each measure pass it rebuilds a rectangular path
 * from x=0 to half the width and the full height. Both its own drawing and its children's drawing
 * are clipped to that path.
 */
package cn.alveria.module.shop.widget.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LeftFrameLayout extends FrameLayout {
	private Path clipPath;

	public LeftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the measure specs, not the measured result. For example, a 1080x1920
        // spec gives a clip from x=0 to x=540.
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        clipPath=createClipPath(width,height);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(clipPath!=null){
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are clipped to the same left half.
		if(clipPath!=null){
			// Save and restore limit the clip to the children, so drawing after dispatch is not
			// clipped by it.
			int saveCount=canvas.save();
			canvas.clipPath(clipPath);
			super.dispatchDraw(canvas);
			canvas.restoreToCount(saveCount);
		}else{
			super.dispatchDraw(canvas);
		}
	}
	private Path createClipPath(int width, int height) {
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(width/2f, 0);
		path.lineTo(width/2f, height);
		path.lineTo(0, height);
		path.close();
		return path;
	}

}

/*
 * FrameLayout that draws only its right half. On each measure pass it rebuilds a rectangle from
 * half the width to the full width, and it clips both its own drawing and its children's drawing
 * to it.
 */
package cn.alveria.module.shop.widget.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RightFrameLayout extends FrameLayout {
	private Path clipPath;

	public RightFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
		// The save comes before the optional clip, so the restore below balances it whether or not
		// a path exists yet.
		int save = canvas.save();
		if(clipPath!=null){
			canvas.clipPath(clipPath);
		}
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}
	private Path createClipPath(int width, int height) {
		Path path = new Path();
		// Traces the right half starting at the bottom-right corner. For width 1080, the clip
		// covers x=540 to 1080.
		path.moveTo(width, height);
		path.lineTo(width/2f, height);
		path.lineTo(width/2f, 0);
		path.lineTo(width, 0);
		path.close();
		return path;
	}

}

/*
 * Draws a crop frame over the view's area: the frame is as tall as the view is wide, centred
 * vertically, and inset 5 pixels from the left and right edges. Everything outside the frame is
 * covered with translucent black, and the frame is outlined in white. getX_SX and getY_EX return
 * that 5-pixel inset.
 */
package cn.alveria.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
	public int getX_SX(){
		return 5;
	}
	public int getY_EX(){
		return 5;
	}
	public ClipView(Context context) {
		// 调用父View的构造函数
		super(context);
	}

	// 下面两个构造函数是想通过xml来配置View时，必须要有的。
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 调用父类的方法
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		Paint paint = new Paint();
		// 裁剪框外的半透明遮罩
		paint.setColor(0xAA000000);
		// With width 400 and height 800 the frame runs from y=200 to y=600, and these four
		// rectangles dim the areas above, left of, right of and below it.
		canvas.drawRect(0, 0, width, (height - width)/2, paint);
		canvas.drawRect(0, (height - width)/2,5, (height + width)/2, paint);
		canvas.drawRect(width-5, (height - width)/2, width, (height + width)/2, paint);
		canvas.drawRect(0, (height + width)/2, width, height, paint);
		
		Paint paintLine = new Paint();
		paintLine.setColor(Color.WHITE);
		canvas.drawLine(5, (height - width)/2, width - 5, (height - width)/2, paintLine);//上
		canvas.drawLine(5, (height - width)/2,5,(height + width)/2,paintLine);//左
		canvas.drawLine(5, (height + width)/2, width - 5, (height + width)/2, paintLine);//下
		canvas.drawLine(width-5, (height - width)/2, width - 5, (height + width)/2, paintLine);//右
	}

}

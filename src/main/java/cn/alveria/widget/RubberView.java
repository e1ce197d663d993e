/*
 * Draws a rubber-band shape: two filled circles in one light colour joined by a closed path whose
 * sides bow inward, with an optional drawable over the second circle. Measuring sets both radii
 * from the smaller exact dimension, and layout centres both circles. Each draw rebuilds the path
 * from the current centres and radii. The move and reset methods change the geometry and
 * invalidate the view so the next draw picks it up.
 */
package cn.alveria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class RubberView extends View{


    /**
     * Starting radius for both circles, kept unless onMeasure receives exact sizes for both
     * dimensions.
     */
    private static final float DEFAULT_RADIUS = 50;
    private Paint paint;
    private Path path;

    Drawable contentDrawable;//内容图片

    /**
     * The first circle is the anchor; its radius is the one that moveCurCircle(float) shrinks.
     */
    Circle orgCircle;
    /**
     * The circle callers move; calculatePath centres the content drawable on it.
     */
    Circle curCircle;


    /**
     * Bezier control points for the two curved sides, rewritten by every calculatePath call.
     */
    float anchorX1=0;
    float anchorY1=0;
    float anchorX2=0;
    float anchorY2=0;

    /**
     * Mutable holder for one circle's centre and radius, changed only through its setters.
     */
    private class Circle {


        /**
         * 圆心x坐标
         */
        private float x;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        /**
         * 圆心y坐标
         */
        private float y;

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        /**
         * 半径
         */
        private float radius;

    }

    public RubberView(Context context) {
        super(context);
        init();
    }

    public RubberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public RubberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // With FILL_AND_STROKE and width 2, each shape is painted one pixel beyond its outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffeeeeee"));
        orgCircle = new Circle();
        orgCircle.setRadius(DEFAULT_RADIUS);
        curCircle = new Circle();
        curCircle.setRadius(DEFAULT_RADIUS);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int MODE_W = MeasureSpec.getMode(widthMeasureSpec);
        int MODE_H = MeasureSpec.getMode(heightMeasureSpec);

        // Example: an exact 200x160 gives size 160, so both radii become 160/2 - 3 = 77.
        if (MODE_W == MeasureSpec.EXACTLY && MODE_H == MeasureSpec.EXACTLY) {
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

            orgCircle.setRadius(size / 2 - 3);
            curCircle.setRadius(size / 2 - 3);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The integer division happens before the float conversion, so width 161 gives 80.0. This
        // runs on every layout pass, so it also overwrites any positions set by the move methods.
        float centerX = (right - left) / 2;
        float centerY = (bottom - top) / 2;
        orgCircle.setX(centerX);
        orgCircle.setY(centerY);
        curCircle.setX(centerX);
        curCircle.setY(centerY);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and the drawable bounds are recomputed inside drawRubber, so no other method
        // needs to rebuild them.
        drawRubber(canvas);

        super.onDraw(canvas);

    }

    private void drawRubber(Canvas canvas) {
        // 计算path
        calculatePath();

        // 绘制连接部分和两个圆
        canvas.drawPath(path, paint);
        canvas.drawCircle(orgCircle.getX(), orgCircle.getY(), orgCircle.getRadius(), paint);
        canvas.drawCircle(curCircle.getX(), curCircle.getY(), curCircle.getRadius(), paint);


        // Drawn last, so it sits on top of both circles.
        if (contentDrawable != null) {
            contentDrawable.draw(canvas);

        }

    }

    // 计算path
    private void calculatePath() {

        // θ = atan(dy/dx), and (r·sinθ, r·cosθ) is a radius-length offset perpendicular to the
        // line between the centres. Example: org at (100,100) and cur at (200,100) give dy 0 and θ
        // 0, so x is 0 and y is r. The points then lie straight above and below each centre.
        float x = (float) (orgCircle.getRadius() * Math.sin(Math.atan((curCircle.getY() - orgCircle.getY()) / (curCircle.getX() - orgCircle.getX()))));
        float y = (float) (orgCircle.getRadius() * Math.cos(Math.atan((curCircle.getY() - orgCircle.getY()) / (curCircle.getX() - orgCircle.getX()))));

        float x2 = (float) (curCircle.getRadius() * Math.sin(Math.atan((curCircle.getY() - orgCircle.getY()) / (curCircle.getX() - orgCircle.getX()))));
        float y2 = (float) (curCircle.getRadius() * Math.cos(Math.atan((curCircle.getY() - orgCircle.getY()) / (curCircle.getX() - orgCircle.getX()))));


        // 计算原始圆的点
        float bigCircleX1 = orgCircle.getX() - x;
        float bigCircleY1 = orgCircle.getY() + y;
        float bigCircleX2 = orgCircle.getX() + x;
        float bigCircleY2 = orgCircle.getY() - y;

        // 计算当前圆的点
        float smallCircleX1 = curCircle.getX() - x2;
        float smallCircleY1 = curCircle.getY() + y2;
        float smallCircleX2 = curCircle.getX() + x2;
        float smallCircleY2 = curCircle.getY() - y2;


        //控制点
        anchorX2 = (orgCircle.getX() + smallCircleX2) / 2;
        anchorY2 = (orgCircle.getY() + smallCircleY2) / 2;

        //控制点
        anchorX1 = (orgCircle.getX() + smallCircleX1) / 2;
        anchorY1 = (orgCircle.getY() + smallCircleY1) / 2;


        // The path field is reused, so it must be cleared first. The outline runs straight across
        // the first circle, curves to the second circle through anchor2, and goes straight across
        // it. It then curves back through anchor1. Each anchor is the midpoint between the first
        // centre and a point on the second circle, which pulls the sides inward.
        path.reset();

        path.moveTo(bigCircleX1, bigCircleY1);
        path.lineTo(bigCircleX2, bigCircleY2);
        path.quadTo(anchorX2, anchorY2, smallCircleX2, smallCircleY2);


        path.lineTo(smallCircleX1, smallCircleY1);
        path.quadTo(anchorX1, anchorY1, bigCircleX1, bigCircleY1);

        path.close();


        if (contentDrawable != null) {
            // This gives a square 15 px larger than the circle on each side. Example: r 77 at
            // (100,100) gives bounds (8,8,192,192).
            int fixSize=15;
            contentDrawable.setBounds((int) (curCircle.getX() - curCircle.getRadius() - fixSize), (int) (curCircle.getY() - curCircle.getRadius() - fixSize), (int) (curCircle.getX() + curCircle.getRadius() + fixSize), (int) (curCircle.getY() + curCircle.getRadius() + fixSize));
        }

    }


    /**
     * This does not invalidate, so the drawable appears on the next redraw.
     */
    public void setContentDrawable(Drawable contentDrawable) {
        this.contentDrawable = contentDrawable;
    }

    public void moveOrgCircle(float x, float y) {
        orgCircle.setX(x);
        orgCircle.setY(y);
        this.invalidate();
    }

    public void moveCurCircle(float x, float y) {
        curCircle.setX(x);
        curCircle.setY(y);
        this.invalidate();
    }

    /**
     * The new radius comes from the second circle's radius but is applied to the first circle.
     * Example: r 77 and distance 100 give max(30.8, 51.6), which truncates to 51. The floor of
     * 0.4r applies once distance reaches 4r. A negative distance moves the circle down and raises
     * the radius above 0.8r.
     */
    public void moveCurCircle(float distance) {//单纯在Y轴上移动
        curCircle.setY(orgCircle.getY() - distance);
        int smallRadius=(int)Math.max(curCircle.getRadius() * 0.4,curCircle.getRadius() * 0.8-distance*0.1);
        orgCircle.setRadius(smallRadius);
        this.invalidate();
    }

    /**
     * This restores only Y; the X position and the first circle's reduced radius stay as they are.
     */
    public void reset(){
        curCircle.setY(orgCircle.getY());
        this.invalidate();
    }
}

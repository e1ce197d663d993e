/*
 * LinearLayout that shrinks itself to a fraction of the exact space its parent offers, using the
 * widthPercent and heightPercent attributes. The scaled specs are passed to the normal linear
 * measuring, so children are arranged within the smaller box.
 */
package cn.alveria.module.shop.newhomepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PercentParentLinearLayout extends LinearLayout {


    /**
     * Defaults of 1 leave the size untouched; the factor is applied to the size the parent offers,
     * so 0.25 keeps a quarter.
     */
    private float widthPercent = 1f;

    private float heightPercent = 1f;


    public PercentParentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, cn.alveria.business.AppResources.Styleable.PercentParentLinearLayout);

        widthPercent = ta.getFloat(cn.alveria.business.AppResources.Styleable.PercentParentLinearLayout_widthPercent, 1f);
        heightPercent = ta.getFloat(cn.alveria.business.AppResources.Styleable.PercentParentLinearLayout_heightPercent, 1f);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Scaling applies only to a MATCH_PARENT dimension with an EXACTLY spec; other sizes and
        // modes are passed on as given. Example: 1920 px at 0.5 becomes 960.
        if (widthMode == MeasureSpec.EXACTLY && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthVal =  Math.round(widthVal * widthPercent);
        }

        if (heightMode == MeasureSpec.EXACTLY && getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightVal = Math.round(heightVal * heightPercent);
        }

        // Rebuilding each spec with its original mode keeps the scaled size exact for
        // LinearLayout's own measuring.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthVal, widthMode),
                MeasureSpec.makeMeasureSpec(heightVal, heightMode));
    }

}

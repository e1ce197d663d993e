/*
 * Loading indicator that fills itself from the progress_dface layout and starts the frame
 * animation of its progressImageView as soon as it is built, whichever constructor is used.
 */
package cn.alveria.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alveria.R;

public class DfaceLoadingProgressBar extends RelativeLayout {
    public DfaceLoadingProgressBar(Context context) {
        super(context);
        initProgressView(context);
    }

    public DfaceLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressView(context);
    }

    public DfaceLoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressView(context);
    }

    /**
     * findViewById searches the children just added, so it has to run after addView. The cast
     * needs the image's drawable in that layout to be an AnimationDrawable, otherwise it throws
     * ClassCastException.
     */
    private void initProgressView(Context context) {
        /*填充进度条Item框布局*/
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressBarItemView = layoutInflater.inflate(R.layout.progress_dface, null);
        addView(progressBarItemView);

        ImageView progressImageView = (ImageView) findViewById(R.id.progressImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) progressImageView.getDrawable();
        animationDrawable.start();
    }

}

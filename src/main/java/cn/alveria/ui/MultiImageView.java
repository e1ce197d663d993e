/*
 * Lays out up to nine images from a list of URIs inside a relative layout, with fixed arrangements
 * for one to four images and a three-column grid beyond that. Work starts from either setData or a
 * changed exact width seen in onMeasure. Whichever comes second finds both the list and the width
 * set and runs updateView, which sizes the images, sets this view's height, creates and places the
 * image views and starts loading them. Image views are kept in imageViewList and reused across
 * updates, and a click reports the tapped index to the listener. clear resets all of this state.
 */
package cn.alveria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.alveria.R;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * 显示多张图片的控件
 */
public class MultiImageView extends RelativeLayout {

    /**
     * Nine fixed ids, one per image slot. Their count sets MAX_COUNT, and the image view at index
     * i gets the id at index i.
     */
    private static final int[] INTERNAL_IMAGEVIEW_IDS = {
            0x00ff0001, 0x00ff0002, 0x00ff0003,
            0x00ff0004, 0x00ff0005, 0x00ff0006,
            0x00ff0007, 0x00ff0008, 0x00ff0009
    };
    private static final int MAX_COUNT = INTERNAL_IMAGEVIEW_IDS.length;

    // 图片列表
    private List<String> urilist;

    /**
     * Lets onMeasure skip width handling when the parent repeats the same specs. clear sets both
     * back to zero, so the next measure is handled again.
     */
    private int mOldWidthMeasureSpec; // 用于保存上次 measure 的数值
    private int mOldHeightMeasureSpec; // 用于保存上次 measure 的数值

    private int viewWidth;
    private int viewHegiht;
    private int imageSize;

    /**
     * Static, so it is shared by every instance and overwritten from the dimension resource each
     * time an instance is constructed.
     */
    private static int IMAGE_SPACING = 6;// 图片间隔

    private List<ImageView> imageViewList;

    private OnImageClickListener onImageClickListener;

    public MultiImageView(Context context) {
        super(context);
        init(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageViewList = new LinkedList<ImageView>();
        IMAGE_SPACING = context.getResources().getDimensionPixelSize(R.dimen.multiple_image_spacing);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * A null or empty list is ignored, leaving earlier data in place. Until an exact width has
     * been measured, the list is only stored.
     */
    public void setData(List<String> list) {
        if (list != null && list.size() != 0) {
            this.urilist = list;
            updateView();
        }
    }

    private void setWidth(int width) {
        if (width > 0 && viewWidth != width) {
            viewWidth = width;
            updateView();
        }
    }

    private void updateView() {
        if (viewWidth > 0 && urilist != null && urilist.size() != 0) {
            // Drops the previous children without requesting a new layout. The image view objects
            // themselves stay in imageViewList for reuse.
            removeAllViewsInLayout();
            // At most MAX_COUNT images are handled. Lengths 1 to 4 have their own layouts, and 5 or
            // more images are laid out in a grid of three columns.
            int length = Math.min(urilist.size(), MAX_COUNT);
            // Order matters: the sizes must be computed before the height is applied and before
            // the images' layout params are built from imageSize.
            calcSizes(length, viewWidth);
            updateViewSize(viewWidth, viewHegiht);
            createImageViews(length);
            addImageViews(length);
            display(length);
        }
    }

    private void calcSizes(int length, int viewWidth) {
        switch (length) {
            case 1:
                viewHegiht = imageSize = (int) (viewWidth * 0.618);
                break;
            case 2:
                // With a width of 600 and spacing 6, two images are each (600 - 6) / 2 = 297
                // pixels square, and the view is that tall.
                viewHegiht = imageSize = (viewWidth - IMAGE_SPACING) / 2;
                break;
            case 3:
                viewHegiht = imageSize = (viewWidth - IMAGE_SPACING * 2) / 3;
                break;
            case 4:
                // Four images sit in the corners of a square whose side equals the width. At width
                // 600, each image is 297 and the gap left between them is 600 - 2 * 297 = 6.
                viewHegiht = viewWidth;
                imageSize = (viewWidth - IMAGE_SPACING) / 2;
                break;
            default:
                // Five or more images form a grid of three columns.
                imageSize = (viewWidth - IMAGE_SPACING * 2) / 3;
                // This is the ceiling of length / 3: seven images give (7 + 2) / 3 = 3 rows. At
                // width 600 and spacing 6, each image is 196 and the height is 3 * 196 + 2 * 6 =
                // 600.
                int rows = (length + 2) / 3;
                viewHegiht = rows * imageSize + (rows - 1) * IMAGE_SPACING;
                break;
        }
    }

    private void updateViewSize(int viewWidth, int viewHegiht) {
        // Reads the layout params set by the parent, so this view must already have params before
        // an update runs. Only the height is applied; the width argument is not used.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = viewHegiht;
        setLayoutParams(lp);
    }

    private void createImageViews(int length) {
        // Starts at the number of views already created, so earlier views are reused and only the
        // missing slots up to length get new ones. Because length is capped at MAX_COUNT, i stays
        // inside the id table.
        for (int i = (imageViewList == null ? 0 : imageViewList.size()); i < length; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setId(INTERNAL_IMAGEVIEW_IDS[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captures the slot index so the listener is told which position was tapped. The
            // listener field is read at click time, so setting it later still applies to existing
            // views.
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClickListener((ImageView) v, position);
                    }
                }
            });
            imageViewList.add(iv);
        }
    }

    private void addImageViews(int length) {
        switch (length) {
            case 1:
                LayoutParams lp1 = new LayoutParams(imageSize, imageSize);
                addView(imageViewList.get(0), lp1);
                break;
            case 2:
                LayoutParams lp2 = new LayoutParams(imageSize, imageSize);
                addView(imageViewList.get(0), lp2);
                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(ALIGN_PARENT_RIGHT);
                addView(imageViewList.get(1), lp2);
                break;
            case 3:
                lp2 = new LayoutParams(imageSize, imageSize);
                addView(imageViewList.get(0), lp2);

                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(CENTER_HORIZONTAL);
                addView(imageViewList.get(1), lp2);

                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(ALIGN_PARENT_RIGHT);
                addView(imageViewList.get(2), lp2);
                break;
            case 4:
                lp2 = new LayoutParams(imageSize, imageSize);
                addView(imageViewList.get(0), lp2);
                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(ALIGN_PARENT_RIGHT);
                addView(imageViewList.get(1), lp2);
                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(ALIGN_PARENT_BOTTOM);
                addView(imageViewList.get(2), lp2);
                lp2 = new LayoutParams(imageSize, imageSize);
                lp2.addRule(ALIGN_PARENT_RIGHT);
                lp2.addRule(ALIGN_PARENT_BOTTOM);
                addView(imageViewList.get(3), lp2);
                break;
            default:
                for (int i = 0; i < length; i++) {
                    lp2 = new LayoutParams(imageSize, imageSize);
                    // Column is i % 3 and row is i / 3. Image 4 lands in column 1, row 1, offset
                    // by imageSize + spacing both left and top.
                    lp2.leftMargin = (i % 3) * (imageSize + IMAGE_SPACING);
                    lp2.topMargin = (i / 3) * (imageSize + IMAGE_SPACING);
                    addView(imageViewList.get(i), lp2);
                }
                break;
        }
    }

    private void display(int length) {
        for (int i = 0; i < length; i++) {
            // Entry i of the list goes to slot i, so the order of urilist is the display order.
            DfaceImageLoader.getInstance().display(imageViewList.get(i), urilist.get(i),
                ImageWorker.Type.NORMAL);
        }
    }

    /**
     * Clearing imageViewList makes the next update build fresh image views. Zeroing the width and
     * the stored specs makes the next exact measure run setWidth again.
     */
    public void clear() {
        if (urilist != null)
            urilist = null;
        if (imageViewList != null)
            imageViewList.clear();
        mOldWidthMeasureSpec = 0;
        mOldHeightMeasureSpec = 0;
        viewWidth = 0;
        viewHegiht = 0;
        imageSize = 0;
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exactly sized width is used. Other modes leave viewWidth as it was and keep
        // whatever height was last set.
        if (mOldWidthMeasureSpec != widthMeasureSpec || mOldHeightMeasureSpec != heightMeasureSpec) {
            mOldWidthMeasureSpec = widthMeasureSpec;
            mOldHeightMeasureSpec = heightMeasureSpec;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                setWidth(MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnImageClickListener {
        public void onImageClickListener(ImageView iv, int position);
    }
}

/*
 * Shows a post's images either as one image sized by its aspect ratio or as a grid of up to six
 * equal squares. setData stores the list, and updateLayout picks which of seven pooled ImageViews
 * are visible. Slot 0 serves a lone image with a known width and height. Slots 1-6 serve the grid
 * and also a lone image without a usable size. onMeasure and onLayout repeat the same choice from
 * the data, and the grid cell size measured is kept in a field for onLayout.
 */
package cn.alveria.module.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import cn.alveria.model.post.PostImageItem;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * A layout that shows a single image or arranges up to six images in a grid.
 */
public class MultiImagesView extends ViewGroup {

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /**
     * Created once and reused on every setData. Index 0 is the single-image slot and 1-6 are grid
     * cells, so grid item i lives in slot i + 1.
     */
    private ImageView[] imageViews;

    /**
     * Gap in pixels between grid cells, 10 dp by default. setItemDecoration replaces it, and the
     * new value counts from the next measure pass.
     */
    private int spacing;
    /**
     * Written by measureGrid and read by layoutGrid, so cells are placed using the size from the
     * last measure.
     */
    private int columnWidth;
    private int screenWidth;

    private ImageLoader imageLoader;
    private List<PostImageItem> data = Collections.emptyList();
    private OnImageClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MultiImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageViews();
    }

    private void initImageViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        spacing = (int) (10 * getResources().getDisplayMetrics().density);

        imageViews = new ImageView[7];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(getContext());
            addHiddenImageView(imageViews[i]);
        }
    }

    private void addHiddenImageView(ImageView imageView) {
        // The MATCH_PARENT size is never used for sizing: the measure methods give each shown
        // child exact specs.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);
        imageView.setVisibility(GONE);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItemDecoration(int columnSpacing) {
        this.spacing = columnSpacing;
    }

    public void setOnItemClickListener(OnImageClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onLongClickListener) {
        this.onItemLongClickListener = onLongClickListener;
    }

    /**
     * Set data, and this method makes layout to update images.
     *
     * @param data If data is null or empty, all images are hidden.
     */
    public void setData(List<PostImageItem> data) {
        // Null becomes an empty list, so the size checks below need no null test.
        if (CollectionUtils.isEmpty(data)) {
            this.data = Collections.emptyList();
        } else {
            this.data = data;
        }
        updateLayout();
    }

    private void updateLayout() {
        if (!hasData()) {
            hideFirstImage();
            hideGridImages();
        } else if (hasMultipleData() || !isFirstImageWide()) {
            hideFirstImage();
            bindGridImages();
        } else {
            hideGridImages();
            bindFirstImage();
        }
        // Changing visibility alone does not resize this view; requestLayout asks for a new
        // measure with the new count and ratio.
        requestLayout();
    }

    private boolean hasData() {
        return data.size() > 0;
    }

    private boolean hasMultipleData() {
        return data.size() > 1;
    }

    private void bindFirstImage() {
        bindImage(imageViews[0], 0);
    }

    private void hideFirstImage() {
        hideImage(imageViews[0]);
    }

    private void bindGridImages() {
        // Items past the sixth are never bound, and unused cells are hidden.
        for (int i = 0; i < 6; i++) {
            if (i < data.size()) {
                bindImage(imageViews[i + 1], i);
            } else {
                hideImage(imageViews[i + 1]);
            }
        }
    }

    private void hideGridImages() {
        for (int i = 0; i < 6; i++) {
            hideImage(imageViews[i + 1]);
        }
    }

    private void bindImage(ImageView imageView, final int index) {
        imageView.setVisibility(VISIBLE);
        // The listeners capture the data index, not the slot, so slot 1 reports index 0. The
        // listener fields are read at click time, so listeners set after binding still work.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onImageClick(index);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    return onItemLongClickListener.onItemLongClick(index);
                }
                // With no listener, the long press is left unconsumed.
                return false;
            }
        });
        if (imageLoader != null) {
            PostImageItem image = data.get(index);
            // Only a lone image with a known size uses the placeholder variant; grid cells and
            // size-less images use the centered one.
            if (hasValidSize(image) && !hasMultipleData()) {
                imageLoader.displayDefaultPlaceholder(image.getUrl(), imageView);
            } else {
                imageLoader.displayDefaultCenter(image.getUrl(), imageView);
            }
        }
    }

    private boolean isFirstImageWide() {
        return hasValidSize(data.get(0));
    }

    private boolean hasValidSize(PostImageItem image) {
        return image.getWidth() > 0 && image.getHeight() > 0;
    }

    private void hideImage(ImageView imageView) {
        imageView.setVisibility(GONE);
        imageView.setOnClickListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no images, or a width spec that gives no size to divide, the default View sizing
        // applies and no child is measured.
        if(!hasData() || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (!hasMultipleData()) {
            measureSingle(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureGrid(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureSingle(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isFirstImageWide()) {
            measureFallback(widthMeasureSpec, heightMeasureSpec);
        } else {
            ImageView firstImage = imageViews[0];
            PostImageItem imageSize = data.get(0);
            int measureWidth;
            int measureHeight;
            // With parent width 900: a 1:4 image (ratio 0.25) gets 200 wide by 600 high, 1:2 gets
            // 300 by 600, 2:1 gets 600 by 300, and 4:1 gets 800 by 266. Images beyond 1:3 or 3:1
            // are held to that box instead of their true ratio.
            float ratio = (float) imageSize.getWidth() / (float) imageSize.getHeight();
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (ratio < 0.33) {
                measureHeight = parentWidth * 2 / 3;
                measureWidth = measureHeight / 3;
            } else if (ratio < 1) {
                measureHeight = parentWidth * 2 / 3;
                measureWidth = (int) (measureHeight * ratio);
            } else if (ratio < 3f) {
                measureWidth = parentWidth * 2 / 3;
                measureHeight = (int) (measureWidth / ratio);
            } else {
                measureWidth = parentWidth - 100;
                measureHeight = measureWidth / 3;
            }
            measureChild(firstImage,
                    MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
            // Only the height adds padding; the width is the image width alone, and layoutSingle
            // places the image at x = 0.
            int myHeight = measureHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(measureWidth, myHeight);
        }
    }

    private void measureFallback(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth;
        int myHeight;
        // A size-less lone image gets a square two thirds of the given width, drawn in slot 1
        // where updateLayout bound it.
        myWidth = MeasureSpec.getSize(widthMeasureSpec) * 2 / 3;
        myHeight = myWidth;
        measureChild(imageViews[1],
                MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY));
        myHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(myWidth, myHeight);
    }

    private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
        final int columns;
        // Reached only with two or more items, so size is 2 to 6. Two or four images use two
        // columns; three, five or six use three.
        int size = Math.min(6, data.size());
        if (size == 1) {
            columns = 1;
        } else if (size == 2 || size == 4) {
            columns = 2;
        } else if (size == 3 || size == 5 || size == 6) {
            columns = 3;
        } else {
            columns = 0;
        }
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight() - (columns - 1) * spacing;
        // Example: width 1000, no padding, spacing 30 and five images give three columns and 1000
        // - 60 = 940 px to share, so each column is 313 px. Rows are (5 - 1) / 3 + 1 = 2, and the
        // height is 313 * 2 + 30 = 656.
        columnWidth = availableWidth / columns;
        int spec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < size; i++) {
            measureChild(imageViews[i + 1], spec, spec);
        }
        int rows = (size - 1) / columns + 1;
        int myHeight = columnWidth * rows + getPaddingTop() + getPaddingBottom() + spacing * (rows - 1);
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(myWidth, myHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no data every slot is GONE, so nothing is placed.
        if (!hasData()) {
            return;
        }
        if (!hasMultipleData()) {
            layoutSingle(l, t, r, b);
        } else {
            layoutGrid(l, t, r, b);
        }
    }

    private void layoutSingle(int l, int t, int r, int b) {
        if (!isFirstImageWide()) {
            layoutFallback(l, t, r, b);
        } else {
            imageViews[0].layout(0, getPaddingTop(), imageViews[0].getMeasuredWidth(),
                    getPaddingTop() + imageViews[0].getMeasuredHeight());
        }
    }

    private void layoutFallback(int l, int t, int r, int b) {
        imageViews[1].layout(0, getPaddingTop(), imageViews[1].getMeasuredWidth(),
                getPaddingTop() + imageViews[1].getMeasuredHeight());
    }

    private void layoutGrid(int l, int t, int r, int b) {
        int columns;
        // Repeats measureGrid's column choice. The two must stay equal, or cells would be placed
        // on a different grid from the one measured.
        int size = Math.min(6, data.size());
        if (size == 1) {
            columns = 1;
        } else if (size == 2 || size == 4) {
            columns = 2;
        } else if (size == 3 || size == 5 || size == 6) {
            columns = 3;
        } else {
            columns = 0;
        }

        for (int i = 0; i < size; i++) {
            int childL;
            int childT;
            int childR;
            int childB;

            int columnIndex = i % columns;
            int rowIndex = i / columns;

            // Example: with 3 columns, item 4 sits at column 1, row 1, so left = top = columnWidth
            // + spacing past the left and top padding.
            childL = getPaddingLeft() + (columnWidth + spacing) * columnIndex;
            childT = getPaddingTop() + (columnWidth + spacing) * rowIndex;
            childR = childL + columnWidth;
            childB = childT + columnWidth;
            imageViews[i + 1].layout(childL, childT, childR, childB);
        }
    }
}

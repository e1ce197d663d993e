/*
 * Lays out the images of a group chat message. Four ImageViews are created up front: the first
 * shows a lone image whose width and height are known, the other three form a row of equal square
 * cells, and a "more" overlay can cover the third cell. setImages picks the visible children,
 * requests a layout and binds images through the ImageLoader; onMeasure and onLayout then size and
 * place them from the same list, and clicks report the image's list index to the listener.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class GroupChatImageView extends ViewGroup {

  private int screenWidth;

  /**
   * Side of each square cell, set in measureGrid and reused by layoutGrid, so placement depends on
   * the preceding measure.
   */
  private int cellSize;

  /**
   * Gap between cells, 10dp by default; setItemDecoration replaces it with a pixel value.
   */
  private int itemSpacing;

  private ImageLoader imageLoader;

  /**
   * Slot 0 holds a single sized image; slots 1 to 3 hold list images 0 to 2.
   */
  private ImageView[] imageViews;
  private List<XMPPChatMessage.GroupImage> images = Collections.emptyList();
  private TextView moreView;

  private OnItemClickListener listener;

  /**
   * When true, the overlay is shown over the third cell and its tap reports position 2.
   */
  private boolean showMore = false;

  public GroupChatImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews();
  }

  private void initViews() {
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    itemSpacing = (int) (getResources().getDisplayMetrics().density * 10);

    imageViews = new ImageView[4];

    for (int i = 0; i < imageViews.length; i++) {
      imageViews[i] = new ImageView(getContext());
      addHiddenImage(imageViews[i]);
    }

    moreView =
        (TextView) LayoutInflater.from(getContext())
            .inflate(AppResources.LayoutRes.chat_multi_image_more, null);
    addHiddenMore(moreView);
  }

  private void addHiddenImage(ImageView imageView) {
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    imageView.setVisibility(GONE);
  }

  private void addHiddenMore(TextView more) {
    addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    more.setVisibility(GONE);
  }

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public void setItemDecoration(int space) {
    this.itemSpacing = space;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void setImages(List<XMPPChatMessage.GroupImage> images, boolean showMore) {
    // Null or empty input becomes the empty list, so the size checks elsewhere never see null.
    if (CollectionUtils.isEmpty(images)) {
      this.images = Collections.emptyList();
    } else {
      this.images = images;
    }

    this.showMore = showMore;

    updateLayout();
  }

  /**
   * Visibility and click handlers are set first, then a relayout is requested, then images are
   * bound; with no images only the hiding happens. A single image uses slot 0 only when both its
   * sides are positive, otherwise it takes the first grid cell.
   */
  private void updateLayout() {
    if (!hasImages()) {
      // 错误情况
      hideFirstImage();
      hideGrid();
    } else if (!hasMultipleImages() && firstHasSize()) {
      // 单张图片，且判断指定了宽高
      hideGrid();
      showSingleImage();
    } else {
      hideFirstImage();
      showGrid();
    }

    requestLayout();

    if (!hasImages()) {
      return;
    }

    if (!hasMultipleImages() && firstHasSize()) {
      bindImage(imageViews[0], 0);
    } else {
      for (int i = 0; i < 3; i++) {
        if (i < images.size()) {
          bindImage(imageViews[i + 1], i);
        }
      }
    }
  }

  /**
   * Does nothing until setImageLoader has been called, so the loader must be set before setImages.
   * A single sized image is cropped; anything else is centered.
   */
  private void bindImage(ImageView imageView, final int index) {
    if (imageLoader != null) {
      imageView.setBackgroundResource(AppResources.Color2.white);

      final XMPPChatMessage.GroupImage image = images.get(index);

      if (!hasMultipleImages() && hasSize(image)) {
        imageLoader.displayDefaultCrop(image.getUrl(), imageView);
      } else {
        imageLoader.displayDefaultCenter(image.getUrl(), imageView);
      }
    }
  }

  private boolean hasImages() {
    return images.size() > 0;
  }

  private boolean hasMultipleImages() {
    return images.size() > 1;
  }

  private void showSingleImage() {
    showImage(imageViews[0], 0);
  }

  private void hideFirstImage() {
    hideImage(imageViews[0]);
  }

  private void showGrid() {
    for (int i = 0; i < 3; i++) {
      if (i < images.size()) {
        showImage(imageViews[i + 1], i);
      } else {
        hideImage(imageViews[i + 1]);
      }
    }

    if (showMore) {
      moreView.setVisibility(VISIBLE);
      moreView.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onItemClick(2);
              }
            }
          });
    } else {
      moreView.setVisibility(GONE);
      moreView.setOnClickListener(null);
    }
  }

  private void hideGrid() {
    for (int i = 0; i < 3; i++) {
      hideImage(imageViews[i + 1]);
    }

    moreView.setVisibility(GONE);
    moreView.setOnClickListener(null);
  }

  private void showImage(ImageView imageView, final int index) {
    imageView.setVisibility(VISIBLE);
    // The captured index is the list position, not the child slot, so a tap on slot 1 reports 0.
    imageView.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onItemClick(index);
            }
          }
        });
  }

  private boolean firstHasSize() {
    return hasSize(images.get(0));
  }

  private boolean hasSize(XMPPChatMessage.GroupImage image) {
    return image.getWidth() > 0 && image.getHeight() > 0;
  }

  private void hideImage(ImageView imageView) {
    imageView.setVisibility(GONE);
    imageView.setOnClickListener(null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!hasImages() || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    measureGrid(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Each cell is a third of the content width after two gaps, e.g. 330px with no padding and 15px
   * spacing gives (330 - 30) / 3 = 100. Each measured image child is made exactly cellSize square,
   * a lone sized image included.
   */
  private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
    int imageNum = Math.min(3, images.size());

    cellSize =
        (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - itemSpacing
                * 2)
            / 3;

    for (int i = 0; i < imageNum; i++) {
      measureChild(
          imageViews[!hasMultipleImages() && firstHasSize() ? 0 : i + 1],
          MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
    }

    if (showMore) {
      measureChild(
          moreView,
          MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
    }

    // imageNum is at most 3 here, so after the decrement imageNum / 3 is 0 and the height is
    // always one row: cellSize plus vertical padding.
    imageNum--;

    int desiredRow = imageNum / 3 + 1;
    int desiredHeight =
        cellSize * desiredRow
            + getPaddingTop()
            + getPaddingBottom()
            + (desiredRow - 1) * itemSpacing;

    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (!hasImages()) {
      return;
    }

    // One image: the sized case uses slot 0, while the unsized one was measured into slot 1 and
    // layoutFallback places it there; both sit at the top-left at their measured size.
    if (!hasMultipleImages()) {
      layoutSingle(l, t, r, b);
      return;
    }

    layoutGrid(l, t, r, b);
  }

  private void layoutSingle(int l, int t, int r, int b) {
    if (!firstHasSize()) {
      layoutFallback(l, t, r, b);
      return;
    }

    imageViews[0].layout(
        0, 0, imageViews[0].getMeasuredWidth(), imageViews[0].getMeasuredHeight());
  }

  private void layoutFallback(int l, int t, int r, int b) {
    imageViews[1].layout(
        0, 0, imageViews[1].getMeasuredWidth(), imageViews[1].getMeasuredHeight());
  }

  /**
   * For one to three images cellNumOfItem equals the image count, so every image lands in the
   * first row and rowIndex picks the horizontal slot. With cellSize 100 and spacing 15 the third
   * image spans 230 to 330.
   */
  private void layoutGrid(int l, int t, int r, int b) {
    int imageNum = Math.min(3, images.size());
    int cellNumOfItem = 0;

    switch (imageNum) {
      case 1:
        cellNumOfItem = 1;
        break;
      case 2:
      case 4:
        cellNumOfItem = 2;
        break;
      case 3:
      case 5:
      case 6:
        cellNumOfItem = 3;
        break;
    }

    for (int i = 0; i < imageNum; i++) {
      int rowIndex = i % cellNumOfItem;
      int columnIndex = i / cellNumOfItem;

      int viewLeft = (cellSize + itemSpacing) * rowIndex;
      int viewTop = (cellSize + itemSpacing) * columnIndex;
      int viewRight = viewLeft + cellSize;
      int viewBottom = viewTop + cellSize;

      imageViews[i + 1].layout(viewLeft, viewTop, viewRight, viewBottom);

      // The overlay takes the exact bounds of the third cell, so it is placed only when a third
      // image exists.
      if (i == 2 && showMore) {
        moreView.layout(viewLeft, viewTop, viewRight, viewBottom);
      }
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}

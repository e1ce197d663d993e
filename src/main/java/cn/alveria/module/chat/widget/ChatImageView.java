/*
 * Shows a chat image whose measured size follows the image's stated width and height. loadImage
 * (or setData, with no size) stores the URL and dimensions, requests a relayout and asks the
 * ImageLoader to draw it, with a fade only when both dimensions are positive. setImageLoader must
 * come first for anything to be drawn.
 */
package cn.alveria.module.chat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.alveria.util.imageloader.ImageLoader;

public class ChatImageView extends AppCompatImageView {

  /**
   * Stated image size; zero or negative in either field means no aspect ratio, as hasSize checks.
   */
  private int width;
  private int height;
  private String imageUrl;
  private ImageLoader imageLoader;

  public ChatImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setImageLoader(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  public void setData(String imageUrl) {
    loadImage(imageUrl, 0, 0);
  }

  public void loadImage(String imageUrl, int width, int height) {
    this.imageUrl = imageUrl;
    this.width = width;
    this.height = height;

    updateImage();
  }

  private void updateImage() {
    requestLayout();

    if (imageLoader != null) {
      if (hasSize()) {
        imageLoader.displayDefaultFade(imageUrl, this);
      } else {
        imageLoader.displayDefaultNoFade(imageUrl, this);
      }
    }
  }

  private boolean hasUrl() {
    return !TextUtils.isEmpty(imageUrl);
  }

  private boolean hasSize() {
    return width > 0 && height > 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without a URL, or when the parent sets no width limit, ImageView's own measuring is used.
    if (!hasUrl() || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

    int desiredHeight;

    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
      // Exact width: height follows the ratio, e.g. content width 300 with a 400x200 image gives
      // 300 / 2.0 = 150.
      if (hasSize()) {
        // 根据宽高比计算期望高度
        desiredHeight = (int) (desiredWidth / ((float) width / height));
      } else {
        // 未给定宽高，则等高
        desiredHeight = desiredWidth;
      }
    } else {
      if (hasSize()) {
        // 根据宽高比计算期望高度
        float ratio = ((float) width / height);

        // Bounded width, tiered by ratio; with 300 available: ratio 0.5 gives 100x200, ratio 2
        // gives 200x100, ratio 4 gives 200x66, below 0.33 gives 66x200.
        if (ratio < 0.33) {
          desiredHeight = desiredWidth * 2 / 3;
          desiredWidth = desiredHeight / 3;
        } else if (ratio < 1) {
          desiredHeight = desiredWidth * 2 / 3;
          desiredWidth = (int) (desiredHeight * ratio);
        } else if (ratio < 3) {
          desiredWidth = desiredWidth * 2 / 3;
          desiredHeight = (int) (desiredWidth / ratio);
        } else {
          desiredWidth = desiredWidth - 100;
          desiredHeight = desiredWidth / 3;
        }
      } else {
        // No stated size gives a square of 60% of the content width, e.g. 300 becomes 180x180.
        desiredHeight = desiredWidth = (int) (desiredWidth * 0.6d);
      }
    }
    // Padding taken off the available width is added back so the measured size covers content plus
    // padding.
    desiredHeight += getPaddingTop() + getPaddingBottom();
    desiredWidth += getPaddingLeft() + getPaddingRight();
    setMeasuredDimension(desiredWidth, desiredHeight);
  }
}

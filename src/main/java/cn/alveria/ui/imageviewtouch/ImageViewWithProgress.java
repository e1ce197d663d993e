package cn.alveria.ui.imageviewtouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable image (a PhotoView, given to callers as T) over a thumbnail shown while the large image
 * loads, with a horizontal progress bar: startLoading shows the bar and the thumbnail,
 * setProgress(percent, total) moves the bar, stopLoading hides the bar and the thumbnail.
 */
public class ImageViewWithProgress<T extends ImageView> extends FrameLayout {

	private final ImageView mThumbView;
	private final T mImageView;
	private final ProgressBar mProgressBar;

	@SuppressWarnings("unchecked")
	public ImageViewWithProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThumbView = new ImageView(context);
		mThumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mImageView = (T) new PhotoView(context);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mProgressBar.setVisibility(GONE);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public T getImageView() {
		return mImageView;
	}

	public ImageView getThumbView() {
		return mThumbView;
	}

	public void startLoading() {
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(VISIBLE);
		mThumbView.setVisibility(VISIBLE);
	}

	public void setProgress(int percent, int total) {
		mProgressBar.setProgress(percent);
	}

	public void stopLoading() {
		mProgressBar.setVisibility(GONE);
		mThumbView.setVisibility(GONE);
	}
}

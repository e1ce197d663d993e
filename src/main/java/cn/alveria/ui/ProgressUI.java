/*
 * Compound view that inflates a layout holding an image, a number label and a progress bar, then
 * exposes setters for each part. The two-argument constructor reads styled attributes to choose
 * the layout, the image and an optional alignment. init then looks up the children by id, so any
 * custom layout must provide ivMessage, tvNum and progress views.
 */
package cn.alveria.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.utils.string.StringHelper;

/**
 * Progress for ImageView
 * 
 * 
 */
public class ProgressUI extends RelativeLayout {
	private Context context;
	private ImageView ivMessageBody;
	private TextView tvNum;

	private ProgressBar progressBar;

	public ProgressUI(Context context) {
		this(context, null);
	}

	public ProgressUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray arr = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressUI);
		init(arr);
		arr.recycle();
	}

	private void init(TypedArray arr) {
		// Attribute indices 0, 1, 3 and 4 are read here; each has a fallback when the attribute is
		// unset.
		int layout = arr.getResourceId(0, R.layout.ui_progress_imageview);
		int imgres = arr.getResourceId(1, R.drawable.ic_message_img_default);
		boolean uialignleft = arr.getBoolean(3, false);
		boolean uialignright = arr.getBoolean(4, false);
		LayoutInflater.from(context).inflate(layout, this, true);

		ivMessageBody = (ImageView) findViewById(R.id.ivMessage);
		tvNum = (TextView) findViewById(R.id.tvNum);
		// The default layout is taken to show the default image already, so the image is set only
		// when the layout or the image was overridden.
		if (layout != R.layout.ui_progress_imageview
				|| imgres != R.drawable.ic_message_img_default) {
			ivMessageBody.setImageResource(imgres);
		}
		// Left alignment takes precedence: if both flags are true, only ALIGN_PARENT_LEFT is
		// added.
		if (uialignleft) {
			RelativeLayout.LayoutParams lp = (LayoutParams) ivMessageBody
					.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ivMessageBody.setLayoutParams(lp);
		} else if (uialignright) {
			RelativeLayout.LayoutParams lp = (LayoutParams) ivMessageBody
					.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivMessageBody.setLayoutParams(lp);
		}

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setProgress(0);

	}

	/**
	 * 设置进度，小于0或者大于100时不更新进度
	 * 
	 * @param progress
	 */
	public void setProgress(final int progress) {
		// Values outside 0..100 leave the bar unchanged, so setProgress(150) keeps the old value;
		// the redraw below is still posted.
		if (progress >= 0 && progress <= 100) {
			progressBar.setProgress(progress);
		}
		(this).post(new Runnable() {
			public void run() {
				invalidate();
			}
		});
	}

	/**
	 * 设置进度条的可见性
	 */
	public void setProgressVisibility(boolean visibility) {
		if (visibility) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取进度
	 * 
	 * @return
	 */
	public int getProgress() {
		return progressBar.getProgress();
	}

	public ImageView getImageView() {
		return ivMessageBody;
	}

	/**
	 * 设置文本可视性
	 * 
	 * @param visibility
	 */
	public void setTextVisibility(boolean visibility) {
		if (visibility) {
			tvNum.setVisibility(View.VISIBLE);
		} else {
			tvNum.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置文本内容
	 * 
	 * @param text
	 */
	public void setNumText(String text) {
		// Text that StringHelper rejects hides the label and leaves its previous text in place.
		if (StringHelper.isValidate(text)) {
			setTextVisibility(true);
			tvNum.setText(text);
		} else {
			setTextVisibility(false);
		}
	}
}

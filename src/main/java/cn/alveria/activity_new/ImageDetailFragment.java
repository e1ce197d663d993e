/*
 * Shows one image in a fragment built through newInstance, so the URLs and the click-to-finish
 * flag travel in its arguments Bundle and are read back in onCreate. The view is inflated in
 * onCreateView and filled in onActivityCreated from the thumbnail URL through DfaceImageLoader.
 * AsyncImageHandler is a separate handler that puts a delivered Bitmap into an ImageView it holds
 * only weakly.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.logs.LogHelper;

import java.lang.ref.WeakReference;

public class ImageDetailFragment extends Fragment {

	private static final String	IMAGE_URL	= "image_url";

	private static final String	CLICK_TO_FINISH	= "click_to_finish";
	
	private static final String	IMAGE_THUMB_URL	= "image_thumb_rul";
	
	private ImageView	imageView;

	private String		imageUrl, imageThumbUrl;

	private boolean		clickToFinish;

	/**
	 * Keeping the values in the arguments Bundle rather than only in fields lets them survive when
	 * the system re-creates the fragment.
	 */
	public static ImageDetailFragment newInstance(String imageUrl, String imageThumbUrl,boolean clickToFinish) {

		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString(IMAGE_URL, imageUrl);
		args.putString(IMAGE_THUMB_URL, imageThumbUrl);
		args.putBoolean(CLICK_TO_FINISH, clickToFinish);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// With no arguments both URLs stay null and clickToFinish stays false.
		if (getArguments() != null) {
			imageUrl = getArguments().getString(IMAGE_URL);
			imageThumbUrl = getArguments().getString(IMAGE_THUMB_URL);
			clickToFinish = getArguments().getBoolean(CLICK_TO_FINISH);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);

		// 设置图片点击事件
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果设置了点击关闭
				if (clickToFinish) {
					getActivity().finish();
				}

			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		
		// Only imageThumbUrl is passed to the loader here; this runs after onCreateView, so
		// imageView is already set.
		DfaceImageLoader.getInstance().displayOnUiThread(getActivity(), imageView, imageThumbUrl, ImageWorker.Type.NORMAL);
	}
	
	public static class AsyncImageHandler extends DfaceBaseHandler {
		
		private WeakReference<ImageView> mImageViewReference;
		
		public AsyncImageHandler(Context ctx) {
			super(ctx);
		}

		public AsyncImageHandler(Context ctx,ImageView imageView){
			super(ctx);
			mImageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected void httpFinish(Object msg, String baseUrl) {
			LogHelper.d("debug", "MESSAGE_UPLOADORDOWNLOAD_FINISH");
			// If the ImageView has been collected by the time a Bitmap arrives, the Bitmap is
			// recycled instead of shown; non-Bitmap results only reach the superclass.
			if(msg instanceof Bitmap){
				Bitmap bmp = (Bitmap)msg;
				ImageView imageView = mImageViewReference.get();
				if(imageView == null){
					bmp.recycle();
					return;
				}
				LogHelper.d("debug", "set image");
				imageView.setImageBitmap((Bitmap) msg);
			}
			super.httpFinish(msg, baseUrl);
		}
		
		/**
		 * String results are ignored by this handler.
		 */
		@Override
		protected void httpFinish(String msg, String baseUrl) {
		}
	}

}

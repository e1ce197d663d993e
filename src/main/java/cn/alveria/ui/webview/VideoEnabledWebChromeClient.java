package cn.alveria.ui.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that plays a page's full-screen video: onShowCustomView puts the video view
 * into videoLayout, hides nonVideoLayout and reports full screen; onHideCustomView (or
 * onBackPressed while full screen) undoes it.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private final View activityNonVideoView;
	private final ViewGroup activityVideoView;
	private View videoView;
	private CustomViewCallback videoViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	public boolean isVideoFullscreen() {
		return videoView != null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		videoView = view;
		videoViewCallback = callback;
		activityNonVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		if (videoView == null) {
			return;
		}
		activityVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.removeView(videoView);
		activityNonVideoView.setVisibility(View.VISIBLE);
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		videoView = null;
		videoViewCallback = null;
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	/** Leaves full screen when a video is shown; returns whether the back press was used. */
	public boolean onBackPressed() {
		if (isVideoFullscreen()) {
			onHideCustomView();
			return true;
		}
		return false;
	}
}

/*
 * Pauses the image loader while a list is scrolled and resumes it when the list comes to rest.
 * Each state change updates the loader first and is then handed on, like every onScroll call, to
 * an optional second listener.
 */
package cn.alveria.utils.img;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import cn.alveria.utils.DfaceImageLoader;

/**
 * 列表滚动时暂停图片加载，停止后恢复；可再转发给另一个滚动监听
 */
public class PauseOnScrollListener implements OnScrollListener {

	private final DfaceImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	private final OnScrollListener externalListener;

	public PauseOnScrollListener(DfaceImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		this(imageLoader, pauseOnScroll, pauseOnFling, null);
	}

	public PauseOnScrollListener(DfaceImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
			OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.externalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle always resumes, even when no pause happened. A drag or fling pauses only if its own
		// flag is set, so with pauseOnScroll false and pauseOnFling true, dragging keeps loading
		// and a fling stops it.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnScroll) {
				imageLoader.pause();
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
				imageLoader.pause();
			}
			break;
		}
		if (externalListener != null) {
			externalListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (externalListener != null) {
			externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

/*
 * Abstract fragment that shows a paged photo wall in a pull-to-refresh list. Subclasses supply the
 * adapter through getAdapter, fetch pages in requestData and hand the results back through append.
 * Page 1 is requested once the activity is created, and each pull from the end requests curPage +
 * 1. append accepts a page only when it is newer than curPage and not empty; refresh then pushes
 * the list to the adapter, tells the CallBack whether there is data, and ends the refresh spinner.
 * Scrolling is turned into up/down and header-ratio callbacks. While resumed, the fragment
 * receives the adapter's "more" clicks over the EventBus, and edits or deletions made in the
 * detail screen come back through onActivityResult.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.entities.Photo;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.PauseOnScrollListener;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PhotoWallFragment extends SherlockFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Request code for ImgDetailActivity. onActivityResult treats result 111 as an edited photo
	 * and 112 as a deleted one.
	 */
	public static final int PHOTO_DETAIL_REQUEST_CODE = 11;

	/**
	 * Host hooks: scroll direction, how far the header has scrolled as a 0 to 1 ratio, and whether
	 * the list now has any items.
	 */
	public interface CallBack {
		public void onScrollDown();

		public void onScrollUp();

		public void onScrollHeader(float ratio);

		public void onDataChanged(boolean hasData);
	}

	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Number of pages appended so far; 0 means none yet. mCountPerPage is not read in this file.
	 */
	private int curPage = 0;
	protected int mCountPerPage = 5;

	protected PullToRefreshListView mListView;
	protected PhotoWallAdapter mAdapter;

	/**
	 * Shared with the adapter through setData. The first non-empty page's list object becomes this
	 * list, and later pages are added into it.
	 */
	protected List<Photo> list;

	/**
	 * This must be set through setHeaderView before onCreateView runs, because that is the only
	 * place it is added to the list.
	 */
	private View mHeaderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogHelper.d("debug", "onCreateView");
		View view = inflater
				.inflate(R.layout.fragment_photo_wall, null, false);
		mListView = (PullToRefreshListView) view
				.findViewById(android.R.id.list);
		mListView.getRefreshableView().setDrawSelectorOnTop(true);
		mListView.getRefreshableView().setSelector(
				R.drawable.selector_listitem);
		// Only pulling from the end triggers loading. onPullDownToRefresh only logs.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position counts header views, so they are subtracted; a header tap
				// becomes a negative index, and getItem returns null for it.
				Photo photo = (Photo) mAdapter.getItem(position
						- mListView.getRefreshableView()
								.getHeaderViewsCount());
				if (photo != null) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("photo_detail", photo);
					startActivityForResult(IntentHelper.newIntentWithParams(
							getActivity(), ImgDetailActivity.class, params),
							PHOTO_DETAIL_REQUEST_CODE);
				}
			}

		});
		mListView.setOnScrollListener(new PauseOnScrollListener(
				DfaceImageLoader.getInstance(), false, true,
				new AbsListView.OnScrollListener() {

					// The scroll distance, in pixels, needed before a direction change is
					// reported, which filters out small jitter.
					private static final int MIN_CHANGE_FOR_SCROLL_DIRECTION = 5;
					private int oldScrollPosition;
					// -1 means the header has not been measured yet; getCurrentScrollPosition
					// reads its height the first time it runs with a header.
					private int headerHeight = -1;

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						if (null != callBack) {
							int newScrollPosition = getCurrentScrollPosition(view);
							// While the scroll position is within the header, the ratio is
							// reported. For example, 50 px scrolled past a 200 px header gives
							// 0.25.
							if (mHeaderView != null && newScrollPosition >= 0
									&& headerHeight >= newScrollPosition) {
								callBack.onScrollHeader((float) newScrollPosition
										/ (float) headerHeight);
							}

							if (newScrollPosition < 0) {
								return;
							}

							// No direction is reported while the last item is visible.
							if (view.getLastVisiblePosition() == (view
									.getCount() - 1)) {
								return;
							}
							// Worked example: with oldScrollPosition at 100, a new position of 103
							// is ignored and 100 is kept, while 106 calls onScrollDown and stores
							// 106.
							if (Math.abs(newScrollPosition
									- oldScrollPosition) >= MIN_CHANGE_FOR_SCROLL_DIRECTION) {
								if (newScrollPosition < oldScrollPosition) {
									// 上滚
									callBack.onScrollUp();
								} else {
									// 下滚
									callBack.onScrollDown();
								}
								oldScrollPosition = newScrollPosition;
							}

						}
					}

					// Estimates the scrolled distance by assuming every row is as tall as the top
					// visible child. Without a header: a first position of 3, top -20 and height
					// 100 give 20 + 2 * 100 = 220. With a 200 px header and the same values, the
					// result is 200 + 20 + 1 * 100 = 320; at first position 1 or lower it is just
					// -top.
					private int getCurrentScrollPosition(AbsListView view) {
						int scrollHeight = 0;
						View topChild = view.getChildAt(0);
						if (topChild != null) {
							if (null == mHeaderView) {
								scrollHeight = -topChild.getTop()
										+ Math.max(
												view.getFirstVisiblePosition()
														- 1, 0)
										* topChild.getHeight();
							} else {
								if (headerHeight < 0) {
									headerHeight = mHeaderView.getHeight();
								}
								if (view.getFirstVisiblePosition() > 1) {
									scrollHeight = headerHeight
											- topChild.getTop()
											+ (view.getFirstVisiblePosition() - 2)
											* topChild.getHeight();
								} else {
									scrollHeight = -topChild.getTop();
								}
							}
						}
						return scrollHeight;
					}

				}));
		// The header is added here, before onActivityCreated sets the adapter. Older ListView
		// versions require headers to be added before setAdapter.
		if (null != mHeaderView) {
			mListView.getRefreshableView().addHeaderView(mHeaderView);
		}
		return view;
	}

	public void setHeaderView(View v) {
		mHeaderView = v;
	}

	public abstract PhotoWallAdapter getAdapter();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getAdapter is called once. onResume and refresh use mAdapter, so they depend on this
		// having run first.
		mAdapter = getAdapter();
		mListView.setAdapter(mAdapter);
		LogHelper.d("debug", "onActivityCreated done");
		// getArguments() must be non-null here, or this log line throws.
		LogHelper.d("debug",
				"roomId - " + getArguments().getString("roomId"));
		requestData(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent is ignored. Other result codes are ignored too. Both update and
		// delete match the returned photo by id.
		switch (requestCode) {
		case PHOTO_DETAIL_REQUEST_CODE:
			if (data != null) {
				Photo photo = data
						.getParcelableExtra("photo_detail");
				switch (resultCode) {
				case 111:
					update(photo);
					break;
				case 112:
					delete(photo);
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts from onResume to onPause, so "more" clicks are handled only while the
		// fragment is resumed. The data-set notification redraws rows whose Photo may have changed
		// while the fragment was away.
		EventBus.getDefault().register(this);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		LogHelper.d("debug",
				"is refreshing - " + refreshView.isRefreshing());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	public abstract void requestData(int page);

	private void loadMore() {
		requestData(curPage + 1);
	}

	/**
	 * Replaces the first photo whose id matches, and calls refresh even when none does. Photo ids
	 * must be non-null for the equals call.
	 */
	protected void update(Photo photo) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Photo p = list.get(i);
			if (p.getId().equals(photo.getId())) {
				list.set(i, photo);
				break;
			}
		}
		refresh();
	}

	protected void delete(Photo photo) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Photo p = list.get(i);
			if (p.getId().equals(photo.getId())) {
				list.remove(i);
				break;
			}
		}
		refresh();
	}

	/**
	 * The CallBack is told whether the list is empty before the adapter gets the list. The pull
	 * spinner is stopped in both cases.
	 */
	protected void refresh() {
		if (list == null || list.size() == 0) {
			if (callBack != null) {
				callBack.onDataChanged(false);
			}
		} else {
			if (callBack != null) {
				callBack.onDataChanged(true);
			}
		}
		mAdapter.setData(list);
		stopLoading();
	}

	protected void append(List<Photo> list, int page) {
		// Stale or repeated pages are dropped. For example, with curPage 2, a second response for
		// page 2 only stops the spinner. An empty page does not advance curPage, so the next pull
		// asks for the same page again.
		if (page <= curPage) {
			stopLoading();
			return;
		}
		if (list == null || list.size() == 0) {
			stopLoading();
			return;
		}
		if (this.list == null)
			this.list = list;
		else
			this.list.addAll(list);
		curPage += 1;
		refresh();
	}

	protected void stopLoading() {
		if (mListView != null)
			mListView.onRefreshComplete();
	}

	/**
	 * EventBus finds this method by its onEvent name, which is why the "unused" warning is
	 * suppressed.
	 */
	@SuppressWarnings("unused")
	public void onEvent(PhotoWallAdapter.PhotoWallMoreClickEvent event) {
		showMoreDialog(getActivity(), event.photo, event.imageView);
	}

	private void showMoreDialog(final Activity activity, final Photo photo,
			final ImageView imageView) {
		// Your own photos get the photo_wall_menu_for_me array. Item indexes 0 to 3 map to the
		// cases below; case 3 (delete) is reached only if the chosen array has a fourth entry.
		int menuResId;
		if (isMyPhoto(photo)) {
			menuResId = R.array.photo_wall_menu_for_me;
		} else {
			menuResId = R.array.photo_wall_menu;
		}
		new AlertDialog.Builder(activity).setTitle("更多")
				.setItems(menuResId, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							photo.shareToWeixinCircleOfFriends(activity,
									imageView);
							break;
						case 1:
							photo.shareToWeixinFriend(activity, imageView);
							break;
						case 2:
							photo.shareTo(activity, imageView);
							break;
						case 3:
							deletePhoto(activity, photo);
							break;
						}
					}

				}).create().show();
	}

	/**
	 * Globals.getId() must be non-null, since equals is called on it.
	 */
	private boolean isMyPhoto(Photo photo) {
		return Globals.getId().equals(photo.getUser_id());
	}

	private void deletePhoto(final Activity activity, Photo photo) {
		// When the photo has a valid footprint id, the footprint is deleted; otherwise the photo
		// itself is. On success, both paths remove the photo from the wall by id; a cancel leaves
		// the wall unchanged.
		if (StringHelper.isValidate(photo.getFootprintId())) {
			photo.deleteFootprint(activity, new Photo.OnDeleteListener() {

				@Override
				public void onDeleted(Photo photo) {
					delete(photo);
				}

				@Override
				public void onCanceled() {
				}
			});
		} else {
			photo.deletePhoto(activity, new Photo.OnDeleteListener() {

				@Override
				public void onDeleted(Photo photo) {
					delete(photo);
				}

				@Override
				public void onCanceled() {
				}
			});
		}
	}
}

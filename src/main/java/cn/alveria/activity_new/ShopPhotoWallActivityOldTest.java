/*
 * Shows a pull-to-refresh list of photos whose page requests and row layout come from subclasses,
 * and reports scroll progress and direction to an optional CallBack. onCreateView builds the list,
 * installs the scroll listener and adds the header view, which setHeaderView must supply before
 * that point. onActivityCreated creates the adapter, then calls SetListItemLayout and
 * RequestDataList in that order. Each pull-up raises mPage and requests again, and
 * PhotoWallHandler parses the reply and hands it to update, which appends it to the adapter.
 * PhotoWallAdapterOld binds rows through its ViewHolder, including the like toggle and the
 * share/delete menu.
 */
package cn.alveria.activity_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity.LargeImgActivity;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.User;
import cn.alveria.fragment.MyPhotoWallAdapter;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.MultiImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.img.PauseOnScrollListener;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ShopPhotoWallActivityOldTest extends BaseActivity {

	public static abstract class PhotoWallFragmentOld extends SherlockFragment
			implements PullToRefreshBase.OnRefreshListener2<ListView> {

		/**
		 * Called from onActivityCreated before the first RequestDataList; PhotoWallAdapterOld
		 * inflates rows from the mListItemLayout value it is expected to set.
		 */
		abstract void SetListItemLayout();

		/**
		 * Called once from onActivityCreated while mPage is 1, then from loadMore after each
		 * increment of mPage.
		 */
		abstract void RequestDataList();

		public interface CallBack {
			public void onScrollHeader(float value);

			public void onScrollDown();

			public void onScrollUp();

			public void onDataChanged(boolean isNotEmpty);
		}

		private CallBack callBack;
		/**
		 * Starts at 1 and only goes up, through loadMore; nothing shown here resets it.
		 */
		protected int mPage = 1;
		protected int mCountPerPage = 5;
		protected int mListItemLayout;
		/**
		 * Read in onCreateView, so a header set after the view exists is never added to the list.
		 */
		private View mHeaderView;
		protected PullToRefreshListView mListView;
		protected MyPhotoWallAdapter mAdapter;
		protected List<Photo> list;

		/**
		 * 设置滚动监听回调接口
		 */
		public void setCallBack(CallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			LogHelper.d("debug", "onCreateView");
			View view = inflater
					.inflate(R.layout.fragment_photo_wall, null, false);
			
			mListView = (PullToRefreshListView) view
					.findViewById(android.R.id.list);
			// Only pulling from the end triggers a request (onPullUpToRefresh to loadMore);
			// onPullDownToRefresh only logs.
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			mListView.setOnRefreshListener(this);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// List positions count header rows, so the header count is subtracted:
							// with one header, tapping position 1 yields adapter item 0.
							Photo photo = (Photo) mAdapter
									.getItem(position
											- mListView.getRefreshableView()
													.getHeaderViewsCount());
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("photo_detail", photo);
							startActivityForResult(IntentHelper
									.newIntentWithParams(getActivity(),
											ImgDetailActivity.class, params),
									11);
						}
					});

					mListView
							.setOnScrollListener(new PauseOnScrollListener(
									DfaceImageLoader.getInstance(), false, true,
									new AbsListView.OnScrollListener() {
										/** 活动的滚动方向改变后，累计一定的Y滚动差才算有效滚动 */
										private static final int MIN_CHANGE_FOR_SCROLL_DIRECTION = 5;
										// Position as of the last direction report, not the last
										// scroll event.
										private int oldScrollPosition;
										// -1 marks the header height as not yet read; it is cached
										// on the first scroll that has a visible child and is not
										// measured again.
										private int headerHeight = -1;

										@Override
										public void onScrollStateChanged(
												AbsListView view, int scrollState) {
										}

										@Override
										public void onScroll(
												AbsListView view,
												int firstVisibleItem,
												int visibleItemCount,
												int totalItemCount) {
											// Without a callback no position is computed.
											if (callBack != null) {
												int newScrollPosition = getCurrentScrollPosition(view);
												// 回调滚动距离比例
												if (mHeaderView != null
														&& newScrollPosition >= 0
														&& headerHeight >= newScrollPosition) {
													callBack.onScrollHeader((float) newScrollPosition
															/ headerHeight);
												}
												// 回调滚动的方向
												if (newScrollPosition >= 0) {
													if (view.getLastVisiblePosition() != view
															.getCount() - 1) { // 滚动到最后不晃动
														// Changes below 5 px are not reported, and the stored
														// position only advances on a report, so slow scrolling
														// in one direction builds up to a report.
														if (Math.abs(newScrollPosition
																- oldScrollPosition) >= MIN_CHANGE_FOR_SCROLL_DIRECTION) { // 滚动过大才起变化
															// A smaller offset means the content moved back
															// toward the top, which is reported as scrolling up.
															if (newScrollPosition < oldScrollPosition) {
																callBack.onScrollUp();
															} else {
																callBack.onScrollDown();
															}
															oldScrollPosition = newScrollPosition;
														}
													}
												}
											}
										}

										/**
										 * 获取listView当前的滚动距离
										 */
										private int getCurrentScrollPosition(
												AbsListView view) {
											// Stays 0 when the list has no child views.
											int result = 0;
											View c = view.getChildAt(0);
											if (c != null) {
												if (mHeaderView == null) {
													// Assumes every row is as tall as the first visible
													// one, e.g. first visible position 3, top -20,
													// height 100 gives 20 + 2*100 = 220.
													int top = -c.getTop();
													result = top
															+ Math.max(
																	view.getFirstVisiblePosition() - 1,
																	0)
															* c.getHeight();
												} else { // 有顶部视图
													if (headerHeight < 0) {
														headerHeight = mHeaderView
																.getHeight();
													}
													// 第0个是header 只需要滚动1个以后的行
													if (view.getFirstVisiblePosition() > 1) {
														result = headerHeight
																- c.getTop()
																+ (view.getFirstVisiblePosition() - 2)
																* c.getHeight();
													} else {
														// While the header or the first row is on top, the
														// offset is just how far that child is scrolled off.
														result = -c.getTop();
													}
												}
											}
											return result;
										}

									}));
			
					if (mHeaderView != null) {
						mListView.getRefreshableView().addHeaderView(mHeaderView);
					}
				
		
				
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// mAdapter is first set here, so onResume and update need this step to have run.
			mAdapter = new MyPhotoWallAdapter(getActivity());
			mListView.setAdapter(mAdapter);
			LogHelper.d("debug", "onActivityCreated done");
			// Expects an arguments bundle; getArguments() is dereferenced here and in loadMore.
			LogHelper.d("debug", "roomId - " + getArguments().getString("roomId"));
			SetListItemLayout(); // 设置item布局
			RequestDataList(); // 获取列表数据
			
		}

		@Override
		public void onResume() {
			super.onResume();
			LogHelper.d("debug", "onResume");
			// Redraws rows on return, for example after ImgDetailActivity, whose result (request
			// code 11) is not read here.
			mAdapter.notifyDataSetChanged();
			LogHelper.d("debug", "notifyDataSetChanged");
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			LogHelper.d("debug", "is refreshing - " + refreshView.isRefreshing());
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadMore();
		}

		public void setHeaderView(View v) {
			this.mHeaderView = v;
		}

		private void loadMore() {
			// Incremented before the request, so the first pull-up asks for page 2.
			this.mPage++;
			LogHelper.d("debug", "roomId - " + getArguments().getString("roomId"));
			RequestDataList();
		}

		/**
		 * Reports whether the page was non-empty (null and empty both give false), appends it, and
		 * ends the pull-up indicator.
		 */
		void update(List<Photo> list) {
			if (list != null && list.size() != 0) {
				if (callBack != null) {
					callBack.onDataChanged(true);
				}
			} else {
				if (callBack != null) {
					callBack.onDataChanged(false);
				}
			}
			mAdapter.addData(list);
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
		}

		/**
		 * Keeps only a weak reference so a pending request does not hold the fragment; a reply
		 * arriving after the fragment is gone is dropped. The fragment is cast to
		 * PhotoWallFragmentOld.
		 */
		public static class PhotoWallHandler extends DfaceBaseHandler {
			private WeakReference<Fragment> mFragmentReference;

			public PhotoWallHandler(Activity activity, Fragment fragment) {
				super(activity);

				mFragmentReference = new WeakReference<Fragment>(fragment);
			}

			@Override
			protected void httpFinish(String msg, String baseUrl) {
				LogHelper.d("debug", "photo wall http finish - " + msg);
				PhotoWallFragmentOld fragment = (PhotoWallFragmentOld) mFragmentReference
						.get();
				if (fragment == null) {
					LogHelper.d("debug", "fragment is null");
					return;
				}

				List<Photo> list = JSONHelper.parsePhotos(msg, true);
				fragment.update(list);
			}

		}

		/**
		 * An inner class, so it uses the fragment's getActivity, mListItemLayout and
		 * startActivity.
		 */
		public class PhotoWallAdapterOld extends BaseAdapter {
			private List<Photo> mList;

			/**
			 * 是否显示列表内容的标志
			 */
			private boolean mIsShow = true;

			public void setData(List<Photo> list) {
				mList = list;
				notifyDataSetChanged();
			}

			public List<Photo> getData() {
				return mList;
			}

			/**
			 * The first call adopts the given list object itself, so later calls add into that
			 * same list; a null argument is accepted only while mList is still null.
			 */
			public void addData(List<Photo> list) {
				if (mList == null) {
					mList = list;
				} else {
					mList.addAll(list);
				}
				notifyDataSetChanged();
			}

			/**
			 * Replaces the first entry with the same id; it notifies even when nothing matched,
			 * but does nothing at all when the list is empty.
			 */
			public void update(Photo photo) {
				if (mList != null && mList.size() != 0) {
					for (int i = 0; i < mList.size(); i++) {
						Photo p = mList.get(i);
						if (p.getId().equals(photo.getId())) {
							mList.set(i, photo);
							break;
						}
					}
					notifyDataSetChanged();
				}
			}

			@Override
			public int getCount() {
				return mIsShow ? (mList == null ? 0 : mList.size()) : 0;
			}

			@Override
			public Object getItem(int position) {
				// A negative position, e.g. -1 from a header tap, returns null instead of indexing
				// the list.
				return position < 0 || mList == null ? null : mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * The context is not kept; rows inflate through the fragment's activity.
			 */
			public PhotoWallAdapterOld(Context context) {
			}
			
			public void setVisibile(boolean flag) {
				mIsShow = flag;
				notifyDataSetChanged();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				ViewHolder holder;
				// Reuses a recycled row and its holder when one is given; new rows get a holder
				// stored as the view tag.
				if (v == null) {
					v = getActivity().getLayoutInflater().inflate(mListItemLayout,
							null, false);
					holder = new ViewHolder(v);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				// Clears text and like state left over from the photo a recycled row showed
				// before.
				holder.setDefault();

				final Photo photo = mList.get(position);
				holder.update(getActivity(), photo);

				return v;
			}

			// 更多窗口
			private void showMoreDialog(final Activity activity,
					final Photo photo, final ImageView imageView) {

				// The menu array depends on whether the photo belongs to the current user, but the
				// switch below maps positions 0 to 3 to the same actions for either array.
				int menuRes = Globals.getId().equals(photo.getUser_id()) ?
						R.array.photo_wall_menu_for_me :
						R.array.photo_wall_menu;
				new AlertDialog.Builder(activity)
						.setTitle("更多")
						.setItems(
								menuRes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0: // 朋友圈
											photo.shareToWeixinCircleOfFriends(
													activity, imageView);
											break;
										case 1: // 微信好友
											photo.shareToWeixinFriend(activity,
													imageView);
											break;
										case 2: // 更多
											photo.shareTo(activity, imageView);
											break;
										case 3: // 删除
											// A photo with a footprint id deletes the footprint,
											// otherwise the photo; both remove it from mList only
											// in the onDeleted callback.
											if (StringHelper.isValidate(photo
													.getFootprintId())) {
												photo.deleteFootprint(activity,
														new Photo.OnDeleteListener() {
															@Override
															public void onDeleted(
																	Photo photo) {
																mList.remove(photo);
																notifyDataSetChanged();
															}

															@Override
															public void onCanceled() {
															}
														});
											} else {
												photo.deletePhoto(activity,
														new Photo.OnDeleteListener() {
															@Override
															public void onDeleted(
																	Photo photo) {
																mList.remove(photo);
																notifyDataSetChanged();
															}

															@Override
															public void onCanceled() {
															}
														});
											}
											break;
										default:
											break;
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}

			/**
			 * logo, name and location are null-checked in use, so layouts may omit them; the other
			 * views are used without checks.
			 */
			class ViewHolder {
				ImageView logo;
				TextView name;
				TextView location;
				TextView textContent;
				MultiImageView imgContent;
				View llImgArea;
				TextView time;
				View likeLayout;
				ImageView like;
				TextView likeCount;
				ImageView comment;
				TextView commentCount;
				ImageView more;

				public ViewHolder(View v) {
					logo = (ImageView) v.findViewById(R.id.logo);
					name = (TextView) v.findViewById(R.id.name);
					location = (TextView) v.findViewById(R.id.location);
					textContent = (TextView) v.findViewById(R.id.text_content);
					imgContent = (MultiImageView) v
							.findViewById(R.id.img_content);
					llImgArea = v.findViewById(R.id.llImgArea);
					time = (TextView) v.findViewById(R.id.time);
					likeLayout = v.findViewById(R.id.like_layout);
					like = (ImageView) v.findViewById(R.id.like);
					likeCount = (TextView) v.findViewById(R.id.like_count);
					comment = (ImageView) v.findViewById(R.id.comment);
					commentCount = (TextView) v.findViewById(R.id.comment_count);
					more = (ImageView) v.findViewById(R.id.more);
				}

				public void setDefault() {
					if (name != null) {
						name.setText("");
					}
					if (location != null) {
						location.setText("");
					}
					textContent.setText("");
					time.setText("");
					like.setImageResource(R.drawable.ic_message_topic_like_gray);
					likeCount.setText("0");
					commentCount.setText("0");
				}

				public void update(final Context context, final Photo photo) {
					if (logo != null) {

						// The user is looked up asynchronously, so a late result is dropped once
						// the row has been bound to another photo.
						logo.setImageDrawable(null);
						// The tag holds the bound Photo object, and the callback compares by
						// identity, so only the same instance still bound counts as current.
						logo.setTag(R.id.logo, photo);
						User.getById(context, photo.getUser_id(),
								new User.GetUserListener() {
									@Override
									public void onFinish(User user) {
										if (user != null && logo.getTag(R.id.logo) == photo) {
											DfaceImageLoader
													.getInstance()
													.displayOnUiThread(getActivity(),
															logo,
															user.getLogo_thumb2(),
															ImageWorker.Type.CIRCLE_LOGO);
										}
									}
								});

						// Opens UserInfoActivity with the poster's id under "friendid".
						logo.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("friendid", photo.getUser_id());
								startActivity(IntentHelper.newIntentWithParams(
										context, UserInfoActivity.class, params));
							}
						});
					}
					if (name != null) {
						name.setText(photo.getUser_name());
					}
					if (location != null) {
						location.setText(photo.getShop_name());
						location.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Without a valid room id the tap does nothing.
								if (StringHelper.isValidate(photo.getRoom())) {
									Intent intent = new Intent(getActivity(),
											ShopDetailActivity.class);
									intent.putExtra("shop_id", photo.getRoom());
									startActivity(intent);
								}
							}
						});
					}

					String textMsg = photo.getDesc();
					if (StringHelper.isNotEmpty(textMsg)) {
						textContent.setVisibility(View.VISIBLE);
						textContent.setText(textMsg);
					} else {
						textContent.setVisibility(View.GONE);
					}

					final List<String> photoList = photo.getPhotoThumb2List();
					if (llImgArea != null) {
						if (photoList == null || photoList.size() == 0) {
							llImgArea.setVisibility(View.GONE);
						} else {
							llImgArea.setVisibility(View.VISIBLE);
						}
					}

					if (photoList != null && photoList.size() > 0) {
						// With exactly one thumbnail, that entry is swapped for photo.getLogo()
						// before it goes to MultiImageView.
						if (photoList.size() == 1) {
							photoList.set(0, photo.getLogo());
						}
						// With no images setData is skipped, so imgContent keeps its last data;
						// only llImgArea, when present, hides it.
						imgContent.setData(photoList);
					}
					imgContent
							.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
								@Override
								public void onImageClickListener(ImageView imageView,
										int position) {
									// The viewer gets the full-size and thumbnail lists and the
									// tapped index.
									List<String> largeList = photo.getPhotoList();
									List<String> smallList = photo
											.getPhotoThumb2List();
									LargeImgActivity.showLargeImgs(context, position,
											largeList, smallList);
								}
							});

					time.setText(photo.getTimeString());
					likeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// getLiked() is read on every tap. The server call passes a null
							// handler, and the icon and count change at once from the local add or
							// remove.
							if (photo.getLiked() == 1) {
								DfaceAPI.dislikePhotos(context, null, photo.getId());
								photo.removeLike(Globals.getId());
								like.setImageResource(R.drawable.ic_message_topic_like_gray);
								likeCount.setText(String.valueOf(photo
										.getLikesNum()));
							} else {
								DfaceAPI.likePhotos(context, null, photo.getId());
								Like likedUser = new Like();
								likedUser.setId(Globals.getId());
								likedUser.setName(Globals.getUsername());
								photo.addLike(likedUser);
								like.setImageResource(R.drawable.ic_message_topic_like_red);
								likeCount.setText(String.valueOf(photo
										.getLikesNum()));
							}
						}
					});

					// 0 shows the gray icon and any other value the red one.
					if (photo.getLiked() == 0) {
						like.setImageResource(R.drawable.ic_message_topic_like_gray);
					} else {
						like.setImageResource(R.drawable.ic_message_topic_like_red);
					}

					likeCount.setText(String.valueOf(photo.getLikesNum()));
					commentCount.setText(String.valueOf(photo.getCommentsNum()));

					more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// context is the fragment's activity, passed from getView, so the cast
							// to Activity holds.
							showMoreDialog((Activity) context, photo, logo);
						}
					});
				}
			}
		}
	}
}

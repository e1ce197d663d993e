/*
 * Shows the current user's news feed from the local database and loads more entries when the list
 * is pulled up from its end. onCreate marks every feed entry for the current jid as displayed,
 * sets up pull-to-refresh and an optional new-comments header, then starts loader 0. Each load
 * queries the provider with the jid and oldestFeedTime. onLoadFinished appends the rows to the
 * adapter and moves oldestFeedTime to the last row's time, so the next pull-up restart queries
 * from there. Tapping an item opens an image detail or a user profile; a long press offers
 * deletion through DfaceDBCaller.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.adapter.NewsFeedAdapter;
import cn.alveria.entities.User;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.entities.db.StatusE;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.anim.AnimHelper;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.MySQLiteProvider;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFeedActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private PullToRefreshListView pullToRefreshListView;
	private ListView lvNewsFeed;
	private NewsFeedAdapter adapter;
	private View emptyView;
	/**
	 * Stays -1 until a load returns rows, then holds the time of the last appended entry and
	 * becomes part of the loader URI.
	 */
	private long oldestFeedTime = -1;
	/**
	 * Keeps the listener and header setup from running more than once.
	 */
	private boolean pullToRefreshInited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_newsfeed);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvNewsfeed);
		lvNewsFeed = pullToRefreshListView.getRefreshableView();
		emptyView = findViewById(R.id.empty_view);
		((TextView) emptyView.findViewById(R.id.empty_text))
				.setText(R.string.new_feed_no_data);

		// The adapter starts with no data; rows are added only in onLoadFinished.
		adapter = new NewsFeedAdapter(this, pullToRefreshListView, null);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		init();
		initPullToRefresh();
		bindActions();
		AnimHelper.initListSwingBottomInAdapter(lvNewsFeed, adapter);
		getSupportActionBar().setTitle("新鲜事");
		// Loader id 0 is the same id getNewsfeed restarts.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:

			finish();
			break;
		default:
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	};

	private void bindActions() {
		lvNewsFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header views shift list positions: with one header, list position 1 maps to
				// adapter index 0.
				position = position - lvNewsFeed.getHeaderViewsCount();// 添加了对foot和head的兼容
				NewsFeed item = adapter.getItem(position);
				if (item != null) {
					// Type 3 opens the image detail for the entry's extId. Type 2 opens the
					// profile, using jid2 up to "@" as friendid, so "u1@server" gives "u1".
					if (item.getTypeDetail() == 3) {
						ImgDetailActivity.showImgDetail(item.getExtId(), 4,
								item.getName2(), NewsFeedActivity.this);
					} else if (item.getTypeDetail() == 2) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("friendid", item.getJid2()
								.substring(0, item.getJid2().indexOf("@")));
						startActivity(IntentHelper.newIntentWithParams(
								NewsFeedActivity.this, UserInfoActivity.class,
								params));
					}
				}
			}
		});

		lvNewsFeed.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				position = position - lvNewsFeed.getHeaderViewsCount();// 添加了对foot和head的兼容
				// A long press on the header gives a negative index, and returning false leaves
				// the event unconsumed.
				if (position < 0) {
					return false;
				}
				NewsFeed item = adapter.getItem(position);
				if (item == null) {
					return false;
				}
				showDeleteDialog(item.getPacketId(), position);
				return true;
			}

		});
	}

	/**
	 * Deletes by packet id through DfaceDBCaller. The row at the position captured at long-press
	 * time is removed from the adapter only when the callback reports more than zero deleted rows.
	 */
	public void showDeleteDialog(final String packetId, final int position) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.info_assure_delete)
				.setMessage(R.string.info_newsfeed_assure_delete)
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DfaceDBCaller
										.create(DBOperation.DEL_NEWS_FEED_BY_PACKEDID,
												new DfaceDBCaller.DBPostCallback() {
													@Override
													public void onPostExecute(
															Object result) {
														if ((Integer) result > 0) {
															adapter.remove(position);
															ToastHelper.showToast(
																	getApplication(),
																	R.string.info_coupon_delete);
														}

													}
												})
										.call(packetId);

								// The dialog is cancelled once the call is issued; the adapter
								// change happens in the callback.
								dialog.cancel();
							}
						})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create().show();

	}

	private void init() {
		// Opening the screen marks all feed entries for the current jid as DISPLAYED.
		DfaceDBCaller.create(DBOperation.UPDATE_ALL_NEWS_FEED_STATUS).call(
				Globals.getJid(), StatusE.DISPLAYED);
	}

	private void initPullToRefresh() {

		if (!pullToRefreshInited) {
			// Only pull-up from the end is enabled, and the listener loads more only in that mode.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			pullToRefreshListView.getFooterLayout().setPullLabel(
					getString(R.string.info_pulltorefresh_load_pullup));
			pullToRefreshListView.getFooterLayout().setReleaseLabel(
					getString(R.string.info_pulltorefresh_load_release));
			pullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
								getNewsfeed();
							}
						}
					});

			// A header appears only when the intent carries a valid jid2. It shows that user's
			// avatar, loaded asynchronously, and the count extra as the number of new messages.
			final long count = getIntent().getLongExtra("count", 0);
			String jid2 = getIntent().getStringExtra("jid2");

			if (StringHelper.isValidate(jid2)) {
				View v = LayoutInflater.from(this).inflate(
						R.layout.listtop_newsfeed, null);
				final ImageView ivCommentHead = (ImageView) v
						.findViewById(R.id.ivCommentHead);
				TextView tvCommentCount = (TextView) v
						.findViewById(R.id.tvCommentCount);
				User.getById(this, jid2.substring(0, jid2.indexOf("@")),
						new User.GetUserListener() {

							@Override
							public void onFinish(User user) {
								DfaceImageLoader.getInstance().displayOnUiThread(
										NewsFeedActivity.this, ivCommentHead,
										user.getLogo_thumb2(),
										ImageWorker.Type.CIRCLE_LOGO);
							}
						});

				tvCommentCount.setText(count + " 条新消息 ");
				pullToRefreshListView.getRefreshableView().addHeaderView(v);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The badge drops by the count shown in the header, so a count of 3 passes
						// -3, before opening the comment feed and closing this screen.
						Application.updateBadgeCount(-count, true);
						startActivity(IntentHelper.newIntent(
								NewsFeedActivity.this,
								CommentFeedActivity.class));
						finish();
					}
				});
			}

			pullToRefreshInited = true;
		}
	}

	private void getNewsfeed() {
		// Restarting, not just initialising, forces onCreateLoader to run again with the current
		// oldestFeedTime.
		getSupportLoaderManager().restartLoader(0, null, NewsFeedActivity.this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Example: jid "u1@server" and oldestFeedTime -1 append list/u1@server/-1 to NEWSFEED_URI.
		Uri uri = Uri.withAppendedPath(MySQLiteProvider.NEWSFEED_URI, "list/"
				+ Globals.getJid() + "/" + oldestFeedTime);
		return new CursorLoader(getApplication(), uri,
				null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The empty view appears only when both the new cursor and the adapter are empty; an empty
		// later page keeps the list showing.
		if ((cursor == null || cursor.getCount() == 0)
				&& (adapter == null || adapter.getCount() == 0)) {
			setEmptyViewShown(true);
			setListViewShown(false);
		} else {
			setEmptyViewShown(false);
			setListViewShown(true);
			List<NewsFeed> feedList = new ArrayList<NewsFeed>();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					NewsFeed feed = NewsFeed.genNewsFeed(cursor);
					feedList.add(feed);
				} while (cursor.moveToNext());
			}

			if (feedList.size() > 0) {
				adapter.addAll(feedList);
				// The next query starts from the time of the cursor's last row, so the paging
				// follows the provider's row order.
				oldestFeedTime = feedList.get(feedList.size() - 1).getTime();
			}

			// Ends the pull-up indicator once the new rows are in.
			if (pullToRefreshListView.isRefreshing()) {
				pullToRefreshListView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> data) {

	}

	public void setListViewShown(boolean visible) {
		// INVISIBLE hides the view but keeps its layout space.
		pullToRefreshListView.setVisibility(visible ? View.VISIBLE
				: View.INVISIBLE);
	}

	public void setEmptyViewShown(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}

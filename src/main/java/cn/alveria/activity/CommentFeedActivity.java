/*
 * Shows the current user's comment notifications, read from MySQLiteProvider through a
 * CursorLoader whose URI holds the user's jid and oldestFeedTime. Each finished load hands the
 * rows to the adapter and moves oldestFeedTime to the time of the last row. A footer load then
 * restarts the loader with that new value. The first non-empty load marks every comment as
 * displayed. Tapping a row opens ImgDetailActivity for its photo, and the clear-all menu item
 * deletes entries in the database before emptying the adapter.
 */
package cn.alveria.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.adapter.CommentFeedAdapter;
import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.StatusE;
import cn.alveria.ui.listview.autoload.AutoLoadListView;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.sqlite.MySQLiteProvider;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFeedActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	private ListView lvCommentFeed;
	private AutoLoadListView autoLoadListView;
	private CommentFeedAdapter adapter;
	private boolean pullToRefreshInited = false;
	/**
	 * Comes from the "oldestFeedTime" extra, or -1 when the extra is absent, and is updated after
	 * every non-empty load; the next query's URI carries it.
	 */
	private long oldestFeedTime = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_commentfeed);
		getSupportActionBar().setTitle("谁评论过你");
		autoLoadListView = (AutoLoadListView) findViewById(R.id.lvCommentfeed);
		lvCommentFeed = autoLoadListView.getContentView();
		oldestFeedTime = getIntent().getLongExtra("oldestFeedTime", -1);
		adapter = new CommentFeedAdapter(this, autoLoadListView, null);
		lvCommentFeed.setAdapter(adapter);
		getSupportLoaderManager().initLoader(0, null, this);
		initPullToRefresh();
		bindActions();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.comment_feed, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			cancel();
			break;
		case R.id.action_clear_all:
			clearAll();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initPullToRefresh() {
    	// Guarded so that the empty view and the footer listener are installed only once.
    	if (!pullToRefreshInited) {
    		autoLoadListView.setEmptyView(createEmptyView(R.string.comment_list_no_data));
    		autoLoadListView.setFooterOnClickToLoad(true);
    		autoLoadListView.setOnFootLoadingListener(new AutoLoadListView.OnLoadingListener() {
				@Override
				public void onLoading(AutoLoadListView autoLoadListView) {
					// Loading more just restarts the loader, and onCreateLoader picks up the
					// oldestFeedTime left by the last load.
					refreshCommentfeed();
				}
			});
    		pullToRefreshInited = true;
    	}
    }
	
	private void bindActions() {
		lvCommentFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header rows so that position indexes the adapter's list.
				position = position - lvCommentFeed.getHeaderViewsCount();
				final CommentFeed feed = adapter.getItem(position);
				if (feed != null) {
					//照片动态
					feed.setStatus(StatusE.DISPLAYED);
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("photo_id", feed.getExtId());
					params.put("photo_type", 4);
					startActivity(IntentHelper.newIntentWithParams(CommentFeedActivity.this, ImgDetailActivity.class, params));
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	private void clearAll() {
		if (adapter != null && adapter.getCount() > 0) {
			// The first adapter entry's time is passed with the jid to the delete, and the adapter
			// is emptied only in the callback, after the database call completes.
			long firstFeedTime = adapter.getItem(0).getTime();
			DfaceDBCaller.create(DBOperation.DEL_ALL_COMMENT, new DfaceDBCaller.DBPostCallback() {
				@Override
				public void onPostExecute(Object result) {
					adapter.clearAll();
				}
			}).call(Globals.getJid(), firstFeedTime);
		}
	}

	private void refreshCommentfeed() {
		getSupportLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// With jid "u1" and no extra, the path ends in "list/u1/-1".
		Uri uri = Uri.withAppendedPath(MySQLiteProvider.COMMENTFEED_URI, "list/" + Globals.getJid() + "/" + oldestFeedTime);
		return new CursorLoader(getApplication(), uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		List<CommentFeed> feedList = new ArrayList<CommentFeed>();
		// A null or empty cursor leaves feedList empty, so the adapter and oldestFeedTime stay
		// unchanged.
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			do {
				CommentFeed feed = CommentFeed.genCommentFeed(cursor);
				feedList.add(feed);
			} while (cursor.moveToNext());
		}
		if (feedList.size() > 0) {
			//首次加载时，将所有评论标记为已浏览
			if (adapter.getCount() == 0) {
				DfaceDBCaller
						.create(DBOperation.UPDATE_ALL_COMMENT_FEED_STATUS)
						.call(Globals.getJid(), StatusE.DISPLAYED);
			}
			
			adapter.setList(feedList);
			// The last row's time becomes the key for the next page, so rows timed 300, 200 and
			// 100 leave oldestFeedTime at 100.
			oldestFeedTime = feedList.get(feedList.size() - 1).getTime();
		}
		// Only a footer-triggered load is finished here, and true is passed when this query
		// returned no rows.
		if (autoLoadListView.isLoading()) {
			if (feedList.size() == 0) {
				autoLoadListView.onLoadingFinish(true);
			} else {
				autoLoadListView.onLoadingFinish();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

}

/*
 * Shows MediaStore images one per page in a ViewPager and lets the user mark up to four of them,
 * in order, as a selection shared through the SelectedImages singleton. The intent extras pick
 * preview mode, the starting page and a query filter. onActivityCreated sets up the adapter and
 * starts the cursor loader, and onLoadFinished hands the cursor to the pager, jumps to the
 * starting page and refreshes the badge. SelectedManager turns each toggle into the action bar
 * badge (the 1-based order of the current image) and the bottom bar's "next" count. Tapping next
 * returns SELECT_IMAGES_DONE and finishes the activity; the selection itself stays in the
 * singleton.
 */
package cn.alveria.ui.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.logs.LogHelper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MultiSelectPagerFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * Intent extra key; when true, the pager shows only the images already selected, not the
	 * caller's query.
	 */
	public static final String IS_PREVIEW = "is_preview";
	/**
	 * Result code set on the activity when next is tapped.
	 */
	public static final int SELECT_IMAGES_DONE = 11;
	
	private ViewPager viewPager;
	private MultiSelectPagerAdapter adapter;
	private boolean isPreview;
	private View bottomBar;
	/**
	 * Page to show after loading, taken from the "current_position" extra and then kept in step
	 * with page changes.
	 */
	private int currentPosition = 0;
	/**
	 * Selection clause from the intent, used only outside preview; if it is null, the loader's
	 * query has no WHERE filter and returns every external image.
	 */
	private String currentSelection = null;
	
	private TextView selected;
	
	/**
	 * Built in onCreate but has no views until onCreateView and initActionBar hand them over.
	 */
	private SelectedManager selectedManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Intent intent = getActivity().getIntent();
		isPreview = intent.getBooleanExtra(IS_PREVIEW, false);
		currentPosition = intent.getIntExtra("current_position", 0);
		currentSelection = intent.getStringExtra("current_selection");
		
		selectedManager = new SelectedManager();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_multi_select_pager, null, false);
		
		viewPager = (ViewPager)v.findViewById(R.id.pager);
		// Each page change stores the new index and re-reads that row's id, so the badge follows
		// the visible image.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				LogHelper.d("debug", "onPageSelected " + position);
				currentPosition = position;
				selectedManager.update(getCurrentId());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
		});
		
		bottomBar = v.findViewById(R.id.bottom_bar);
		bottomBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		// Starts disabled; the setBottomBar call below enables it when a selection already exists.
		bottomBar.setEnabled(false);
		next = (TextView)bottomBar.findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result intent carries no extras; the chosen images are read from
				// SelectedImages instead.
				getActivity().setResult(SELECT_IMAGES_DONE, intent);
				getActivity().finish();
			}
		});
		next.setEnabled(false);
		
		// setBottomBar runs updateBottomBar at once, so a selection left over from an earlier
		// screen shows its count right away.
		selectedManager.setBottomBar(bottomBar, next);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle(isPreview ? "预览" : "选择照片");
		
		initData();
		initActionBar();
	}
	
	protected void initData() {
		// The adapter starts without a cursor; onLoadFinished supplies one.
		adapter = new MultiSelectPagerAdapter(getActivity(), getFragmentManager(), null);
		viewPager.setAdapter(adapter);
		getLoaderManager().initLoader(0, null, this);
	}
	
	private void initActionBar() {
		ActionBar actionbar = getSherlockActivity().getSupportActionBar();
		// Semi-transparent black, so the image stays visible under the action bar.
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
		
		View customView = LayoutInflater.from(getActivity()).inflate(R.layout.multi_select_pager_actionbar, null);
		selected = (TextView) customView.findViewById(R.id.selected);
		selected.setBackgroundResource(R.drawable.multi_select_album_image_unselected);
		
		View selectedLayout = customView.findViewById(R.id.selected_layout);
		selectedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the id of the row at currentPosition in or out of the selection.
				selectedManager.select(getActivity(), getCurrentId());
			}
		});
		
		ActionBar.LayoutParams alp = new ActionBar.LayoutParams(Gravity.RIGHT);
		actionbar.setCustomView(customView, alp);
		actionbar.setDisplayShowCustomEnabled(true);
		
		selectedManager.setSelected(selected);
	}
	
	
	/**
	 * Keeps the badge and bottom bar in sync with the shared SelectedImages list; views are set
	 * after construction, so update and select need setSelected to have run first.
	 */
	private static class SelectedManager {
		private View bottomBar;
		private TextView selected;
		private TextView next;
		
		SelectedImages data;
		SelectedManager() {
			data = SelectedImages.getInstance();
		}
		
		/**
		 * Only Integer entries count as ids; String entries are skipped. An empty selection
		 * returns the immutable empty list.
		 */
		List<Integer> getSelectedIds() {
			List<Integer> list;
			
			if (data.size() == 0) {
				list = Collections.emptyList();
			} else {
				list = new ArrayList<Integer>();
				for (Object obj : data.getData()) {
					if (obj instanceof Integer) {
						list.add((Integer) obj);
					}
				}
			}
			
			return list;
		}
		
		void update(Object obj) {
			updateSelected(obj);
		}
		
		void setSelected(TextView selected) {
			this.selected = selected;
		}
		
		void setBottomBar(View bottomBar, TextView next) {
			this.bottomBar = bottomBar;
			this.next = next;
			updateBottomBar();
		}
		
		void clear() {
			data.clear();
		}
		
		/**
		 * Toggle: for selection [7, 3, 9, 5], tapping 3 removes it, while tapping 2 only shows a
		 * toast and leaves the list unchanged.
		 */
		private void select(Context context, Object obj) {
			if (data.contains(obj)) {
				delSelect(obj);
			} else {
				// at most four images can be selected
				if (data.size() == 4) {
					noMore(context);
				} else {
					addSelect(obj);
				}
			}
		}
		
		private void addSelect(Object obj) {
			data.add(obj);
			updateSelected(obj);
			updateBottomBar();
		}
		
		private void delSelect(Object obj) {
			data.remove(obj);
			updateSelected(obj);
			updateBottomBar();
		}
		
		private void noMore(Context context) {
			Toast.makeText(context, context.getString(R.string.can_not_select_more), Toast.LENGTH_SHORT).show();
		}
		
		/**
		 * The badge shows the 1-based position in the list: for [7, 3, 9] and id 9 it reads "3".
		 * Removing 3 would make 9 read "2" the next time it is shown.
		 */
		private void updateSelected(Object obj) {
			if (data.contains(obj)) {
				selected.setBackgroundResource(R.drawable.multi_select_album_image_selected);
				selected.setText((data.indexOf(obj)+1)+"");
			} else {
				selected.setBackgroundResource(R.drawable.multi_select_album_image_unselected);
				selected.setText("");
			}
		}
		
		/**
		 * For two selected items the label becomes "下一步(2)"; with none, both views are disabled
		 * and the count is dropped.
		 */
		private void updateBottomBar() {
			if (data.size() > 0) {
				bottomBar.setEnabled(true);
				next.setEnabled(true);
				next.setText("下一步("+data.size()+")");
			} else {
				bottomBar.setEnabled(false);
				next.setEnabled(false);
				next.setText("下一步");
			}
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Every column of external images in the provider's default order.
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = null;
		String selection;
		String sortOrder = null;
		
		if (isPreview) {
			// Preview limits the query to the selected ids; with no Integer ids the query matches
			// no image.
			selection = getPreviewSelection();
			if (selection == null) {
				selection = "0";
			}
		} else {
			selection = currentSelection;
		}
		
		return new CursorLoader(getActivity(), uri, projection, selection, null, sortOrder);
	}
	
	/**
	 * Builds an OR clause from the selected ids, e.g. [12, 40] gives "_id=12 or _id=40"; returns
	 * null when there are no Integer ids.
	 */
	private String getPreviewSelection() {
		String selection = null;
		for (int id : selectedManager.getSelectedIds()) {
			if (selection == null) {
				selection = "_id=" + id;
			} else {
				selection = selection + " or _id=" + id;
			}
		}
		
		return selection;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		// If the cursor has fewer rows than currentPosition, moveToPosition fails and the badge is
		// not refreshed.
		viewPager.setCurrentItem(currentPosition);
		if (data != null && data.moveToPosition(currentPosition)) {
			selectedManager.update(getCurrentId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the adapter stops reading from it.
		adapter.swapCursor(null);
	}
	
	/**
	 * Builds one ImageFragment per cursor row, passing the row's file path as an argument.
	 */
	private static class MultiSelectPagerAdapter extends CursorFragmentStatePagerAdapter {

		public MultiSelectPagerAdapter(Context context, FragmentManager fm,
				Cursor cursor) {
			super(context, fm, cursor);
		}

		@Override
		public Fragment getItem(Context context, Cursor c) {
			// Reads the path from the row the passed cursor is on.
			String path = Utils.getImageDisplayPathFromCursor(c);
			ImageFragment f = new ImageFragment();
			Bundle b = new Bundle();
			b.putString(ImageFragment.IMAGE_URI, path);
			f.setArguments(b);
			return f;
		}
		
	}
	
	public static class ImageFragment extends Fragment {
		public static final String IMAGE_URI = "image_uri";
		
		private PhotoView photoView;
		
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.listitem_multi_select_pager, null);
			photoView = (PhotoView) v.findViewById(R.id.image);
			return v;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// Loading starts here, not in onCreateView, because photoView and the arguments are
			// both available by now.
			String uri = getArguments().getString(IMAGE_URI);
			DfaceImageLoader.getInstance().display(photoView, uri, ImageWorker.Type.LARGE_IMAGE);
		}
	}
	
	/**
	 * Moves the adapter's shared cursor to currentPosition as a side effect before reading the _id
	 * column.
	 */
	private int getCurrentId() {
		Cursor c = adapter.getCursor();
		c.moveToPosition(currentPosition);
		return Utils.getImageIdFromCursor(c);
	}
	
	/**
	 * Assigned in onCreateView and passed to SelectedManager along with the bottom bar.
	 */
	private TextView next;
	
}

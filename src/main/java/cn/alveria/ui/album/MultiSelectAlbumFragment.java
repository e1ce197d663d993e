/*
 * Shows the device's images from MediaStore in a three-column grid and lets the user pick up to
 * MAX_SELECTED_COUNT of them, with a take-photo cell always in the first position. A CursorLoader
 * feeds the grid adapter, and an album spinner in the action bar changes the selection clause and
 * restarts that loader. SelectedManager holds the picked ids, numbers each selected cell's badge
 * by its order of selection, and enables or disables the bottom bar. onCreateView must hand the
 * bottom bar to SelectedManager before anything refreshes it, because every refresh uses those
 * views. Selections passed in through the launching intent are applied last, in onActivityCreated.
 */
package cn.alveria.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.activity_new.MultiSelectPagerActivity;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.img.PauseOnScrollListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public class MultiSelectAlbumFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * select() refuses any new pick once the count equals this value and shows a toast instead, so
	 * a fifth tap is rejected when four images are already chosen.
	 */
	public static final int MAX_SELECTED_COUNT = 4;

	/**
	 * Result extra set to true when the take-photo cell is tapped.
	 */
	public static final String TAKE_PHOTO = "take_photo";

	/**
	 * Sent to the pager with the tapped image's cursor row and the current album selection clause.
	 */
	public static final String CURRENT_POSITION = "current_position";
	public static final String CURRENT_SELECTION = "current_selection";

	/**
	 * Shared by the preview launch and the single-image launch; onActivityResult handles both
	 * under this one case.
	 */
	private static final int SELECTED_IMAGES_REQUEST_CODE = 0x7B;

	private GridView gridView;
	private MultiSelectAlbumAdapter adapter;

	private Spinner albumsSelector;
	private AlbumManager albumManager;
	/**
	 * WHERE clause for the image query, read by onCreateLoader; null means no album filter.
	 */
	private String selection = null;

	private Button preview;
	private Button next;
	private SelectedManager selectedManager;

	private View bottomBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedManager = new SelectedManager();
	}

	/**
	 * Restores an earlier selection from the "list" extra, using only the first map's
	 * "params_file_path" paths, which Utils turns into ids. A missing or empty list returns early
	 * and leaves the current selection unchanged.
	 */
	private void initSelectedImages() {
		Bundle dataBundle = getActivity().getIntent().getExtras();
		if (dataBundle != null) {
			ArrayList<Map<String, Object>> mSelectedImgs = (ArrayList<Map<String, Object>>) dataBundle
					.get("list");
			if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
				Map<String, Object> dataMap = mSelectedImgs.get(0);
				ArrayList<String> selectedPaths = (ArrayList<String>) dataMap
						.get("params_file_path");
				if (selectedPaths == null || selectedPaths.size() == 0)
					return;
				// The paths are copied into a List<Object> before being passed to Utils.
				List<Object> selectedImages = new ArrayList<Object>();
				for (int i = 0; i < selectedPaths.size(); i++) {
					selectedImages.add(selectedPaths.get(i));
				}
				selectedManager.setData(Utils.getSelectedImageIds(
						getActivity(), selectedImages));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_multi_select_album, null,
				false);
		gridView = (GridView) v.findViewById(R.id.album);

		bottomBar = v.findViewById(R.id.bottom_bar);
		// Setting a listener makes the bar clickable, so touches on it are consumed even though
		// the handler does nothing.
		bottomBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		preview = (Button) bottomBar.findViewById(R.id.preview);
		preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preview(getActivity());
			}
		});
		next = (Button) bottomBar.findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectImagesDone();
			}
		});
		// Must happen here, before any updateBottomBar call, because that method dereferences
		// these three views.
		selectedManager.setBottomBar(bottomBar, preview, next);
		return v;
	}

	private void selectImagesDone() {
		// Finishes with RESULT_OK and no intent data; only the take-photo path adds an extra.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	private void preview(Context context) {
		Intent intent = new Intent(context, MultiSelectPagerActivity.class);
		intent.putExtra("is_preview", true);
		startActivityForResult(intent, SELECTED_IMAGES_REQUEST_CODE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setTitle("选择照片");
		// initData creates the adapter that onResume and onActivityResult rely on, and
		// initSelectedImages runs last so its bottom-bar refresh finds views already attached.
		initData();
		initActionBar();
		initSelectedImages();
	}

	protected void initData() {
		adapter = new MultiSelectAlbumAdapter(getActivity(), null, 0);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new PauseOnScrollListener(DfaceImageLoader
				.getInstance(), false, false));
		int screenWidth = DfaceUtil.getScreenWidth(getActivity());
		// Subtracts four spacings for three columns and divides by three. For example, a 1080 px
		// screen with 12 px spacing gives (1080 - 48) / 3 = 344 px square cells.
		int itemHeight = (screenWidth - 4 * getResources()
				.getDimensionPixelSize(R.dimen.multi_select_image_spacing)) / 3;
		adapter.setItemHeight(itemHeight);
		// Loader id 0 is the same id that the album spinner restarts.
		getLoaderManager().initLoader(0, null, this);
	}

	private void initActionBar() {
		ActionBar actionbar = getSherlockActivity().getSupportActionBar();
		albumManager = new AlbumManager();
		View customView = LayoutInflater.from(getActivity()).inflate(
				R.layout.multi_select_album_actionbar, null);
		albumsSelector = (Spinner) customView.findViewById(R.id.albums);
		// The spinner gets its adapter only when AlbumManager calls onFinish, so it stays empty
		// until then.
		albumManager.init(getActivity(), new AlbumManager.CallBack() {

			@Override
			public void onFinish() {
				AlbumsAdapter albumsAdapter = new AlbumsAdapter(getActivity());
				albumsAdapter.setData(albumManager.getAlbums());
				albumsSelector.setAdapter(albumsAdapter);
			}
		});
		albumsSelector.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds the selection for the chosen album and restarts loader 0 so that
				// onCreateLoader queries with the new clause.
				Album album = (Album) parent.getAdapter().getItem(position);
				selection = getAlbumSelection(album.getId());
				getLoaderManager().restartLoader(0, null,
						MultiSelectAlbumFragment.this);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ActionBar.LayoutParams alp = new ActionBar.LayoutParams(Gravity.RIGHT);
		actionbar.setCustomView(customView, alp);
		actionbar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * "all_images" removes the filter; any other id, such as "42", gives the clause
	 * bucket_id='42'.
	 */
	private String getAlbumSelection(String album) {
		return album.equals("all_images") ? null
				: MediaStore.Images.Media.BUCKET_ID + "='" + album + "'";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that come back without an intent are ignored, whatever their result code.
		if (data != null) {
			switch (requestCode) {
			case SELECTED_IMAGES_REQUEST_CODE:
				// Result code 11 ends the whole picking flow. Otherwise the grid is refreshed only
				// if the fragment is resumed; when it is not, onResume performs the same refresh.
				if (resultCode == 11) {
					selectImagesDone();
				} else if (isResumed()) {
					adapter.notifyDataSetChanged();
					selectedManager.update();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding every visible cell makes each badge reflect the current selection data again.
		adapter.notifyDataSetChanged();
		selectedManager.update();
	}

	/**
	 * Tracks the selected ids, the badge view that shows each of them, and the bottom-bar state.
	 * Callers need setBottomBar to have run before any update, add or remove.
	 */
	private static class SelectedManager {
		SelectedImages data = SelectedImages.getInstance();
		/**
		 * This maps each selected id to the badge view currently showing it. Recycled views can be
		 * rebound to other ids, so every lookup is checked against the view's tag.
		 */
		HashMap<Integer, TextView> tagViews = new HashMap<Integer, TextView>();

		/**
		 * Refreshes only the bottom bar; badges are refreshed as the adapter rebinds its cells.
		 */
		void update() {
			updateBottomBar();
		}

		void setData(List<Object> selectedImageIds) {
			data.setData(selectedImageIds);
			// Existing view mappings refer to the previous ids, so they are dropped.
			tagViews.clear();
			updateBottomBar();
		}

		/**
		 * Called on every cell bind. Selected ids get their view registered and numbered, while
		 * other ids only unbind, because setDefault has already reset that badge.
		 */
		void update(TextView tv, int id) {
			if (data.contains(id)) {
				bind(tv, id);
				updateTag(tv, id);
			} else {
				unbind(tv, id);
			}
		}

		private Button preview;
		private Button next;
		private View bottomBar;

		void setBottomBar(View bottomBar, Button preview, Button next) {
			this.bottomBar = bottomBar;
			this.preview = preview;
			this.next = next;
			updateBottomBar();
		}

		/**
		 * Toggles the id. A tap on a selected id always removes it, even when the limit has been
		 * reached.
		 */
		void select(Context context, TextView tv, int id) {
			if (data.contains(id)) {
				delSelect(tv, id);
			} else {
				if (data.size() == MAX_SELECTED_COUNT) {
					noMore(context);
					return;
				}
				addSelect(tv, id);
			}
		}

		void clear() {
			data.clear();
			tagViews.clear();
		}

		private void addSelect(TextView tv, int id) {
			data.add(id);
			bind(tv, id);
			updateTag(tv, id);
			updateBottomBar();
		}

		private void delSelect(TextView tv, int id) {
			// Removing an id moves every later pick down one place. For ids A, B and C shown as 1,
			// 2 and 3, removing A renumbers B to 1 and C to 2 through updateAllTags. Because the
			// id is gone, updateTag on this view finds index 0 and shows it as unselected.
			data.remove(id);
			unbind(tv, id);
			updateTag(tv, id);
			updateAllTags();
			updateBottomBar();
		}

		private void noMore(Context context) {
			Toast.makeText(context,
					context.getString(R.string.can_not_select_more),
					Toast.LENGTH_SHORT).show();
		}

		private void bind(TextView tv, int id) {
			// The view's tag marks which id it currently shows, and the map keeps the most recent
			// view for that id.
			tv.setTag(id);
			tagViews.put(id, tv);
		}

		private void unbind(TextView tv, int id) {
			tv.setTag(null);
			// Removes the mapping only when it points to this same view, so a recycled view cannot
			// remove the entry that belongs to another view now showing the id.
			if (tagViews.containsKey(id) && (tv == tagViews.get(id))) {
				tagViews.remove(id);
			}
		}

		private void updateTag(final TextView tv, int id) {
			// The index is captured now, and the badge change runs later on the view's thread
			// through post.
			final int selectedIndex = getSelectedIndex(id);
			tv.post(new Runnable() {

				@Override
				public void run() {
					if (selectedIndex > 0) {
						tv.setBackgroundResource(R.drawable.multi_select_album_image_selected);
						tv.setText(selectedIndex + "");
					} else {
						tv.setBackgroundResource(R.drawable.multi_select_album_image_unselected);
						tv.setText("");
					}
				}
			});
		}

		private int getSelectedIndex(int id) {
			// Gives a 1-based position, and 0 when the id is absent because indexOf returns -1.
			return data.indexOf(id) + 1;
		}

		/**
		 * Renumbers every selected id that still has a mapped view, skipping non-Integer entries
		 * and views whose tag no longer matches the id.
		 */
		private void updateAllTags() {
			List<Object> list = data.getData();
			for (Object o : list) {
				if (o instanceof Integer) {
					int id = (Integer) o;
					if (tagViews.containsKey(id)) {
						TextView tv = tagViews.get(id);
						// a recycled view may have been unbound in the meantime
						Object tagId = tv.getTag();
						if (tagId != null && id == (Integer) tagId) {
							updateTag(tv, id);
						}
					}
				}
			}
		}

		private void updateBottomBar() {
			if (data.size() > 0) {
				bottomBar.setEnabled(true);
				preview.setEnabled(true);
				next.setEnabled(true);
				// The label appends the current count, for example "(2)" when two images are
				// selected.
				next.setText("下一步(" + data.size() + ")");
			} else {
				bottomBar.setEnabled(false);
				preview.setEnabled(false);
				next.setEnabled(false);
				next.setText("下一步");
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection returns all columns; the selection clause is used without arguments
		// and without a sort order.
		return new CursorLoader(getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	/**
	 * Position 0 is the camera cell with code 0, and every other position is an image cell with
	 * code 1. Codes must stay below getViewTypeCount, which is 2.
	 */
	private enum ViewType {
		CAMERA(0), IMAGE(1);
		private int code;

		private ViewType(int code) {
			this.code = code;
		}

		int getCode() {
			return code;
		}

		static ViewType getType(int position) {
			if (position == 0) {
				return CAMERA;
			}
			return IMAGE;
		}
	}

	private static class ViewHolder {
		ImageView image;
		View selectedLayout;
		TextView selected;

		ViewHolder(View v) {
			init(v);
		}

		void init(View v) {
			image = (ImageView) v.findViewById(R.id.logo);
			selectedLayout = v.findViewById(R.id.selected_layout);
			selected = (TextView) v.findViewById(R.id.selected);
		}

		/**
		 * Clears the recycled view's badge and click listener before bindView attaches new ones.
		 */
		void setDefault(View v) {
			selected.setBackgroundResource(R.drawable.multi_select_album_image_unselected);
			selected.setText("");
			v.setOnClickListener(null);
		}

		void update(final Activity context, View v, Cursor c,
				final SelectedManager selectedManager,
				RelativeLayout.LayoutParams lp) {
			final int id = Utils.getImageIdFromCursor(c);
			// imgLp is null until setItemHeight receives a positive height different from the
			// current one, and until then the image is neither resized nor loaded.
			if (lp != null) {
				image.setLayoutParams(lp);
				String path = Utils.getImageDisplayPathFromCursor(c);
				DfaceImageLoader.getInstance().display(image, path, ImageWorker.Type.ALBUM);
			}
			selectedManager.update(selected, id);
			// The badge area toggles selection, while a tap on the rest of the cell opens the
			// pager.
			selectedLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedManager.select(context, selected, id);
				}
			});
		}
	}

	private class MultiSelectAlbumAdapter extends CursorAdapter {
		private RelativeLayout.LayoutParams imgLp;
		private int itemHeight = 0;

		public MultiSelectAlbumAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getViewTypeCount() {
			return ViewType.values().length;
		}

		@Override
		public int getItemViewType(int position) {
			return ViewType.getType(position).getCode();
		}

		// the first cell is the take-photo item, the images follow it
		@Override
		public int getCount() {
			// Adds one cell for take-photo; with no cursor, CursorAdapter reports 0, so only that
			// cell is shown.
			int count = super.getCount();
			return count + 1;
		}

		@Override
		public Object getItem(int position) {
			return (0 == position) ? 0 : super
					.getItem(fixPosition(position));
		}

		@Override
		public long getItemId(int position) {
			return (0 == position) ? 0 : super
					.getItemId(fixPosition(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			if (0 == position) {
				// The take-photo cell is inflated again on every call and ignores convertView.
				v = getTakePhotoView();
			} else {
				// Grid positions are shifted by one into cursor rows, so grid position 5 reads row
				// 4.
				v = super.getView(fixPosition(position), convertView, parent);
			}
			return v;
		}

		private View getTakePhotoView() {
			View v = mInflater.inflate(R.layout.multi_select_take_photo, null);
			// The cell is sized to a square only once a positive height is known.
			if (itemHeight > 0) {
				View content = v.findViewById(R.id.content);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemHeight, itemHeight);
				content.setLayoutParams(lp);
			}
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra(TAKE_PHOTO, true);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			});
			return v;
		}

		private int fixPosition(int position) {
			return position - 1;
		}

		@Override
		public View newView(Context arg0, Cursor c, ViewGroup arg2) {
			View v = mInflater.inflate(R.layout.listitem_multi_select_album,
					null, false);
			ViewHolder holder = new ViewHolder(v);
			v.setTag(holder);
			return v;
		}

		private LayoutInflater mInflater;

		@Override
		public void bindView(View v, final Context context, final Cursor c) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.setDefault(v);
			// After the shift this is the row within the current query, and the same selection is
			// sent along with it.
			final int position = c.getPosition();
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MultiSelectPagerActivity.class);
					intent.putExtra(CURRENT_POSITION, position);
					intent.putExtra(CURRENT_SELECTION, selection);
					startActivityForResult(intent,
							SELECTED_IMAGES_REQUEST_CODE);
				}
			});
			holder.update(getActivity(), v, c, selectedManager, imgLp);
		}

		public void setItemHeight(int height) {
			// Negative heights and repeats of the current height are ignored. Otherwise new square
			// params are built and all cells are rebound.
			if (height < 0) {
				return;
			}
			if (height == itemHeight) {
				return;
			}
			itemHeight = height;
			imgLp = new RelativeLayout.LayoutParams(itemHeight, itemHeight);
			notifyDataSetChanged();
		}
	}

	/**
	 * Lists albums by name for the action-bar spinner. getView inflates a new row on each call,
	 * and getItemId uses the position as the id.
	 */
	private static class AlbumsAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Album> list;

		AlbumsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		void setData(List<Album> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.listitem_album, null);
			TextView name = (TextView) v.findViewById(R.id.name);
			Album album = list.get(position);
			name.setText(album.getName());
			return v;
		}
	}
}

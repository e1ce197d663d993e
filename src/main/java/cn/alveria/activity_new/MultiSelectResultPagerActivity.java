package cn.alveria.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import cn.alveria.activity.BaseActivity;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import uk.co.senab.photoview.PhotoView;

/**
 * Pages through the images chosen for a post (extra "selected_images", "local:" paths, starting at
 * "current_position"); the delete item drops the shown one. Leaving returns RESULT_OK with the
 * remaining list under "selected_images".
 */
public class MultiSelectResultPagerActivity extends BaseActivity {

	private static final int MENU_DELETE = 1;

	private ArrayList<String> images;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		images = getIntent().getStringArrayListExtra("selected_images");
		if (images == null) {
			images = new ArrayList<String>();
		}
		pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView v = new PhotoView(container.getContext());
				String path = images.get(position);
				DfaceImageLoader.getInstance().display(v,
						path.startsWith("local:") ? "file://" + path.substring("local:".length()) : path,
						ImageWorker.Type.LARGE_IMAGE);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		setContentView(pager);
		pager.setCurrentItem(getIntent().getIntExtra("current_position", 0));
		updateTitle();
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
	}

	private void updateTitle() {
		getSupportActionBar().setTitle(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_DELETE, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_DELETE && !images.isEmpty()) {
			images.remove(pager.getCurrentItem());
			pager.getAdapter().notifyDataSetChanged();
			if (images.isEmpty()) {
				cancel();
			} else {
				updateTitle();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_images", images));
		super.finish();
	}
}

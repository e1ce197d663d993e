/*
 * Activity base that sets up an optional toolbar with id toolbar as the support action bar
 * whenever a layout resource is set. The toolbar gets grey title text and a back icon that calls
 * navigateBack, which finishes the activity unless a subclass overrides it.
 */
package cn.alveria.widget.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.alveria.component.lifecycle.LifecycleActivity;

public class ToolbarActivity extends LifecycleActivity {
	public Toolbar toolbar;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initToolbar();
	}

	protected void initToolbar() {
		// The null check means setup happens once; a later setContentView keeps the first toolbar.
		// When the layout has no toolbar, the field stays null and the next call searches again.
		if (toolbar == null) {
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				toolbar.setTitleTextColor(getResources().getColor(R.color.text_grey));
				toolbar.setNavigationIcon(R.drawable.go_back_black_alpha);
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navigateBack();
					}
				});
			}
		}
	}

	protected void setToolbarTitle(String title) {
		// Does nothing when getSupportActionBar() returns null.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * Subclasses override this to change what the toolbar's back icon does.
	 */
	protected void navigateBack() {
		finish();
	}
}

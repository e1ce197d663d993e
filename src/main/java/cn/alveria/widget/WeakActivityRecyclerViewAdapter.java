/*
 * Base adapter that holds its Activity only weakly, so the adapter does not keep the Activity from
 * being collected.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public abstract  class WeakActivityRecyclerViewAdapter extends RecyclerView.Adapter{
	/**
	 * Subclasses must check get() for null before using the Activity.
	 */
	protected WeakReference<Activity> activityWeakReference;
	public WeakActivityRecyclerViewAdapter (Activity activity) {
		super();
		this.activityWeakReference = new WeakReference<>(activity);
	}
}

/*
 * Base RecyclerView adapter that holds the given Activity only through a weak reference, so get()
 * on activityRef may return null once the Activity is collected.
 */
package cn.alveria.widget.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有Activity的Adapter
 */
@Deprecated
public abstract class ActivityBoundAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected WeakReference<Activity> activityRef;

    public ActivityBoundAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}

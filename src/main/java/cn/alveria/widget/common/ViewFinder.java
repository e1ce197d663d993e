/*
 * Caches child lookups in a SparseArray stored as the root view's tag, so each id goes through
 * findViewById only until a non-null result is cached.
 */
package cn.alveria.widget.common;

import android.util.SparseArray;
import android.view.View;

/**
 * 缓存查找过的控件，减少重复调用findViewById
 */
@Deprecated
public class ViewFinder {

    /**
     * 快速查找控件
     *
     * @param view ItemView
     * @param id   View Id
     * @return id对应的View
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // The tag must be empty or this cache; any other tag object makes the cast throw.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }

        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}

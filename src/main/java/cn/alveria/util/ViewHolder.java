/*
 * Caches each list item's child views in a SparseArray keyed by view id and kept as the item
 * view's tag, so repeated lookups on a recycled view skip findViewById.
 */
package cn.alveria.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的子View缓存：第一次按id查找后存进convertView的tag，以后直接取出
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cast throws ClassCastException if the view's tag was set to an object of another
        // type.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}

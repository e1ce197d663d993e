package cn.alveria.ui.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for wheel view.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set. You can either
	 * create View manually or inflate it from XML layout file. When the View is inflated, the
	 * parent View (GridView, ListView...) will apply layout parameters defined in XML in the future, but not at
	 * the moment (when you inflate a view)
	 * @param index the position of the item
	 * @return the view for current position
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Get a View that displays an empty wheel view
	 * @return the empty view
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter. Set as a View
	 * property.
	 * @param observer the observer to register
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter.
	 * @param observer the observer to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}

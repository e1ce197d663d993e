/*
 * Callback the list runs with itself when a released footer pull starts loading.
 */
package cn.alveria.ui.listview;

public interface OnLoadListener {
	public void onLoad(RefreshAndLoadListView refreshAndLoadListView);
}

/*
 * Callback the list runs with itself when a released header pull starts refreshing.
 */
package cn.alveria.ui.listview;

public interface OnRefreshListener {
	public void onRefresh(RefreshAndLoadListView refreshAndLoadListView);
}

/*
 * Base for list screens: it finds the view with id lvMenuAndList and resolves the plain ListView
 * inside it, whether that view is a PullToRefreshListView, a PullableListView or a bare ListView.
 * Subclasses pass an item layout through the three-argument onCreate and then attach an adapter
 * with setAdapter.
 */
package cn.alveria.activity_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.ui.listview.autoload.PullableListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyDefaultListActivity extends BaseActivity {

    public ListView lvMenuAndList;
    public ListAdapter adapter;
    public List<Map<String, Object>> dataList;
    public int listitem_layout;

    protected PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState, int layout) {
        onCreate(savedInstanceState, layout, 0);
    }

    /**
     * The two-argument onCreate lands here with an item layout of 0. Order matters here: initViews
     * runs before dataList is created, so an overriding initViews still sees dataList as null.
     * listitem_layout is stored first, so it is already readable there.
     */
    protected void onCreate(Bundle savedInstanceState, int layout, int _listitem_layout) {
        super.onCreate(savedInstanceState, layout);
        this.listitem_layout = _listitem_layout;
        initViews();
        dataList = new ArrayList<Map<String, Object>>();
    }

    protected void initViews() {
        View lv = findViewById(R.id.lvMenuAndList);
        if (lv != null && lv instanceof PullToRefreshListView) {
            listView = (PullToRefreshListView) lv;
            lvMenuAndList = listView.getRefreshableView();
        } else if (lv instanceof PullableListView) {
            lvMenuAndList = ((PullableListView) lv).getContentView();
        } else {
            lvMenuAndList = (ListView) lv;
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        this.lvMenuAndList.setAdapter(adapter);
    }

    /**
     * Only records the adapter; unlike setAdapter it does not attach it to lvMenuAndList.
     */
    public void initAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

}

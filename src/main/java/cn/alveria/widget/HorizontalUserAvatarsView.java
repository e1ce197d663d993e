/*
 * Horizontal row of user avatars built on RecyclerView. init must be called first with an
 * activity: it installs the layout manager and a HorizontalUserAvatarsViewAdapter. setData then
 * hands that adapter a list of avatar strings and refreshes the row.
 */
package cn.alveria.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

public class HorizontalUserAvatarsView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private HorizontalUserAvatarsViewAdapter adapter;

    public HorizontalUserAvatarsView(Context context) {
        super(context);
    }

    public HorizontalUserAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalUserAvatarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Activity activity) {
        // Returning false from canScrollHorizontally keeps the row fixed, so avatars past the
        // visible width stay off screen instead of scrolling in.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        setLayoutManager(layoutManager);
        adapter = new HorizontalUserAvatarsViewAdapter(activity);
        setAdapter(adapter);
    }

    public void setData(List<String> data) {
        adapter.setData(data);
        // Redraws every item, since the adapter gets no finer change information.
        adapter.notifyDataSetChanged();
    }
}

/*
 * A horizontal strip of overlapping avatars built on RecyclerView. The constructor prepares the
 * layout manager and decoration, setImageLoader attaches the manager and adapter, and setData
 * passes the topics on and redraws every row. setImageLoader must run before setData, because the
 * adapter exists only after it.
 */
package cn.alveria.module.post.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

import cn.alveria.model.topic.Topic;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

public class HorizontalUserAvatarsView extends RecyclerView {

    private AvatarAdapter adapter;
    private LinearLayoutManager layoutManager;

    public HorizontalUserAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The decoration gets a negative width, -5 dp in pixels. With clipping turned off below,
        // parts drawn past a child's bounds stay visible.
        final int overlapWidth = KeyboardUtils.dpToPx(getContext(), -5);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        addItemDecoration(new LeftSpaceDecoration(overlapWidth));
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        setLayoutManager(layoutManager);
        adapter = new AvatarAdapter(imageLoader, 5);
        setAdapter(adapter);
    }

    public void setData(List<Topic> items, String location) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false tells the framework the touch is not consumed here, so the strip is not
        // dragged by this handler.
        return false;
    }
}

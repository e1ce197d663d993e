/*
 * Shows a horizontal strip of topic tiles inside one feed row and hides the whole section when
 * there are no topics. The constructor binds the views, sets up the horizontal list with spacing
 * after each tile, and attaches a ThemesAdapter built from the activity and image loader.
 * bindThemes then supplies the topics and makes the row open the full topic list.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.model.Topic;
import cn.alveria.module.guangguang.widget.adapter.ThemesAdapter;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangThemesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.themesLayout)
    View themesLayout;
    @BindView(R.id.listView)
    RecyclerView listView;
    ThemesAdapter adapter;

    public static GuangGuangThemesViewHolder create(Activity activity
            , ViewGroup viewGroup
            , ImageLoader imageLoader) {
        return new GuangGuangThemesViewHolder(
                activity,
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.guangguang_themes
                                , viewGroup
                                , false)
                , imageLoader
        );
    }

    public GuangGuangThemesViewHolder(Activity activity
            , View itemView
            , ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false);
        listView.setLayoutManager(manager);
        // Adds 5 dp, converted to pixels by dp2px, to the right of every tile, including the last
        // one.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, KeyboardUtils.dp2px(view.getContext(),5f),0);
            }
        });
        adapter = new ThemesAdapter(activity, imageLoader);
        listView.setAdapter(adapter);
        // Nested scrolling is off, so scrolling in this strip does not pass nested scroll events
        // to a scrolling parent.
        listView.setNestedScrollingEnabled(false);
    }

    public void bindThemes(final Activity activity, List<Topic> themes) {
        // Null and empty lists both collapse the section, and the adapter keeps its earlier items
        // and the row keeps its old click listener.
        if (themes == null || themes.size() == 0) {
            themesLayout.setVisibility(View.GONE);
            return;
        }
        themesLayout.setVisibility(View.VISIBLE);
        adapter.setItems(themes);
        // The row click opens the full topic list whatever topics are shown, using the activity
        // passed to this call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance()
                        .build("/guangTopicList")
                        .navigate(activity);
            }
        });
    }
}

/*
 * Drives a header view made of a looping pager of banner topics and a row of up to three hot-topic
 * tags. The constructor finds the views and gives the pager a horizontal LinearLayoutManager. It
 * also adds a scroll listener that scales each page by its distance from the center, and a layout
 * listener that shrinks the side pages before any scroll. update then fills both parts. It creates
 * a PostAdapter on the first non-empty banner list and reuses it after that. The one
 * TopicClickListener is stored in a field that both the adapter and the tag taps use.
 */
package cn.alveria.module.post.widget.topic;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.module.post.model.BannerTopicItem;
import cn.alveria.module.post.model.NormalTopicItem;
import cn.alveria.module.post.widget.TopicClickListener;
import cn.alveria.module.shop.widget.adapter.PostAdapter;
import cn.alveria.util.imageloader.ImageLoader;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

/**
 * desc  : 热点话题对应的head view
 */
public class HotTopicsHeader {
    LoopRecyclerViewPager bannerPager;
    TextView firstTag;
    TextView secondTag;
    TextView thirdTag;
    LinearLayout tagLayout;
    private TopicClickListener topicClickListener;
    private PostAdapter adapter;
    private LinearLayoutManager layoutManager;

    public HotTopicsHeader(Activity context, View root) {
        bannerPager = root.findViewById(IdRes.postViewPager);
        firstTag = root.findViewById(IdRes.tagView1);
        secondTag = root.findViewById(IdRes.tagView2);
        thirdTag = root.findViewById(IdRes.tagView3);
        tagLayout = root.findViewById(IdRes.tagLayout);

        //@see  LoopRecyclerViewPager 参数对于效果的影响
        bannerPager.setTriggerOffset(0.15f);
        bannerPager.setFlingFactor(0.25f);

        // Horizontal and not reversed, so pages run left to right.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        bannerPager.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never change the pager's own size.
        bannerPager.setHasFixedSize(true);
        bannerPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // padding is half the width left over around a page, using the first child, so at
                // least one child must exist. For example, a pager 1000 wide with pages 800 wide
                // gives a padding of 100, and a page whose left edge is at 100 is exactly
                // centered.
                final int childCount = bannerPager.getChildCount();
                int width = bannerPager.getChildAt(0).getWidth();
                int padding = (bannerPager.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    // Pages at or left of the centered spot: rate grows from 0 at the center to 1
                    // once a page has moved a full width left. With the numbers above, left -300
                    // gives rate (100+300)/800 = 0.5, and left at or below -700 gives rate 1.
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1.0f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        // The scale is 1 - 0.1 * rate, so it runs from 1.0 at the center down to
                        // 0.9. Rate 0.5 gives 0.95.
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // Pages right of center: rate is (width - padding - left) / pageWidth,
                        // with width the pager's width. Left 500 gives (1000-100-500)/800 = 0.5
                        // and a scale of 0.95, while left 900 gives rate 0 and a scale of 0.9. A
                        // page starting past width - padding keeps rate 0 and stays at 0.9.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1.0f / v.getWidth();
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // Before any scroll, this sets only the vertical scale of the side pages to 0.9, so the
        // first layout shows a larger center page.
        bannerPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With fewer than three children, child 1 is treated as the only side page.
                // Otherwise children 0 and 2 are shrunk.
                if (bannerPager.getChildCount() < 3) {

                    if (bannerPager.getChildAt(1) != null) {
                        bannerPager.getChildAt(1).setScaleY(0.9f);
                    }
                } else {
                    if (bannerPager.getChildAt(0) != null) {
                        bannerPager.getChildAt(0).setScaleY(0.9f);
                    }
                    if (bannerPager.getChildAt(2) != null) {
                        bannerPager.getChildAt(2).setScaleY(0.9f);
                    }
                }
            }
        });
    }

    /**
     * 更新
     *
     * @param activity     活动
     * @param bannerTopics banner的帖子列表
     */
    public void update(final Activity activity,
                       List<BannerTopicItem> bannerTopics,
                       final List<NormalTopicItem> hotTopics,
                       TopicClickListener topicClickListener,
                       ImageLoader imageLoader) {
        // Stored so that the tag click handlers, which read this field at tap time, use the
        // listener from the latest update.
        this.topicClickListener = topicClickListener;
        // With a null activity the whole update is skipped, and the banner and tags keep their
        // earlier state.
        if (activity != null) {
            if (bannerTopics != null && bannerTopics.size() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
                // setAdapter runs only on the first non-empty banner list. Later calls swap the
                // posts and the listener on the same adapter.
                if (adapter == null) {
                    adapter = new PostAdapter(activity, imageLoader);
                    adapter.setPosts(bannerTopics);
                    bannerPager.setAdapter(adapter);
                    adapter.setListener(topicClickListener);
                } else {
                    adapter.setPosts(bannerTopics);
                    adapter.setListener(topicClickListener);
                }
                // A full refresh after every swap of the posts, whether the adapter is new or
                // reused.
                adapter.notifyDataSetChanged();
            } else {
                // A null or empty banner list only hides the pager, and the adapter keeps its old
                // posts.
                bannerPager.setVisibility(View.GONE);
            }
            // hotTopics must not be null; with more than three topics only the first three are
            // shown.
            if (hotTopics.size()==0){
                // With no topics only the row is hidden, and each tag keeps the visibility it had
                // before.
                tagLayout.setVisibility(View.GONE);
            } else if (hotTopics.size()==1){
                tagLayout.setVisibility(View.VISIBLE);
                // replace removes every "#" in the title, not only the leading one, so "#abc#"
                // shows as "abc".
                firstTag.setText(hotTopics.get(0).title().replace("#", ""));
                secondTag.setVisibility(View.GONE);
                thirdTag.setVisibility(View.GONE);
            } else if (hotTopics.size()==2){
                tagLayout.setVisibility(View.VISIBLE);
                firstTag.setText(hotTopics.get(0).title().replace("#", ""));
                secondTag.setVisibility(View.VISIBLE);
                secondTag.setText(hotTopics.get(1).title().replace("#", ""));
                thirdTag.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                firstTag.setText(hotTopics.get(0).title().replace("#", ""));
                secondTag.setVisibility(View.VISIBLE);
                secondTag.setText(hotTopics.get(1).title().replace("#", ""));
                thirdTag.setVisibility(View.VISIBLE);
                thirdTag.setText(hotTopics.get(2).title().replace("#", ""));
            }
            // All three handlers are set whatever the list size, and each reads hotTopics when
            // tapped. A tag set to GONE gets no taps, so an index past the list's end is never
            // reached through a visible tag.
            firstTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotTopicsHeader.this.topicClickListener.onTopicClick(hotTopics.get(0).sid()+"");
                }
            });
            secondTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotTopicsHeader.this.topicClickListener.onTopicClick(hotTopics.get(1).sid()+"");
                }
            });
            thirdTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotTopicsHeader.this.topicClickListener.onTopicClick(hotTopics.get(2).sid()+"");
                }
            });
        }
    }
}

/*
 * Runs a post header block made of a looping horizontal banner carousel and a row of up to three
 * tag labels. The constructor binds the views and sets up the pager once, including a scroll
 * listener that scales each page by its distance from the centre and a layout listener that
 * shrinks the side pages. bind can be called repeatedly. It creates the BannerPagerAdapter on
 * first use and reuses it afterwards, and it wires the tag labels to the TagClickListener from the
 * latest call.
 */
package cn.alveria.module.post.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.model.PostBanner;
import cn.alveria.module.post.model.PostTag;
import cn.alveria.module.post.widget.TagClickListener;
import cn.alveria.module.shop.widget.banner.BannerPagerAdapter;
import cn.alveria.util.imageloader.ImageLoader;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

/**
 * 帖子大B位，有标签TAG
 */
public class PostBannerViewHolder {
    /**
     * Created in the first bind that has banners and reused after that, so later binds only swap
     * its data.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Replaced on every bind. The tag click handlers read this field when clicked, so they use the
     * latest listener.
     */
    private TagClickListener tagListener;

    @BindView(R.id.postViewPager)
    LoopRecyclerViewPager postViewPager;
    @BindView(R.id.tagView1)
    TextView tagView1;
    @BindView(R.id.tagView2)
    TextView tagView2;
    @BindView(R.id.tagView3)
    TextView tagView3;
    @BindView(R.id.tagLayout)
    LinearLayout tagLayout;
    private LinearLayoutManager layoutManager;

    public PostBannerViewHolder(final Activity activity, View view) {
        ButterKnife.bind(this, view);
        postViewPager.setTriggerOffset(0.15f);
        postViewPager.setFlingFactor(0.25f);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        postViewPager.setLayoutManager(layoutManager);
        postViewPager.setHasFixedSize(true);
        postViewPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // shrink pages down to 0.9 the further they are from the centered slot
                int childCount = postViewPager.getChildCount();
                // The first child's width is taken as the page width, so leng is the gap on each
                // side of a centred page. For example, a 1080 px pager with 900 px pages gives
                // leng 90.
                int scaleWidth = postViewPager.getChildAt(0).getWidth();
                int viewpagerWidth = postViewPager.getWidth();
                int leng = (viewpagerWidth - scaleWidth) / 2;
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    // Left-side case: the factor is how far the page sits left of the centred
                    // slot, as a fraction of its width. With leng 90 and width 900, left 90 gives
                    // scale 1.0, and left -810 or below gives 0.9.
                    if (child.getLeft() <= leng) {
                        float scaleFactor = 1.0f;
                        if (child.getLeft() >= leng - child.getWidth()) {
                            scaleFactor = (leng - child.getLeft()) * 1.0f / child.getWidth();
                        }

                        float scale = 1.0f - scaleFactor * 0.1f;
                        child.setScaleY(scale);
                        child.setScaleX(scale);
                    } else {
                        // Right-side case: in the same example, left 540 gives factor (1080 - 90 -
                        // 540) / 900 = 0.5 and scale 0.95. Left 90 gives 1.0, and left beyond 990
                        // gives 0.9.
                        float scaleFactor = 0;
                        if (child.getLeft() <= recyclerView.getWidth() - leng) {
                            scaleFactor = (recyclerView.getWidth() - leng - child.getLeft()) * 1.0f / child.getWidth();
                        }
                        float scale = scaleFactor * 0.1f + 0.9f;
                        child.setScaleY(scale);
                        child.setScaleX(scale);
                    }
                }
            }
        });
        postViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
                // On each layout this shrinks only the height of the side pages. With fewer than
                // three children the second child is treated as the side page; otherwise the first
                // and third are, and the middle page keeps full size.
                if (postViewPager.getChildCount() < 3) {
                    if (postViewPager.getChildAt(1) != null) {
                        postViewPager.getChildAt(1).setScaleY(0.9f);
                    }
                } else {
                    if (postViewPager.getChildAt(0) != null) {
                        postViewPager.getChildAt(0).setScaleY(0.9f);
                    }
                    if (postViewPager.getChildAt(2) != null) {
                        postViewPager.getChildAt(2).setScaleY(0.9f);
                    }
                }
            }
        });

    }

    public void bind(final Activity activity, final List<PostBanner> banners, final List<PostTag> tags, final TagClickListener tagClickListener, ImageLoader imageLoader) {
        tagListener = tagClickListener;

        // With a null activity the call changes nothing but tagListener; neither banners nor tags
        // are touched.
        if (activity != null) {
            if (banners == null || banners.size() <= 0) {
                postViewPager.setVisibility(View.GONE);
            } else {
                postViewPager.setVisibility(View.VISIBLE);
                // setAdapter runs only on the first bind with banners; later binds push new data
                // into the same adapter.
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerPagerAdapter(activity, imageLoader);
                    bannerAdapter.setData(banners);
                    postViewPager.setAdapter(bannerAdapter);
                    bannerAdapter.setTagListener(tagListener);
                } else {
                    bannerAdapter.setData(banners);
                    bannerAdapter.setTagListener(tagListener);
                }
                bannerAdapter.refresh();
            }
            // Up to three tags are shown. A "#" is removed from each name. With more than three,
            // only the first three are shown.
            if (tags.size() == 0) {
                // tags must not be null here, because size() is called on it directly.
                tagLayout.setVisibility(View.GONE);
            } else if (tags.size() == 1) {
                tagLayout.setVisibility(View.VISIBLE);
                tagView1.setText(tags.get(0).getName().replace("#",""));
                // tagView2 and tagView3 are hidden here as well, because the holder may still show
                // them from an earlier bind with more tags.
                tagView2.setVisibility(View.GONE);
                tagView3.setVisibility(View.GONE);
            } else if (tags.size() == 2) {
                tagLayout.setVisibility(View.VISIBLE);
                tagView1.setText(tags.get(0).getName().replace("#",""));
                tagView2.setVisibility(View.VISIBLE);
                tagView2.setText(tags.get(1).getName().replace("#",""));
                tagView3.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagView1.setText(tags.get(0).getName().replace("#",""));
                tagView2.setVisibility(View.VISIBLE);
                tagView2.setText(tags.get(1).getName().replace("#",""));
                tagView3.setVisibility(View.VISIBLE);
                tagView3.setText(tags.get(2).getName().replace("#",""));
            }
            // Each handler reads tags.get(index) from this bind's list when clicked. Index 1 and
            // index 2 are reachable only while tagView2 and tagView3 are visible, which needs at
            // least two and three tags.
            tagView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagListener.onTagClick(tags.get(0).getId() + "");
                }
            });

            tagView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagListener.onTagClick(tags.get(1).getId() + "");

                }
            });

            tagView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagListener.onTagClick(tags.get(2).getId() + "");

                }
            });
        }
    }
}

/*
 * Shows image emoji with text labels in a swipeable pager of five-column grids, with a dot
 * indicator below it. Data arrives as two parallel nested lists: label strings and drawable
 * resource ids, grouped into pages. The label lists set how many pages and cells there are, and
 * the image lists are read at the same page and cell positions, so each image list must be at
 * least as long as its label list. A tap sends the label, wrapped in square brackets, to the
 * OnEmojiClickListener. There is no backspace cell.
 */
package cn.alveria.widget.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import cn.alveria.widget.BuildingResources;
import me.relex.circleindicator.CircleIndicator;

/**
 * 选择板
 */

public class EmojiTabsView extends FrameLayout {

    ViewPager viewPager;
    CircleIndicator indicator;
    /**
     * Read by every cell on each click; while null, taps are ignored.
     */
    OnEmojiClickListener listener;

    public EmojiTabsView(
            Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(BuildingResources.BuildingLayoutIds.dface_emoji_group, this);

        viewPager = (ViewPager) findViewById(BuildingResources.BuildingViewIds.dfaceemojiPagerView);
        indicator = (CircleIndicator) findViewById(BuildingResources.BuildingViewIds.dfacecontentPageIndicator);
        // Assigned here although declared further down, so setEmojiData can always use it.
        pagerAdapter = new TextEmojiPagerAdapter(getContext());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setOnDfaceEmojiInputListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    // 自带的页面滚动适配器。
    TextEmojiPagerAdapter pagerAdapter;

    /**
     * emoji_text.get(p).get(i) pairs with emoji_imgs.get(p).get(i). If an image page or entry is
     * missing for an existing label, indexing it throws IndexOutOfBoundsException. The indicator
     * is attached after the notify so that it shows the new page count.
     */
    public void setEmojiData(List<List<String>> emoji_text, List<List<Integer>> emoji_imgs) {
        pagerAdapter.setData(emoji_text, emoji_imgs);
        pagerAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
    }

    class TextEmojiHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public TextEmojiHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(BuildingResources.BuildingViewIds.dfaceemojitextview);
            imageView = (ImageView) itemView.findViewById(BuildingResources.BuildingViewIds.dfaceemojiimgeview);
        }

        /**
         * replace strips every bracket, not just the outer pair. "[smile]" shows as "smile" and
         * sends "[smile]", while "[a]b]" shows "ab" and sends "[ab]". The handler is reset on each
         * bind because holders are recycled.
         */
        public void bind(String emoji_str, int emoji_img) {
            String t = emoji_str.replace("[", "").replace("]", "");
            textView.setText(t);
            imageView.setImageResource(emoji_img);
            itemView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != listener) {
                        listener.onEmojiClick("[" + textView.getText().toString() + "]");
                    }
                }
            });
        }
    }

    /**
     * A single view type; the number of cells comes from the label list alone.
     */
    private class TextEmojiAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private List<String> texts = Collections.emptyList();
        private List<Integer> images = Collections.emptyList();

        public TextEmojiAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setItems(List<String> texts, List<Integer> images) {
            this.texts = texts;
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextEmojiHolder(inflater.inflate(BuildingResources.BuildingLayoutIds.dface_emoji_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the label list is bounds-checked here, so the image list at the same index must
            // also have an entry at this position.
            if (holder instanceof TextEmojiHolder && texts.size() > position) {
                TextEmojiHolder h = (TextEmojiHolder) holder;
                h.bind(texts.get(position), images.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }

    class TextEmojiPageHolder {

        RecyclerView recyclerView;
        GridLayoutManager layoutManager;
        TextEmojiAdapter adapter;

        public TextEmojiPageHolder(Context context, View pageView) {
            this.recyclerView = (RecyclerView) pageView.findViewById(BuildingResources.BuildingViewIds.emojiPageView);
            // Five columns, so a page of 12 labels fills two rows and part of a third.
            this.layoutManager = new WrapContentGridLayoutManager(context, 5);
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new TextEmojiAdapter(LayoutInflater.from(context));
            this.recyclerView.setAdapter(adapter);
        }

        public void setData(List<String> emojis, List<Integer> images) {
            adapter.setItems(emojis, images);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds page lists by reference. The page count follows textPages, and imagePages is indexed
     * with the same positions.
     */
    private class TextEmojiPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<List<String>> textPages = Collections.emptyList();
        private List<List<Integer>> imagePages = Collections.emptyList();
        private Context context;

        public TextEmojiPagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setData(List<List<String>> textPages, List<List<Integer>> imagePages) {
            this.textPages = textPages;
            this.imagePages = imagePages;
        }

        @Override
        public int getCount() {
            // The number of image pages is not checked here; only label pages are counted.
            return textPages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a data change so they show the current emoji.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is built fresh on each call and removed in destroyItem, so no page views are
            // cached.
            View pageView = inflater.inflate(BuildingResources.BuildingLayoutIds.dface_emoji_page, container, false);
            TextEmojiPageHolder holder = new TextEmojiPageHolder(context, pageView);
            container.addView(pageView);
            // Both lists are read with the same page position, so imagePages needs at least as
            // many pages as textPages.
            holder.setData(textPages.get(position), imagePages.get(position));
            return pageView;
        }

        // Detaches the page view from the container.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

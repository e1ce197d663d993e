/*
 * Shows emoji, given as Unicode code points, in a swipeable pager of pages, with a dot indicator
 * below it. Each page is a seven-column grid whose last cell is always a backspace key. Taps go to
 * the OnEmojiInputListener: emoji cells send their character string and the backspace cell sends
 * onBackspaceClick. The constructor builds an empty pager. setData supplies the pages, and the
 * view then rebuilds every page and re-attaches the indicator. Cell holders read the listener
 * field at click time, so a listener set after the cells exist still receives their taps.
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
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import cn.alveria.widget.BuildingResources;
import me.relex.circleindicator.CircleIndicator;

/**
 * 选择板
 */

public class EmojiPanelView extends FrameLayout {

    ViewPager viewPager;
    CircleIndicator indicator;
    /**
     * Shared by every cell holder and read on each click; while null, taps are ignored.
     */
    OnEmojiInputListener listener;

    public EmojiPanelView(
            Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(BuildingResources.BuildingLayoutIds.emoji_group, this);

        viewPager = (ViewPager) findViewById(BuildingResources.BuildingViewIds.emojiPagerView);
        indicator = (CircleIndicator) findViewById(BuildingResources.BuildingViewIds.contentPageIndicator);
        // Assigns the field declared further down, so pagerAdapter exists before any call to
        // setData.
        pagerAdapter = new EmojiPagerAdapter(getContext());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setOnEmojiInputListener(OnEmojiInputListener listener) {
        this.listener = listener;
    }

    // 自带的页面滚动适配器。
    EmojiPagerAdapter pagerAdapter;

    /**
     * Each inner list is one page of code points, and the adapter keeps these same list objects.
     * The indicator is attached after notifyDataSetChanged so that it counts the new pages; for
     * example, three lists give three dots.
     */
    public void setData(List<List<Integer>> emoji_imgs) {
        pagerAdapter.setPages(emoji_imgs);
        pagerAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
    }

    /**
     * The click handler is set once in the constructor because a backspace cell never shows
     * anything else.
     */
    class BackspaceHolder extends RecyclerView.ViewHolder {

        public BackspaceHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != listener) {
                        listener.onBackspaceClick();
                    }
                }
            });
        }
    }

    class EmojiHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public EmojiHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(BuildingResources.BuildingViewIds.emojiView);
        }

        /**
         * Holders are recycled across positions, so both the text and the click handler are reset
         * on every bind. The click sends the displayed string, which is the character built from
         * the code point, not the raw int.
         */
        public void bind(int emoji) {
            textView.setText(EmojiUtils.toEmojiString(emoji));
            itemView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != listener) {
                        listener.onEmojiClick(textView.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Lists one page's emoji plus one trailing backspace cell. With 20 code points there are 21
     * items: positions 0 to 19 are emoji and position 20 is backspace.
     */
    private class EmojiAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private List<Integer> emojis = Collections.emptyList();

        public EmojiAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setItems(List<Integer> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position gets view type 1, the backspace. With an empty list the
            // count is 1, so position 0 is the backspace.
            if (position == getItemCount() - 1) return 1;
            else return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new BackspaceHolder(inflater.inflate(BuildingResources.BuildingLayoutIds.backspace_item, parent, false));
            } else {
                return new EmojiHolder(inflater.inflate(BuildingResources.BuildingLayoutIds.emoji_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The size check skips the backspace position, because for the last item position
            // equals emojis.size().
            if (holder instanceof EmojiHolder && emojis.size() > position) {
                EmojiHolder h = (EmojiHolder) holder;
                h.bind(emojis.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return emojis.size() + 1; // +1 is for backspace_item
        }
    }

    class EmojiPageHolder {

        RecyclerView recyclerView;
        GridLayoutManager layoutManager;
        EmojiAdapter adapter;

        public EmojiPageHolder(Context context, View pageView) {
            this.recyclerView = (RecyclerView) pageView.findViewById(BuildingResources.BuildingViewIds.emojiPageView);
            // Seven columns: 20 emoji plus the backspace make 21 cells, which is exactly three
            // rows.
            this.layoutManager = new WrapContentGridLayoutManager(context, 7);
            this.recyclerView.setLayoutManager(layoutManager);
            this.adapter = new EmojiAdapter(LayoutInflater.from(context));
            this.recyclerView.setAdapter(adapter);
        }

        public void setEmojis(List<Integer> emojis) {
            adapter.setItems(emojis);
            adapter.notifyDataSetChanged();
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<List<Integer>> pages = Collections.emptyList();
        private Context context;

        public EmojiPagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setPages(List<List<Integer>> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page view and holder are made on every call. The holder is kept only through
            // the listeners set on the page's views.
            View pageView = inflater.inflate(BuildingResources.BuildingLayoutIds.emoji_page, container, false);
            EmojiPageHolder holder = new EmojiPageHolder(context, pageView);
            container.addView(pageView);
            holder.setEmojis(pages.get(position));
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

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page after
            // notifyDataSetChanged, so setData replaces pages that are already on screen.
            return POSITION_NONE;
        }
    }
}

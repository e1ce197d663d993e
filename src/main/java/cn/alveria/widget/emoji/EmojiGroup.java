/*
 * Shows emoji code points as pages in a ViewPager, where each page is a seven-column RecyclerView
 * grid that ends in a backspace cell. setData hands the list of pages to EmojiGroupAdapter and
 * then binds the dot indicator. For each page, EmojiGroupAdapter creates an EmojiPageViewHolder,
 * which loads that page's code points into an EmojiPageAdapter. Emoji and backspace cells pass
 * their clicks to onEmojiInputListener, which is read only when a click happens.
 */
package cn.alveria.widget.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import cn.alveria.widget.R;

public class EmojiGroup extends FrameLayout {

    ViewPager emojiPagerView;
    CircleIndicator contentPageIndicator;
    EmojiGroupAdapter contentAdapter;
    /**
     * Checked at click time, so it can be set before or after setData; while it is null, clicks do
     * nothing.
     */
    OnEmojiInputListener onEmojiInputListener;

    public EmojiGroup(Context context) {
        super(context);
        init();
    }

    public EmojiGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. It inflates the layout into this view and attaches the pager
     * adapter, which starts with zero pages until setData is called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_group, this);

        emojiPagerView = (ViewPager) findViewById(R.id.emojiPagerView);
        contentPageIndicator = (CircleIndicator) findViewById(R.id.contentPageIndicator);

        contentAdapter = new EmojiGroupAdapter(getContext());
        emojiPagerView.setAdapter(contentAdapter);
    }

    public void setOnEmojiInputListener(OnEmojiInputListener l) {
        onEmojiInputListener = l;
    }

    /**
     * Each inner list is one page of code points. The adapter must hold the new data before the
     * indicator is bound, so that the indicator's dots match the new page count.
     */
    public void setData(List<List<Integer>> data) {
        contentAdapter.setData(data);
        contentAdapter.notifyDataSetChanged();
        contentPageIndicator.setViewPager(emojiPagerView);
    }

    class EmojiPageViewHolder {
        RecyclerView emojiPageView;
        GridLayoutManager gridLayoutManager;
        EmojiPageAdapter emojiPageAdapter;

        public EmojiPageViewHolder(Context context, View itemView) {
            emojiPageView = (RecyclerView) itemView.findViewById(R.id.emojiPageView);

            // Seven cells per row. The backspace cell takes the slot after the last emoji on the
            // page.
            gridLayoutManager = new WrapContentGridLayoutManager(context, 7);
            emojiPageView.setLayoutManager(gridLayoutManager);

            emojiPageAdapter = new EmojiPageAdapter(LayoutInflater.from(context));
            emojiPageView.setAdapter(emojiPageAdapter);
        }

        public void update(List<Integer> data) {
            emojiPageAdapter.setData(data);
            emojiPageAdapter.notifyDataSetChanged();
        }
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView emojiView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiView = (TextView) itemView.findViewById(R.id.emojiView);
        }

        public void update(int data) {
            emojiView.setText(Utils.transformEmoji(data));

            // The listener is set again on every bind, so a recycled holder sends the text it
            // shows now.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiInputListener != null) {
                        onEmojiInputListener.onEmojiClick(emojiView.getText().toString());
                    }
                }
            });
        }
    }

    class BackspaceViewHolder extends RecyclerView.ViewHolder {

        public BackspaceViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onEmojiInputListener != null) {
                        onEmojiInputListener.onBackspaceClick();
                    }
                }
            });
        }
    }

    private class EmojiPageAdapter extends RecyclerView.Adapter {

        private LayoutInflater layoutInflater;
        private List<Integer> data = Collections.emptyList();

        public EmojiPageAdapter(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is type 1, the backspace. For example, 20 code points give 21
            // items, and position 20 is the backspace.
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return viewType == 1 ?
                    new BackspaceViewHolder(layoutInflater.inflate(R.layout.backspace_item, viewGroup, false)) :
                    new EmojiViewHolder(layoutInflater.inflate(R.layout.emoji_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Backspace holders need no binding. The size check keeps the extra last index from
            // reading past the list.
            if (viewHolder instanceof EmojiViewHolder && data.size() > i) {
                ((EmojiViewHolder) viewHolder).update(data.get(i));
            }
        }

        @Override
        public int getItemCount() {
            // Adds one cell for backspace, so an empty page still shows just that cell.
            return data.size() + 1;
        }
    }

    private class EmojiGroupAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        // [[], []]
        private List<List<Integer>> data = Collections.emptyList();

        public EmojiGroupAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setData(List<List<Integer>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the new
            // data replaces pages that are already shown.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds a new page on every call and adds it to the container. It then fills the page's
         * grid with the code points at this position and returns the view, which isViewFromObject
         * uses as the key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = layoutInflater.inflate(R.layout.emoji_page, container, false);

            EmojiPageViewHolder viewHolder = new EmojiPageViewHolder(context, v);

            container.addView(v);

            List<Integer> itemData = data.get(position);
            viewHolder.update(itemData);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

    }

}

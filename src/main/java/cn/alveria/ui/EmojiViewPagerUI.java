/*
 * Shows emoji picker pages in a pager, one page per block of up to 21 emojis from a named group.
 * Construction builds three adapters up front, one per fixed group name, and attaches the first.
 * setDataByGroupName later swaps which adapter is attached, and currentGroup remembers the last
 * name asked for. Each page is a grid view that receives this pager, which also keeps an editor
 * view for callers of getEditor. A one-shot pre-draw listener sets the pager height from the size
 * of an emoji bitmap.
 */
package cn.alveria.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.alveria.R;
import cn.alveria.utils.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情栏
 */
public class EmojiViewPagerUI extends ViewPager {

    /**
     * Built once in initData and kept for the pager's life, so switching groups reuses the same
     * page views instead of parsing and building them again.
     */
    private MyPagerAdapter adapter1, adapter2, adapter3;

    private Context context;

    public EmojiViewPagerUI(Context context) {
        super(context);
        this.context = context;
        initData();
        initHeight();
    }

    /**
     * Both constructors set context and build the pages.
     */
    public EmojiViewPagerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
        initHeight();
    }

    /**
     * All three groups are parsed eagerly here. currentGroup stays null, so the first
     * setDataByGroupName call always switches, even to the group already shown.
     */
    protected void initData() {
        adapter1 = new MyPagerAdapter(getViewListByGroupName(EMOJI_GROUPNAME_1));
        adapter2 = new MyPagerAdapter(getViewListByGroupName(EMOJI_GROUPNAME_2));
        adapter3 = new MyPagerAdapter(getViewListByGroupName(EMOJI_GROUPNAME_3));
        setAdapter(adapter1);
        setCurrentItem(0);
    }

    // 修改View里面的值
    public void setDataByGroupName(String groupName) {
        // currentGroup starts null, so the first call always passes this test, and groupName must
        // not be null or equals throws. A name that matches none of the three groups is still
        // stored, while the attached adapter stays unchanged.
        if (!groupName.equals(currentGroup)) {
            currentGroup = groupName;
            if (groupName.equals(EMOJI_GROUPNAME_1)) {
                setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            } else if (groupName.equals(EMOJI_GROUPNAME_2)) {
                setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
            } else if (groupName.equals(EMOJI_GROUPNAME_3)) {
                setAdapter(adapter3);
                adapter3.notifyDataSetChanged();
            }
        }
    }

    public static final String EMOJI_GROUPNAME_1 = "people";
    public static final String EMOJI_GROUPNAME_2 = "nature";
    public static final String EMOJI_GROUPNAME_3 = "objects";

    public String currentGroup;

    // 通过组名获取里面的表情
    private List<View> getViewListByGroupName(String groupName) {

        List<View> viewList = new ArrayList<View>();
        String[] allEmojis = EmojiParser.getInstance().getEmojisByGroup(groupName);
        int totalCount = allEmojis.length;
        // Steps through the group in blocks of 21, so 50 emojis give pages starting at 0, 21 and
        // 42. An empty group yields no pages.
        for (int i = 0; i < totalCount; i += 21) {
            EmojiGridViewUI emojiGridView;
            // When a full page fits, the end bound passed is i + 21. The last page instead
            // receives totalCount. For 50 emojis, the last grid gets 42 and 50.
            if (i + 21 < totalCount) {
                emojiGridView = new EmojiGridViewUI(context, this, allEmojis, i, i + 21);
            } else {
                emojiGridView = new EmojiGridViewUI(context, this, allEmojis, i, totalCount);
            }
            viewList.add(emojiGridView);
        }

        return viewList;
    }

    private boolean hasMeasured = false;

    private void initHeight() {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener stays registered and runs before every draw, so the flag limits the
                // decode and resize to the first pass. Returning true lets that draw go ahead.
                if (!hasMeasured) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.emoji_00ae);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Height is the decoded bitmap height in pixels times 4.1, truncated toward
                    // zero by the int cast.
                    params.height = (int) (bmp.getHeight() * 4.1);
                    setLayoutParams(params);
                    hasMeasured = true;
                }
                return true;
            }
        });
    }

    /**
     * Keeps every page view for the adapter's life. destroyItem only detaches a view, and
     * instantiateItem re-adds the same instance and returns it as its key, which is why
     * isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        /**
         * Replaces the whole page list and notifies the pager so the page count is read again.
         */
        public void setViews(List<View> views) {
            this.views = views;
            this.notifyDataSetChanged();
        }

        public List<View> getViews() {
            return views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the shown page gets a numbered title. With page 1 current, position 1 reads "表情
            // 2", position 0 reads "<" and position 2 reads ">".
            return position == getCurrentItem() ? "表情 " + (position + 1) : position < getCurrentItem() ? "<" : ">";
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * Holds a view for callers; in this class it is only set and read through setEditor and
     * getEditor.
     */
    private View editor;

    public void setEditor(View view) {
        this.editor = view;
    }

    public View getEditor() {
        return this.editor;
    }
}

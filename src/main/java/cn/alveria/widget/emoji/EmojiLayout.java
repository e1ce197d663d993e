/*
 * Loads the picture emoji texts once into a static array shared by every instance and by the
 * static getEmojiResId lookup. init builds two stacked pages and a tab row with a send button,
 * either after inflation or lazily from a setter. The unicode page gets code points in pages of
 * 20, and the picture page gets text and image pages of 10 that line up index for index. The two
 * tabs toggle which page is visible.
 */
package cn.alveria.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji keyboard of the input bars: a page of unicode emoji (EmojiPanelView) and a page of the
 * app's picture emoji (EmojiTabsView), switched by two tabs, with a send button.
 */
public class EmojiLayout extends LinearLayout {
    /** Unicode emoji offered: the emoticons block U+1F600..U+1F64F. */
    private static final int FIRST_EMOJI = 0x1F600;
    /**
     * The range is inclusive: 0x1F64F - 0x1F600 + 1 gives 80 code points, which fill 4 pages of
     * 20.
     */
    private static final int LAST_EMOJI = 0x1F64F;
    private static final int EMOJI_PER_PAGE = 20;
    private static final int DFACE_PER_PAGE = 10;

    /** The picture emoji: the text sent in a message and the image shown for it. */
    private static final int[] DFACE_TEXTS = {R.string.dface_emoji_smile, R.string.dface_emoji_laugh,
            R.string.dface_emoji_cry, R.string.dface_emoji_like};
    /**
     * Must stay parallel to DFACE_TEXTS, since text i maps to image i.
     */
    private static final int[] DFACE_IMAGES = {R.drawable.dface_emoji_smile, R.drawable.dface_emoji_laugh,
            R.drawable.dface_emoji_cry, R.drawable.dface_emoji_like};
    /**
     * Null until the first EmojiLayout is constructed; it is filled from the application context
     * and never reloaded.
     */
    private static String[] dfaceTexts;

    private EmojiPanelView panelView;
    private EmojiTabsView tabsView;
    private TextView sendView;
    private boolean initialized;
    private OnEmojiInputListener onEmojiInputListener;

    public EmojiLayout(Context context) {
        super(context);
        loadTexts(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTexts(context);
    }

    /**
     * Synchronized, so two layouts created at once still fill the array only once.
     */
    private static synchronized void loadTexts(Context context) {
        if (dfaceTexts == null) {
            dfaceTexts = new String[DFACE_TEXTS.length];
            for (int i = 0; i < DFACE_TEXTS.length; i++) {
                dfaceTexts[i] = context.getApplicationContext().getString(DFACE_TEXTS[i]);
            }
        }
    }

    /** The image of a picture emoji text such as "[微笑]", or null when the text is none of them. */
    public static Integer getEmojiResId(String text) {
        // Before any EmojiLayout exists, every lookup yields null.
        if (dfaceTexts == null || text == null) {
            return null;
        }
        for (int i = 0; i < dfaceTexts.length; i++) {
            // Only an exact match of the whole string counts.
            if (dfaceTexts[i].equals(text)) {
                return DFACE_IMAGES[i];
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Layouts made in code are built instead by init, setSendVisibility or
        // setOnDfaceEmojiInputListener.
        init();
    }

    /** Builds the pages; inflating does it, and init() after that does nothing more. */
    public void init() {
        if (initialized) {
            return;
        }
        // The flag is set before building, so a repeated call never adds the pages twice.
        initialized = true;
        setOrientation(VERTICAL);

        FrameLayout pages = new FrameLayout(getContext());
        panelView = new EmojiPanelView(getContext());
        tabsView = new EmojiTabsView(getContext());
        pages.addView(panelView);
        pages.addView(tabsView);
        // Zero height with weight 1 lets the pages take all the height left after the tab row.
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setOrientation(HORIZONTAL);
        TextView unicodeTab = tab(R.string.emoji_tab_unicode);
        TextView dfaceTab = tab(R.string.emoji_tab_dface);
        sendView = tab(R.string.emoji_send);
        tabs.addView(unicodeTab);
        tabs.addView(dfaceTab);
        tabs.addView(sendView);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        unicodeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        dfaceTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiInputListener != null) {
                    onEmojiInputListener.onSendClick();
                }
            }
        });

        // Hands over a listener that was set before init ran; later calls to
        // setOnEmojiInputListener forward it directly.
        panelView.setOnEmojiInputListener(onEmojiInputListener);
        panelView.setData(unicodePages());
        tabsView.setEmojiData(dfaceTextPages(), dfaceImagePages());
        showPage(false);
    }

    private TextView tab(int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 8 dp in pixels; for example, density 2 gives 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Weight 1 at zero width splits the row equally between the two tabs and the send button.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void showPage(boolean dface) {
        panelView.setVisibility(dface ? GONE : VISIBLE);
        tabsView.setVisibility(dface ? VISIBLE : GONE);
    }

    public void setSendVisibility(int visibility) {
        // Builds the views first, so sendView exists even before inflation has finished.
        init();
        sendView.setVisibility(visibility);
    }

    public void setOnEmojiInputListener(OnEmojiInputListener listener) {
        onEmojiInputListener = listener;
        // panelView is null before init, which then takes the stored listener.
        if (panelView != null) {
            panelView.setOnEmojiInputListener(listener);
        }
    }

    public void setOnDfaceEmojiInputListener(OnEmojiClickListener listener) {
        init();
        tabsView.setOnDfaceEmojiInputListener(listener);
    }

    private static List<List<Integer>> unicodePages() {
        List<List<Integer>> pages = new ArrayList<>();
        List<Integer> page = new ArrayList<>();
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            page.add(codePoint);
            // A full page of 20 is closed and a new one started; the leftover code points are
            // added after the loop.
            if (page.size() == EMOJI_PER_PAGE) {
                pages.add(page);
                page = new ArrayList<>();
            }
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    private static List<List<String>> dfaceTextPages() {
        List<List<String>> pages = new ArrayList<>();
        for (int start = 0; start < dfaceTexts.length; start += DFACE_PER_PAGE) {
            // Example with the 4 texts: start 0 ends at min(10, 4) = 4, so there is one page of 4.
            // The page is a view over the static array, not a copy.
            pages.add(Arrays.asList(dfaceTexts).subList(start, Math.min(start + DFACE_PER_PAGE, dfaceTexts.length)));
        }
        return pages;
    }

    private static List<List<Integer>> dfaceImagePages() {
        List<List<Integer>> pages = new ArrayList<>();
        for (int start = 0; start < DFACE_IMAGES.length; start += DFACE_PER_PAGE) {
            List<Integer> page = new ArrayList<>();
            // Uses the same page boundaries as the text pages, so image page n matches text page
            // n.
            for (int i = start; i < Math.min(start + DFACE_PER_PAGE, DFACE_IMAGES.length); i++) {
                page.add(DFACE_IMAGES[i]);
            }
            pages.add(page);
        }
        return pages;
    }
}

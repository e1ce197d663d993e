package cn.alveria.module.login.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.login.model.UserProfile;

import java.util.Map;

/**
 * Builds the bottom tabs from MainTab and can swap in server-supplied labels, colors and icons per
 * tab tag.
 */
public class MainTabController {
    private TabLayout tabLayout;

    private TextView unreadCountView;
    private TextView dotView;

    private Map<String, UserProfile> tabConfigs;

    private OnTabSelectedListener tabSelectListener;

    private boolean shopTabVisible = false;

    public MainTabController(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        setupTabs();
    }

    private void setupTabs() {
        // SHOP is left out initially and inserted at position 2 only through refresh.
        for (MainTab t : MainTab.values()) {
            if (t != MainTab.SHOP) {
                tabLayout.addTab(createTab(t));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the shop tab is not reported, since its index is -1.
                if (tab.getTag() == MainTab.SHOP) return;
                MainTab mainTab = (MainTab) tab.getTag();
                // Reports the enum index, not the tab position, so the shop tab at position 2 does
                // not shift MESSAGE and MINE.
                int index = mainTab.getIndex();
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(index);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private TabLayout.Tab createTab(MainTab mainTab) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(mainTab);
        View tabView = null;
        if (mainTab == MainTab.MESSAGE) {
            // The message tab carries the badge views that updateBadge needs; calling updateBadge
            // before this would fail.
            tabView = inflateBadgeTab();
        } else {
            tabView = inflateTab();
        }

        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
        TextView label = (TextView) tabView.findViewById(R.id.label);
        applyDefaultIcon(icon, mainTab);
        applyDefaultLabel(label, mainTab);

        tab.setCustomView(tabView);
        return tab;
    }

    private View inflateTab() {
        View tabView = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.main_tab, null);
        tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tabView;
    }

    private View inflateBadgeTab() {
        View msgView = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.main_tab_with_badge, null);
        msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        unreadCountView = (TextView) msgView.findViewById(R.id.unreadCountView);
        dotView = (TextView) msgView.findViewById(R.id.dotView);
        return msgView;
    }

    public void setShopTabVisible(boolean shopTabVisible) {
        this.shopTabVisible = shopTabVisible;
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        this.tabSelectListener = listener;
    }

    public void refresh() {
        updateShopTab();
    }

    /**
     * Assumes a tab exists at position 2; inserting or removing there keeps the shop tab directly
     * before MESSAGE.
     */
    private void updateShopTab() {
        if (shopTabVisible) {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            if (tab.getTag() != MainTab.SHOP) {
                tabLayout.addTab(createTab(MainTab.SHOP), 2);
            }
        } else {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            if (tab.getTag() == MainTab.SHOP) {
                tabLayout.removeTabAt(2);
            }
        }
    }

    /**
     * 设置每个tab的配置（标签，样式）
     */
    public void setTabConfigs(Map<String, UserProfile> configs) {
        // Ignored when configs are null, so earlier styling stays.
        if (tabLayout == null || configs == null) return;

        this.tabConfigs = configs;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                applyTabStyle(tab.getCustomView(), (MainTab) tab.getTag());
            }
        }
    }

    private void applyTabStyle(View tabView, MainTab mainTab) {
        TextView label = (TextView) tabView.findViewById(R.id.label);
        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);

        // Tabs without a config entry for their tag revert to default title and icon.
        if (tabConfigs != null && tabConfigs.containsKey(mainTab.getTag())) {
            final UserProfile config = tabConfigs.get(mainTab.getTag());
            applyConfigLabel(label, config);
            applyConfigIcon(icon, config);
        } else {
            applyDefaultLabel(label, mainTab);
            applyDefaultIcon(icon, mainTab);
        }
    }

    private void applyDefaultLabel(TextView label, MainTab mainTab) {
        Context ctx = label.getContext();
        label.setText(mainTab.getTitle());
        ColorStateList textColor = ctx.getResources().
                getColorStateList(R.color.main_tab_text_color_selector);
        label.setTextColor(textColor);
    }

    private void applyDefaultIcon(ImageView icon, MainTab mainTab) {
        icon.setImageResource(mainTab.getIconRes());
    }

    private void applyConfigLabel(TextView label, UserProfile config) {
        label.setText(config.getAvatar());

        // Pressed and selected share the active color; the empty state set is the fallback and
        // must stay last.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };

        // Color strings must be parseable by Color.parseColor, such as "#FF0000", or this throws.
        int activeColor = Color.parseColor(config.getCity());
        int inactiveColor = Color.parseColor(config.getSignature());

        int colors[] = new int[]{activeColor, activeColor, inactiveColor};

        ColorStateList colorList = new ColorStateList(states, colors);

        label.setTextColor(colorList);
    }

    private void applyConfigIcon(final ImageView icon, UserProfile config) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Values are read as local file paths; an unreadable path yields a null drawable for that
        // state.
        Drawable activeDrawable = Drawable.createFromPath(config.getToken());
        Drawable inactiveDrawable = Drawable.createFromPath(config.getNickname());

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, activeDrawable);
        stateListDrawable.addState(new int[]{}, inactiveDrawable);

        icon.setImageDrawable(stateListDrawable);
    }

    /**
     * VIP users see only a dot; others see the unread count, capped so 150 shows as "99+", hidden
     * when zero or less.
     */
    public void updateBadge(boolean isVip, int count) {
        if (isVip) {
            dotView.setVisibility(View.VISIBLE);
            unreadCountView.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.GONE);
            if (count > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                if (count < 100) {
                    unreadCountView.setText(count + "");
                } else {
                    unreadCountView.setText("99+");
                }
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        }
    }

    private enum MainTab {
        LIAN("脸脸", R.drawable.ic_main_tab_lianlian_selector, "lianlian", 0),
        GUANG("逛逛", R.drawable.ic_main_tab_guangguang_selector, "guangguang", 1),
        MESSAGE("消息", R.drawable.ic_main_tab_message_selector, "message", 2),
        MINE("我的", R.drawable.ic_main_tab_mine_selector, "mine", 3),
        /**
         * Index -1 marks the shop tab as outside the fixed selection positions.
         */
        SHOP("商家", R.drawable.ic_main_tab_shop_selector, "shop", -1);

        MainTab(String title, int iconRes, String tag, int index) {
            this.title = title;
            this.iconRes = iconRes;
            this.tag = tag;
            this.index = index;
        }

        private String title;
        private int iconRes;
        private String tag;
        private int index;

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTag() {
            return tag;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

}

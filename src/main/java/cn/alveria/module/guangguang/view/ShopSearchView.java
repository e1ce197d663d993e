package cn.alveria.module.guangguang.view;

import cn.alveria.c.a.view.IncrementalView;
import cn.alveria.module.guangguang.items.TopicListItem;

import java.util.List;

/**
 * Shop search View
 */
public interface ShopSearchView extends IncrementalView<List<TopicListItem>> {

    /**
     * Open the theme
     */
    void openTheme(String themeId);
}

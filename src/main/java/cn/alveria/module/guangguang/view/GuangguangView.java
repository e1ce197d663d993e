package cn.alveria.module.guangguang.view;

import cn.alveria.c.a.view.IncrementalView;
import cn.alveria.domain.model.Post;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.module.guangguang.items.AdvtItem;
import cn.alveria.module.guangguang.items.AreaCodeItem;
import cn.alveria.module.guangguang.items.PaymentItem;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.items.ThemeItem;
import cn.alveria.module.guangguang.items.TopicItem;
import cn.alveria.module.guangguang.items.TopicsItem;
import cn.alveria.module.mine.item.FriendItem;

import java.util.List;

/**
 * Desc : 商圈
 */

public interface GuangguangView extends IncrementalView<List<ShopItem>> {

    /**
     * Set advertisement list
     *
     * @param advertItems advertisement list
     */
    void showAdverts(List<AdvtItem> advertItems);

    /**
     * Set topic list
     *
     * @param topicItems topic list
     */
    void showTopics(List<TopicItem> topicItems);

    /**
     * Set city list
     *
     * @param cityItems city list
     * @param area      current area
     */
    void showCities(List<AreaCodeItem> cityItems, Area area);

    /**
     * Set friend list
     *
     * @param friendItems friend list
     */
    void showFriends(List<FriendItem> friendItems);

    /**
     * Show popular shop list of specific module
     *
     * @param moduleIndex  module id of shop list
     * @param paymentItem the payment item
     */
    void showPaymentModule(int moduleIndex, PaymentItem paymentItem);

    /**
     * Show popular post list of specific module
     *
     * @param moduleIndex module id of post list
     * @param posts       popular post list
     */
    void showPostModule(int moduleIndex, List<Post> posts);

    /**
     * show the store activity
     *
     * @param shopThemeItems store activity list
     */
    void showThemes(List<ThemeItem> shopThemeItems);


    /**
     * Set hot recommendation topic list
     *
     * @param hotTopics hot recommendation topic list
     */

    void showHotTopics(List<TopicsItem> hotTopics);


}

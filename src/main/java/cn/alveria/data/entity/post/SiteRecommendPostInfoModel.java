/*
 * Holds a page of shop posts and a flag saying whether more pages exist.
 */
package cn.alveria.data.entity.post;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐面model
 */
public class SiteRecommendPostInfoModel {
    /**
     * Starts as an empty list, which Gson keeps when the key is absent; a JSON null or
     * setShopBgcs(null) replaces it with null.
     */
    private List<PostModel> shopBgcs = new ArrayList<>();
    private boolean haveMore;

    public List<PostModel> getShopBgcs() {
        return shopBgcs;
    }

    public void setShopBgcs(List<PostModel> shopBgcs) {
        this.shopBgcs = shopBgcs;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }
}

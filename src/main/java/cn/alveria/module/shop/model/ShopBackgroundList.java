/*
 * Builds a list of background posts and a has-more flag from a site recommendation response. Each
 * PostModel is mapped to a Post with the given PostMapper.
 */
package cn.alveria.module.shop.model;

import cn.alveria.domain.model.Post;
import cn.alveria.data.entity.post.PostModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.repository.post.mapper.PostMapper;

import java.util.ArrayList;
import java.util.List;

public class ShopBackgroundList {
    private boolean haveMore;
    private List<Post> backgrounds = new ArrayList<>();

    public static ShopBackgroundList fromModel(SiteRecommendPostInfoModel model, PostMapper postMapper) {
        ShopBackgroundList list = new ShopBackgroundList();
        // This is the live backing list, so adding to it fills the result directly.
        List<Post> posts = list.getBackgrounds();
        // A null background list leaves the result empty, but the model itself must be non-null.
        if (model.getShopBgcs() != null) {
            for (PostModel postModel : model.getShopBgcs()) {
                posts.add(postMapper.toPostItem(postModel));
            }
        }
        // Copied from the response as is.
        list.setHaveMore(model.isHaveMore());
        return list;
    }

    public List<Post> getBackgrounds() {
        return backgrounds;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }
}

/*
 * A footprint item for a post track. It holds the converted Post next to the base fields, and
 * setPost replaces it.
 */
package cn.alveria.module.user.footprint;

import cn.alveria.domain.model.Post;
import cn.alveria.data.entity.user.UserFootprintsModel;

public class PostFootprintItem extends FootprintItem {
    private Post post;

    PostFootprintItem(UserFootprintsModel model, Post post) {
        super(model);
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}

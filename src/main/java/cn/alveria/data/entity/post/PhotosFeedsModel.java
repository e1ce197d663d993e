/*
 * Gson fills the posts list from the "posts" key; an absent key leaves it null rather than empty,
 * so callers should check it before iterating.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the post feed.
 */
public class PhotosFeedsModel {

    @Expose
    @SerializedName("posts")
    private List<PostModel> posts;

    public List<PostModel> getPosts() {
        return posts;
    }
}

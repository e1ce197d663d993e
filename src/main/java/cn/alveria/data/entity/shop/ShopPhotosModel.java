/*
 * Pairs a vetag string with a list of PostModel entries, both bound to JSON keys of the same
 * names; missing keys leave them null.
 */
package cn.alveria.data.entity.shop;

import cn.alveria.data.entity.post.PostModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopPhotosModel {

    @SerializedName(value = "vetag")
    private String vetag;
    @SerializedName(value = "posts")
    private List<PostModel> posts;

    public void setVetag(String vetag) {
        this.vetag = vetag;
    }

    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
    }

    public String getVetag() {
        return vetag;
    }

    public List<PostModel> getPosts() {
        return posts;
    }
}

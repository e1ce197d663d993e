package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of posts/show: the post, with its comments, under data.post.
 */
public class PostsShowModel extends AbstractDataModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("post")
        private PostModel post;

        public PostModel getPost() {
            return post;
        }
    }
}

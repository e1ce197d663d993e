/*
 * Wraps one PostModel that Gson reads from a post key; it stays null if the key is absent.
 */
package cn.alveria.data.entity.post;

public class PostsShowModel {

    private PostModel post;

    public void setPost(PostModel post) {
        this.post = post;
    }

    public PostModel getPost() {
        return post;
    }
}

/*
 * Like and comment state of a post. The fields are package-private, so other classes in this
 * package can set them directly; the getters only read them.
 */
package cn.alveria.module.post.model;

import java.util.List;

/**
 * A post's like and comment state, as PostUpdateData.transform takes it over.
 */
public class Post {
    boolean hasLiked;
    int likedCount;
    List<PostLikedUserData> likeds;
    int commentCount;
    List<PostCommentData> comments;

    /**
     * Named hasLiked rather than isLiked, and it reads the field of the same name.
     */
    public boolean hasLiked() {
        return hasLiked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public List<PostLikedUserData> getLikeds() {
        return likeds;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<PostCommentData> getComments() {
        return comments;
    }
}

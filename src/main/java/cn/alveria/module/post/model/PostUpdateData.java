/*
 * Carries the like and comment state of a post in parcelable form, filled from a Post by transform
 * or field by field by PostUpdateData$$Parcelable. Counts and lists are kept as separate fields,
 * and neither is derived from the other here.
 */
package cn.alveria.module.post.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * 帖子更新数据。
 */
@Parcel
public class PostUpdateData {

    boolean hasLiked;
    int likedCount;
    List<PostLikedUserData> likeds;

    int commentCount;
    List<PostCommentData> comments;


    /**
     * Each value comes from the matching Post getter. The lists are assigned as returned, with no
     * copy made here.
     */
    public static PostUpdateData transform(Post post) {
        PostUpdateData data = new PostUpdateData();
        data.hasLiked = post.hasLiked();
        data.likedCount = post.getLikedCount();
        data.likeds = post.getLikeds();
        data.commentCount = post.getCommentCount();
        data.comments = post.getComments();
        return data;
    }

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

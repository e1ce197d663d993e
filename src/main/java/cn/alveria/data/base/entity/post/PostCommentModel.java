package cn.alveria.data.base.entity.post;

/**
 * The same record as cn.alveria.data.entity.post.PostCommentModel.
 */
public class PostCommentModel extends cn.alveria.data.entity.post.PostCommentModel {
}

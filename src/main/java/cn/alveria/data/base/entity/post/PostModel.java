package cn.alveria.data.base.entity.post;

/**
 * The same record as cn.alveria.data.entity.post.PostModel.
 */
public class PostModel extends cn.alveria.data.entity.post.PostModel {
}

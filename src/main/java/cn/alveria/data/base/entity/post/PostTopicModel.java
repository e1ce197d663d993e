package cn.alveria.data.base.entity.post;

/**
 * The same record as cn.alveria.data.entity.post.PostTopicModel.
 */
public class PostTopicModel extends cn.alveria.data.entity.post.PostTopicModel {
}

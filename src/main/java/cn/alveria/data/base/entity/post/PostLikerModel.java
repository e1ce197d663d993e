package cn.alveria.data.base.entity.post;

/**
 * The same record as cn.alveria.data.entity.post.PostLikerModel.
 */
public class PostLikerModel extends cn.alveria.data.entity.post.PostLikerModel {
}

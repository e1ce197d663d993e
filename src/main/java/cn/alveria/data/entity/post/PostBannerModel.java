package cn.alveria.data.entity.post;

/**
 * The post banner of a city (topics shown above the post list); the post list's part adds the fields it reads.
 */
public class PostBannerModel {
}

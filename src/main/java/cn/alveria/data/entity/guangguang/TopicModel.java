package cn.alveria.data.entity.guangguang;

/**
 * A topic of a shop or city (ShopTopicsModel); the topic screens' part adds the fields they read.
 */
public class TopicModel {
}

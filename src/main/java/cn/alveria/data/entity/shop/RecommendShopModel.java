package cn.alveria.data.entity.shop;

/**
 * Shops recommended beside a shop; the shop detail's part adds the fields it reads.
 */
public class RecommendShopModel {
}

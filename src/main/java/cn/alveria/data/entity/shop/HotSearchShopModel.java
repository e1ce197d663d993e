package cn.alveria.data.entity.shop;

/**
 * Shops most searched near a location; the shop search screen's part adds the fields it reads.
 */
public class HotSearchShopModel {
}

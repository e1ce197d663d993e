package cn.alveria.data.entity.shop;

/**
 * A user seen at a shop (shop users list); the shop users screen's part adds the fields it reads.
 */
public class ShopUserModel {
}

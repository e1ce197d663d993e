package cn.alveria.data.entity.account;

/**
 * A page of the user's orders (ShopService "my orders"); the orders screen's part adds the fields it reads.
 */
public class MyOrdersModel {
}

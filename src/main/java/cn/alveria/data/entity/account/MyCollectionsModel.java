package cn.alveria.data.entity.account;

/**
 * A page of the user's collected shops (ShopService "my collections"); the collection screen's part adds the fields it reads.
 */
public class MyCollectionsModel {
}

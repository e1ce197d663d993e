package cn.alveria.data.entity.shop;

/**
 * The apps (menu entries) a shop offers; the shop navigation's part adds the fields it reads.
 */
public class ShopsAppsModel {

    /** One app entry of a shop. */
    public static class AppsEntity {
    }
}

package cn.alveria.data.entity.shop;

/**
 * A shop's basic record; the shop screens' part adds the fields they read.
 */
public class ShopsBasicModel {
}

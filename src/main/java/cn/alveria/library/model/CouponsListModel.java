package cn.alveria.library.model;

/**
 * A coupon of the user's coupon list.
 */
public class CouponsListModel {
}

package cn.alveria.data.base.entity.shop;

/**
 * The same record as cn.alveria.data.entity.shop.AroundmeNearbyModel.
 */
public class AroundmeNearbyModel extends cn.alveria.data.entity.shop.AroundmeNearbyModel {
}

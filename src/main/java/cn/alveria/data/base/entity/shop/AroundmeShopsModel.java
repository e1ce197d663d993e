package cn.alveria.data.base.entity.shop;

/**
 * The same record as cn.alveria.data.entity.shop.AroundmeShopsModel.
 */
public class AroundmeShopsModel extends cn.alveria.data.entity.shop.AroundmeShopsModel {
}

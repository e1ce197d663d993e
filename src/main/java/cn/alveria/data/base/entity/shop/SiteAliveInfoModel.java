package cn.alveria.data.base.entity.shop;

/**
 * The same record as cn.alveria.data.entity.shop.SiteAliveInfoModel.
 */
public class SiteAliveInfoModel extends cn.alveria.data.entity.shop.SiteAliveInfoModel {
}

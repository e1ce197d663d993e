package cn.alveria.data.entity.shop;

/**
 * The shop card inside SiteAliveInfoModel; the site screen's part adds the fields it reads.
 */
public class SiteInfoModel {
}

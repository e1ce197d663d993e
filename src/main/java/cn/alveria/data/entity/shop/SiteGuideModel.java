package cn.alveria.data.entity.shop;

/**
 * The floor guide of a site (floors and their shops); the site guide's part adds the fields it reads.
 */
public class SiteGuideModel {
}

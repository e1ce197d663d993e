/*
 * Lists every entry a share menu can show; each entry holds an icon resource, a display title and
 * a key. parseItems turns a comma-separated list of keys into entries through findItemByKey. Only
 * the first seven entries have non-empty keys and can be parsed; the others must be added to a
 * menu in code. NULL_ITEM marks input that matches nothing, and parseItems never returns it.
 */
package cn.alveria.module.share.model;

import android.text.TextUtils;

import cn.alveria.business.base.BaseResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享项枚举
 *
 */
public enum ShareItem {
    SHARE_TO_LIAN_FRIEND(BaseResources.BaseDrawableRes.ic_web_share_to_lian_friend, "脸脸好友", "friend"),
    SHARE_TO_LIAN_SCENE(BaseResources.BaseDrawableRes.ic_web_share_to_lian_sence, "现场", "scene"),
    SHARE_TO_WECHAT_FRIEND(BaseResources.BaseDrawableRes.ic_web_share_to_wx_friend, "微信好友", "wxinFreind"),
    SHARE_TO_WECHAT_MOMENTS(BaseResources.BaseDrawableRes.ic_web_share_to_wx_timeline, "微信朋友圈", "wxinTime"),
    SHARE_TO_WEIBO(BaseResources.BaseDrawableRes.ic_web_share_to_weibo, "微博", "weibo"),
    ACTION_WEB_REFRESH(BaseResources.BaseDrawableRes.ic_web_refresh, "刷新", "refreshUserInfo"),
    ACTION_SAVE_MY_QR_IMAGE(BaseResources.BaseDrawableRes.ic_web_save_my_qr_image, "保存图片", "saveMyQRImage"),
    /**
     * These entries have empty keys. findItemByKey returns early on blank input and never compares
     * against them, so these items cannot come from parseItems.
     */
    ACTION_REPORT_SHOP(BaseResources.BaseDrawableRes.ic_share_site_error, "地点报错", ""),
    ACTION_UPLOAD_WIFI(BaseResources.BaseDrawableRes.ic_share_upload_wifi, "上传WIFI", ""),
    ACTION_PULL_BLACK(BaseResources.BaseDrawableRes.ic_share_black, "加入黑名单", ""),
    ACTION_CANCEL_BLACK(BaseResources.BaseDrawableRes.ic_share_black, "解除黑名单", ""),
    ACTION_REPORT_USER(BaseResources.BaseDrawableRes.ic_share_report, "举报", ""),
    ACTION_DELETE_POST(BaseResources.BaseDrawableRes.ic_share_delete, "删除", ""),
    ACTION_REPORT_POST(BaseResources.BaseDrawableRes.ic_share_report, "举报", ""),
    ACTION_ADD_TO_HOME(BaseResources.BaseDrawableRes.add_to_home, "添加到桌面", ""),
    /**
     * Sentinel for unmatched keys, with a transparent colour as its icon and an empty title.
     */
    NULL_ITEM(android.R.color.transparent, "", "");

    private int iconRes;
    private String title;
    private String key;

    ShareItem(int iconRes, String title, String key) {
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }

    /**
     * 根据逗号分隔项返回分享项.
     *
     * @param items 逗号分隔项.
     */
    public static List<ShareItem> parseItems(String items) {
        // Keeps order and duplicates and drops blanks and unknown keys. For example, "weibo,
        // friend,,foo" yields SHARE_TO_WEIBO then SHARE_TO_LIAN_FRIEND.
        List<ShareItem> shareItems = new ArrayList<>();
        for (String item : items.split(",")) {
            ShareItem shareItem = findItemByKey(item);
            if (shareItem != NULL_ITEM) {
                shareItems.add(shareItem);
            }
        }
        return shareItems;
    }

    private static ShareItem findItemByKey(String item) {
        // Null or blank input maps to NULL_ITEM before any key is compared.
        if (item == null || TextUtils.isEmpty(item.trim())) {
            return NULL_ITEM;
        }
        item = item.trim();
        // Matching is exact and case sensitive after trimming, so "Weibo" maps to NULL_ITEM.
        if (TextUtils.equals(item, SHARE_TO_LIAN_FRIEND.getKey())) {
            return SHARE_TO_LIAN_FRIEND;
        }
        if (TextUtils.equals(item, SHARE_TO_LIAN_SCENE.getKey())) {
            return SHARE_TO_LIAN_SCENE;
        }
        if (TextUtils.equals(item, SHARE_TO_WECHAT_FRIEND.getKey())) {
            return SHARE_TO_WECHAT_FRIEND;
        }
        if (TextUtils.equals(item, SHARE_TO_WECHAT_MOMENTS.getKey())) {
            return SHARE_TO_WECHAT_MOMENTS;
        }
        if (TextUtils.equals(item, SHARE_TO_WEIBO.getKey())) {
            return SHARE_TO_WEIBO;
        }
        if (TextUtils.equals(item, ACTION_WEB_REFRESH.getKey())) {
            return ACTION_WEB_REFRESH;
        }
        if (TextUtils.equals(item, ACTION_SAVE_MY_QR_IMAGE.getKey())) {
            return ACTION_SAVE_MY_QR_IMAGE;
        }
        return NULL_ITEM;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}

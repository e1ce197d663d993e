/*
 * Turns a ShopDetail into ShareData as an anonymous object whose getters read the shop each time
 * they are called, so later changes to the shop show up in the values. Image getters fall back
 * from the logo to the first photo to an empty string, plain titles use the shop name or an empty
 * string, descriptions combine labelled address and phone lines, and every link embeds the shop
 * id.
 */
package cn.alveria.module.shop.share;

import android.text.TextUtils;

import cn.alveria.model.shop.ShopDetail;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.model.ShareType;

public class ShareContentFactory {
    public ShareData createShareContent(final ShopDetail shop) {
        return new ShareData() {
            @Override public String getTypeCode() {
                return ShareType.SHOP.getCode();
            }

            @Override public String getConfirmText() {
                return "确认分享";
            }

            // Takes the logo when it is non-empty, else the first photo when the list is non-null
            // and non-empty, else an empty string; the WeChat and Weibo image getters repeat this
            // order.
            @Override public String getImageUrl() {
                if (!TextUtils.isEmpty(shop.getLogo())) {
                    return shop.getLogo();
                } else if (shop.getPhotos() != null && shop.getPhotos().size() > 0) {
                    return shop.getPhotos().get(0);
                } else {
                    return "";
                }
            }

            @Override public String getTitle() {
                if (!TextUtils.isEmpty(shop.getName())) {
                    return shop.getName();
                }
                return "";
            }

            @Override public String getWeixinMomentsTitle() {
                if (!TextUtils.isEmpty(shop.getName())) {
                    return shop.getName();
                }
                return "";
            }

            @Override
            public String getDescription() {
                // Builds up to two lines: with address A and phone 1 it returns the address label
                // plus A, a newline, then the phone label plus 1; with only a phone there is no
                // leading newline.
                String text = "";
                if (!TextUtils.isEmpty(shop.getAddress())) {
                    text = "地址：" + shop.getAddress();
                }
                if (!TextUtils.isEmpty(shop.getPhone())) {
                    if (!TextUtils.isEmpty(text)) {
                        text = text + "\n";
                    }
                    text += "电话：" + shop.getPhone();
                }
                // When both address and phone are empty the text stays empty, so a fixed
                // recommendation sentence is returned instead of a blank description.
                if (TextUtils.isEmpty(text)) {
                    return  "发现一家不错的商家，推荐你来玩儿~";
                }
                return text;
            }

            // Prefixes the name with a bracketed scene tag; an empty name gives an empty title
            // rather than the bare tag.
            @Override public String getSceneTitle() {
                if (!TextUtils.isEmpty(shop.getName())) {
                    return "[现场]" + shop.getName();
                }
                return "";
            }

            @Override public String getSceneUrl() {
                // App-scheme link to the shop's scene page, with the id appended as is.
                return "shopapp://scheme/scene/" + shop.getId();
            }

            @Override public String getWeixinImageUrl() {
                if (!TextUtils.isEmpty(shop.getLogo())) {
                    return shop.getLogo();
                } else if (shop.getPhotos() != null && shop.getPhotos().size() > 0) {
                    return shop.getPhotos().get(0);
                } else {
                    return "";
                }
            }

            @Override public String getWeixinMomentsDescription() {
                if (!TextUtils.isEmpty(shop.getName())) {
                    return shop.getName();
                }
                return "";
            }

            @Override
            public String getWeixinDescription() {
                // Same address and phone text as getDescription, including the fixed fallback
                // sentence.
                String text = "";
                if (!TextUtils.isEmpty(shop.getAddress())) {
                    text = "地址：" + shop.getAddress();
                }
                if (!TextUtils.isEmpty(shop.getPhone())) {
                    if (!TextUtils.isEmpty(text)) {
                        text = text + "\n";
                    }
                    text += "电话：" + shop.getPhone();
                }
                if (TextUtils.isEmpty(text)) {
                    return "发现一家不错的商家，推荐你来玩儿~";
                }
                return text;
            }

            @Override public String getWeixinUrl() {
                // The WeChat, Weibo and plain link getters all use one web page address with the
                // shop id as the sid query parameter.
                return "http://links.example/shop.html?sid=" + shop.getId();
            }

            @Override public String getWeiboTitle() {
                if (!TextUtils.isEmpty(shop.getName())) {
                    return shop.getName();
                }
                return "";
            }

            @Override public String getWeiboUrl() {
                return "http://links.example/shop.html?sid=" + shop.getId();
            }

            @Override public String getWeiboImageUrl() {
                if (!TextUtils.isEmpty(shop.getLogo())) {
                    return shop.getLogo();
                } else if (shop.getPhotos() != null && shop.getPhotos().size() > 0) {
                    return shop.getPhotos().get(0);
                } else {
                    return "";
                }
            }

            @Override public String getWeiboText() {
                // A fixed sentence followed by the same web link with the shop id, all in one
                // string.
                return "我在 @示例账号 发现了一个不错的商家。"
                    + " 点此查看》http://links.example/shop.html?sid="
                    + shop.getId();
            }

            @Override public String getLinkUrl() {
                return "http://links.example/shop.html?sid=" + shop.getId();
            }

        };
    }
}

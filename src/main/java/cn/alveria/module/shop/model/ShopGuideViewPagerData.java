/*
 * Holds one shop page's id, shop id, name and image for a view pager. transform makes one entry
 * per page of a ShopDetail, in page order.
 */
package cn.alveria.module.shop.model;

import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.shop.ShopPage;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ShopGuideViewPagerData{
    /**
     * Fields are package-private so ShopGuideViewPagerData$$Parcelable can read and set them
     * directly.
     */
    int pageId;

    String shopId;

     String name;

     String image;

    /**
     * Used by the Parcelable reader, which fills the fields after creating the instance.
     */
    ShopGuideViewPagerData() {
    }

    public static List<ShopGuideViewPagerData> transform(ShopDetail shopDetail) {
        List<ShopGuideViewPagerData> shopGuideViewPagerDatas = new ArrayList<>();
        // Null pages give an empty list, but shopDetail itself must be non-null.
        if (shopDetail.getPages() != null) {
            for (ShopPage shopPage : shopDetail.getPages()) {
                shopGuideViewPagerDatas.add(new ShopGuideViewPagerData(shopPage));
            }
        }
        return shopGuideViewPagerDatas;
    }

    public ShopGuideViewPagerData(ShopPage shopPage) {
        this.shopId = shopPage.getShopId();
        this.pageId = shopPage.getId();
        this.name = shopPage.getName();
        this.image = shopPage.getImage();
    }

    public int getSid() {
        // Returns the page id, not the shop id, which comes from getShopSid.
        return pageId;
    }

    public String getShopSid() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return image;
    }

}

package cn.alveria.model.shop;

/**
 * A page of a shop (floor, hall ...): its id, name, image and the shop it belongs to.
 */
public class ShopPage {

    private int sid;
    private String name;
    private String img;
    private String shopSid;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getId() {
        return sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImage() {
        return img;
    }

    public void setShopSid(String shopSid) {
        this.shopSid = shopSid;
    }

    public String getShopId() {
        return shopSid;
    }
}

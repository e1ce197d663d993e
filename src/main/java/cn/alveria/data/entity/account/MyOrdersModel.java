/*
 * Gson target for a page of the user's orders: objects holds one ObjectsBean per order, in the
 * order the server sends them. Every field is read-only except read, which setRead changes in
 * memory only; nothing in this class sends that change anywhere.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's orders.
 */
public class MyOrdersModel {

    @Expose
    @SerializedName("objects")
    private List<ObjectsBean> objects;

    /**
     * Null when the objects key is absent; the list is returned as parsed, so changes made through
     * it, including setRead on its items, show up in this model.
     */
    public List<ObjectsBean> getObjects() {
        return objects;
    }

    /**
     * One order.
     */
    public static class ObjectsBean {

        @Expose
        @SerializedName("appId")
        private String appId;
        @Expose
        @SerializedName("appName")
        private String appName;
        @Expose
        @SerializedName("outIndent")
        private String outIndent;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("shopName")
        private String shopName;
        @Expose
        @SerializedName("image")
        private String image;
        /**
         * The price is a float and defaults to 0 when missing, while credit stays a String as
         * sent.
         */
        @Expose
        @SerializedName("price")
        private float price;
        @Expose
        @SerializedName("statusCn")
        private String statusCn;
        @Expose
        @SerializedName("payType")
        private String payType;
        @Expose
        @SerializedName("credit")
        private String credit;
        @Expose
        @SerializedName("detailUrl")
        private String detailUrl;
        /**
         * Defaults to false when the key is missing, so an order without the flag counts as
         * unread.
         */
        @Expose
        @SerializedName("read")
        private boolean read;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getOutIndent() {
            return outIndent;
        }

        public String getName() {
            return name;
        }

        public String getShopName() {
            return shopName;
        }

        public String getImage() {
            return image;
        }

        public float getPrice() {
            return price;
        }

        public String getStatusCn() {
            return statusCn;
        }

        public String getPayType() {
            return payType;
        }

        public String getCredit() {
            return credit;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}

/*
 * Wraps an order bean for list display. Most getters return "" or false when the order is null,
 * but getPrice and setRead dereference it directly and need a non-null order.
 */
package cn.alveria.module.mine.item;

import android.text.TextUtils;

import cn.alveria.data.entity.account.MyOrdersModel;

import java.util.ArrayList;
import java.util.List;

public class OrderItem {
    private MyOrdersModel.ObjectsBean order;

    public static List<OrderItem> fromOrders(List<MyOrdersModel.ObjectsBean> orders) {
        List<OrderItem> result = new ArrayList<>();
        // A null list yields an empty result.
        if (orders != null) {
            for (MyOrdersModel.ObjectsBean order : orders) {
                result.add(new OrderItem(order));
            }
        }
        return result;
    }

    public OrderItem(MyOrdersModel.ObjectsBean order) {
        this.order = order;
    }

    public String getStatusCn() {
        if (order == null) {
            return "";
        }
        return order.getStatusCn();
    }

    public String getAppName() {
        if (order == null) {
            return "";
        }
        return order.getAppName();
    }

    public String getName() {
        if (order == null) {
            return "";
        }
        return order.getName();
    }

    public String getShopName() {
        if (order == null) {
            return "";
        }
        return order.getShopName();
    }

    public float getPrice() {
        return order.getPrice();
    }

    public String getImage() {
        if (order == null) {
            return "";
        }
        return order.getImage();
    }

    public boolean isRead() {
        if (order == null) {
            return false;
        }
        return order.isRead();
    }

    /**
     * Writes through to the wrapped bean, so the read flag is shared with anyone holding that
     * bean.
     */
    public void setRead(boolean read) {
        order.setRead(read);
    }

    public String getAppId() {
        if (order == null) {
            return "";
        }
        return order.getAppId();
    }

    public String getOutIndent() {
        if (order == null) {
            return "";
        }
        return order.getOutIndent();
    }

    public String getDetailUrl() {
        if (order == null) {
            return "";
        }
        return order.getDetailUrl();
    }

    public boolean isCreditPayment() {
        if (order == null) {
            return false;
        }
        // True only when the pay type string is exactly "8". TextUtils.equals returns false for a
        // null pay type instead of throwing.
        return TextUtils.equals(order.getPayType(), "8");
    }

    public String getCredit() {
        if (order == null) {
            return "";
        }

        return order.getCredit();
    }
}

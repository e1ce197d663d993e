/*
 * Holds one list of CouponModel entries; it is null until setObjects stores a reference, which
 * getObjects returns as is.
 */
package cn.alveria.data.entity.coupon;

import java.util.List;

public class CouponsOperatorListModel {

    private List<CouponModel> objects;

    public List<CouponModel> getObjects() {
        return objects;
    }

    public void setObjects(List<CouponModel> objects) {
        this.objects = objects;
    }
}

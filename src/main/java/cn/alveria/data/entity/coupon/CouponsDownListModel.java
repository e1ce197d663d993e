/*
 * Wraps one list of CouponModel entries; getObjects returns the same reference setObjects stored,
 * and it is null until set.
 */
package cn.alveria.data.entity.coupon;

import java.util.List;

public class CouponsDownListModel {
    private List<CouponModel> objects;

    public List<CouponModel> getObjects() {
        return objects;
    }

    public void setObjects(List<CouponModel> objects) {
        this.objects = objects;
    }
}

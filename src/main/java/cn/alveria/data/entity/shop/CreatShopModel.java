/*
 * Wraps a single int bound to the JSON key shopSid; a missing key leaves it 0 because the field is
 * primitive.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatShopModel {

    @Expose
    @SerializedName(value = "shopSid")
    private int shopSid;

    public int getShopSid() {
        return shopSid;
    }

    public void setShopSid(int shopSid) {
        this.shopSid = shopSid;
    }
}

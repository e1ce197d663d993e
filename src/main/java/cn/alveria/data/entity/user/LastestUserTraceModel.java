package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's latest check-ins, newest first.
 */
public class LastestUserTraceModel {

    @Expose
    @SerializedName("checkins")
    private List<CheckinsBean> checkins = new ArrayList<>();

    public List<CheckinsBean> getCheckins() {
        return checkins;
    }

    /** One check-in: the shop it was made at. */
    public static class CheckinsBean {
        @Expose
        @SerializedName("shopSid")
        private int shopSid;
        @Expose
        @SerializedName("shopName")
        private String shopName;

        public int getShopSid() {
            return shopSid;
        }

        public String getShopName() {
            return shopName;
        }
    }
}

package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A shop's review data (shop/dianping): price per person, recommended dishes, opening hours.
 */
public class ShopDianpingModel extends AbstractDataModel {

    @Expose
    private String per;
    @Expose
    private List<String> recommend;
    @Expose
    private String hours;

    public String getPer() {
        return per;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public String getHours() {
        return hours;
    }
}

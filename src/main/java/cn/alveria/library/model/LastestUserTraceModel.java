/*
 * Gson model of a reply listing shops, each with a name and an id.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的对应的店铺
 */
public class LastestUserTraceModel {

    /**
     * Starts empty, so getShops returns an empty list rather than null when the key is absent.
     */
    @Expose
    private List<Shop> shops = new ArrayList<>();

    public List<Shop> getShops() {
        return shops;
    }

    public class Shop {

        @Expose
        private String name;

        @Expose
        private Integer sid;

        public Integer getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

    }
}

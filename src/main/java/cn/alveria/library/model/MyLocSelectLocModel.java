/*
 * Read-only Gson model of one entry with a name, coordinates, a Shop.Type, an id, people counts
 * and a distance.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.Shop;

import com.google.gson.annotations.Expose;

public class MyLocSelectLocModel {

    // 名称
    @Expose
    private String name;

    @Expose
    private Double t;

    // 数据类型
    @Expose
    private Shop.Type type;

    /**
     * Numeric fields are boxed, so they are null when their key is absent; unboxing such a getter
     * result, e.g. getLat() into a double, throws NullPointerException.
     */
    @Expose
    private Double lat;

    @Expose
    private Double lng;

    // 数据Id
    @Expose
    private Integer id;

    // 参加的人数
    @Expose
    private Integer user;

    // 男性人数
    @Expose
    private Integer male;

    // 女性人数
    @Expose
    private Integer female;

    // 距离值
    @Expose
    private String distance;

    public String getName() {
        return name;
    }

    public Double getT() {
        return t;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Integer getId() {
        return id;
    }

    public Shop.Type getType() {
        return type;
    }

    public Integer getUser() {
        return user;
    }

    public Integer getMale() {
        return male;
    }

    public Integer getFemale() {
        return female;
    }

    /**
     * Returned as text, not as a number.
     */
    public String getDistance() {
        return distance;
    }
}

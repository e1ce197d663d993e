/*
 * Holds one shop entry as Gson reads it from JSON and exposes it through read-only getters plus
 * two derived flags. There are no setters, so values come only from deserialization into the
 * @Expose fields.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.Shop;

import com.google.gson.annotations.Expose;

public class ShopSubsModel {

    @Expose
    private String name;
    @Expose
    private Object lat;
    @Expose
    private Object lng;
    @Expose
    private Integer id;
    /**
     * Deserialized straight into the Shop.Type enum rather than kept as a raw string.
     */
    @Expose
    private Shop.Type type;
    @Expose
    private Integer user;
    @Expose
    private Integer male;
    @Expose
    private Integer female;
    @Expose
    private String distance;
    @Expose
    private Integer coupon;
    @Expose
    private Integer visit;

    /**
     * True only when the user count is present and above 100. For example, 150 gives true, while
     * 100 or a null count gives false.
     */
    public boolean isHuo() {
        boolean isHuo = false;
        try {
            isHuo = (user != null && user > 100);
        } catch (NumberFormatException e) {}
        return isHuo;
    }

    /**
     * True only for a present, positive coupon count, so both null and 0 give false.
     */
    public boolean isHui() {
        return coupon != null && coupon > 0;
    }

    public String getName() {
        return name;
    }

    public Object getLat() {
        return lat;
    }

    public Object getLng() {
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

    public String getDistance() {
        return distance;
    }

    public Integer getVisit() {
        return visit;
    }

}

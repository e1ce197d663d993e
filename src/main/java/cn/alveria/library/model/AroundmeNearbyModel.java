/*
 * Gson fills the fields from one JSON object of the nearby list. The class has no setters, so
 * after parsing its values are read through the getters only.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.Shop;

import com.google.gson.annotations.SerializedName;

/**
 * A shop near the user (aroundme/nearby), its type read through ShopTypeSerializer.
 */
public class AroundmeNearbyModel {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is the short "t", not "type"; renaming the annotation value stops the shop type
     * from being read.
     */
    @SerializedName("t")
    private Shop.Type type;

    /**
     * Distance is kept as the text the server sends; nothing here parses it into a number.
     */
    @SerializedName("distance")
    private String distance;

    /**
     * hui and huo are primitive booleans, so a key missing from the JSON leaves them false.
     */
    @SerializedName("hui")
    private boolean hui;

    @SerializedName("huo")
    private boolean huo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Shop.Type getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isHui() {
        return hui;
    }

    public boolean isHuo() {
        return huo;
    }
}

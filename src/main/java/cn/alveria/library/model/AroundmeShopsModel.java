/*
 * Gson fills the fields from one JSON object of the shops list. The class has no setters, so after
 * parsing its values are read through the getters only.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.Shop;

import com.google.gson.annotations.SerializedName;

/**
 * A shop around the user (aroundme/shops), its type read through ShopTypeSerializer.
 */
public class AroundmeShopsModel {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is the short "t", not "type", as in AroundmeNearbyModel.
     */
    @SerializedName("t")
    private Shop.Type type;

    /**
     * user is an int here, unlike the String user of ShopBasicModel; a missing key leaves 0.
     */
    @SerializedName("user")
    private int user;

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

    public int getUser() {
        return user;
    }

    public boolean isHui() {
        return hui;
    }

    public boolean isHuo() {
        return huo;
    }
}

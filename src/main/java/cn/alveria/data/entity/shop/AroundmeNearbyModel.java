package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shop in a nearby or search list: id, name, type code, picture, tag, distance text and the
 * discount ("hui") and activity ("huo") marks.
 */
public class AroundmeNearbyModel {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    /** Shop type code. */
    @Expose
    @SerializedName("t")
    private int t;
    @Expose
    @SerializedName("headpic")
    private String headpic;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    @SerializedName("tag")
    private String tag;
    /** Distance as display text, e.g. "120m". */
    @Expose
    @SerializedName("distance")
    private String distance;
    @Expose
    @SerializedName("hui")
    private boolean hui;
    @Expose
    @SerializedName("huo")
    private boolean huo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getT() {
        return t;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public String getTag() {
        return tag;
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

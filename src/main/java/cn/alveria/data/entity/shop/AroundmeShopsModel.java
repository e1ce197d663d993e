package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shop around the user's location as the aroundme feed lists it: its name (and the name split
 * in two lines), address, the area codes it lies in, the users in it and its apps.
 */
public class AroundmeShopsModel {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /** The name split for display on two lines; the second part may be empty. */
    @Expose
    @SerializedName("namefmt")
    private List<String> namefmt;
    @Expose
    @SerializedName("bt")
    private String bt;
    @Expose
    @SerializedName("addr")
    private String addr;
    /** City code of the shop's area. */
    @Expose
    @SerializedName("encoding")
    private String encoding;
    /** Province code of the shop's area. */
    @Expose
    @SerializedName("parent_encoding")
    private String parentEncoding;
    /** Number of users in the shop now. */
    @Expose
    @SerializedName("user")
    private int user;
    @Expose
    @SerializedName("app")
    private List<App> app;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getNamefmt() {
        return namefmt;
    }

    public String getBt() {
        return bt;
    }

    public String getAddr() {
        return addr;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getParentEncoding() {
        return parentEncoding;
    }

    public int getUser() {
        return user;
    }

    public List<App> getApp() {
        return app;
    }

    /** An app the shop offers: its name and icon. */
    public static class App {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("icon")
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}

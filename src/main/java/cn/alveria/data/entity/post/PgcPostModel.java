/*
 * Holds a linked article's sid as text, a second sid as an int, and a redirect URL, all filled by
 * Gson.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

/**
 * 代表帖子内容中能跳转到Toutiao帖子的文章的model
 */
public class PgcPostModel {
    @SerializedName(value = "sid")
    private String sid;
    @SerializedName(value = "sid2")
    private int sid2;
    /**
     * Has no annotation, so under Gson's default naming it matches the JSON key redirectUrl; a
     * missing key leaves null.
     */
    private String redirectUrl;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getSid2() {
        return sid2;
    }

    public void setSid2(int sid2) {
        this.sid2 = sid2;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}

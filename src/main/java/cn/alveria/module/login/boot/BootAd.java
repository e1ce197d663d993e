/*
 * Holds the image and link addresses of one boot-screen ad for the view; both are plain strings
 * and start as null.
 */
package cn.alveria.module.login.boot;

public class BootAd {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

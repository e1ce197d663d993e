package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

/**
 * A banner ad of the guangguang page (version31/ads): its image and the page it links to.
 */
public class Version31AdsModel extends AbstractDataModel {

    @Expose
    private String img;
    @Expose
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}

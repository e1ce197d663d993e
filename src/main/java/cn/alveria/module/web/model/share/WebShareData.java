package cn.alveria.module.web.model.share;

/**
 * What a web page hands over for sharing (JSON from the page's bridge calls): title, description,
 * thumbnail and link. WebViewPresenter fills an empty title and description from the page url.
 */
public class WebShareData {
    private String title;
    private String desc;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}

package cn.alveria.model.shop;

/**
 * An entry of a shop menu: its name, what a tap does (click type), and the topic or urls it opens.
 */
public class ShopChildMenu {

    private String name;
    private int clickType;
    private String topicId;
    private String outUrl;
    private String appUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getName() {
        return name;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}

/*
 * Mutable holder for an attachment's title and URL, stored in a Topic's attachment list.
 */
package cn.alveria.model.topic;

public class Attachment {
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String title;
    private String url;
}

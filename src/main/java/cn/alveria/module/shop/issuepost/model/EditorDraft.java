package cn.alveria.module.shop.issuepost.model;

/**
 * A stored draft of a post being written for a shop: title, header image and body as JSON, and
 * the version of the JSON form they were written in.
 */
public class EditorDraft {

    private final String title;
    private final String headerImg;
    private final String siteId;
    private final String body;
    private final int serializerVersion;

    public EditorDraft(String title, String headerImg, String siteId, String body, int serializerVersion) {
        this.title = title;
        this.headerImg = headerImg;
        this.siteId = siteId;
        this.body = body;
        this.serializerVersion = serializerVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getBody() {
        return body;
    }

    public int getSerializerVersion() {
        return serializerVersion;
    }
}

/*
 * A mutable holder for one update: version, content, size and download URL as strings, plus a
 * forced flag. The setters accept any value without checks, so each string may be null.
 */
package cn.alveria.module.update.model;

public class UpdateInfo {

    private String version;

    private String content;

    private String size;

    private String url;

    /**
     * When true, UpdateDialog blocks back press and outside touches, and cancelling calls the exit
     * callback instead of closing the dialog.
     */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}

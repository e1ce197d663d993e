/*
 * Plain mutable holder for four strings with one getter and setter each; nothing is validated or
 * defaulted, so an unset field reads as null.
 */
package cn.alveria.module.chat.model;

public class ChatMessageDetail {
    private String title;
    private String subtitle;
    private String content;
    private String footer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}

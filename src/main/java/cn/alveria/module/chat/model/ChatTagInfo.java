/*
 * Holds a label and a tag; the label can be set but has no getter here.
 */
package cn.alveria.module.chat.model;

public class ChatTagInfo {
    private String label;
    private String tag;

    public void setLabel(String name) {
        label = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String imageId) {
        tag = imageId;
    }


}

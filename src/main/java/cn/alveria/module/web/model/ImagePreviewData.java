package cn.alveria.module.web.model;

import java.util.List;

/**
 * Pictures a web page asks to preview (webImagePreview): the image urls and the one to open at.
 */
public class ImagePreviewData {
    private String current;
    private List<String> urls;

    public String getCurrent() {
        return current;
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Index of the current image in urls; 0 when it is not among them.
     */
    public int getPosition() {
        int index = urls != null && current != null ? urls.indexOf(current) : -1;
        return index < 0 ? 0 : index;
    }
}

package cn.alveria.module.web.model.ui;

/**
 * A confirm dialog a web page asks for (showDialog, JSON); the page gets "ok" or "cancel".
 */
public class DialogData {
    private String title;
    private String content;
    private String okText;
    private String cancelText;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}

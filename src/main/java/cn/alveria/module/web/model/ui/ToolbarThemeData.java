package cn.alveria.module.web.model.ui;

/**
 * Title bar colours a web page sets (setTitleBarTheme, JSON), as "#RRGGBB" strings.
 */
public class ToolbarThemeData {
    private String backgroundColor;
    private String titleColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}

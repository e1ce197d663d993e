package cn.alveria.module.web.model.ui;

import java.util.List;

/**
 * Options a web page offers in a bottom sheet (showCheckBox, JSON); the page gets the chosen index.
 */
public class BottomCheckBoxData {
    private List<String> options;

    public List<String> getOptions() {
        return options;
    }
}

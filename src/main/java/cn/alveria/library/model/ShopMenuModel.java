/*
 * Gson reads the "button" array into Button objects, and the "sub_button" array of each Button
 * into SubButton objects. Both are static nested classes with the same name and url shape.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shop's custom menu (menu/get): up to three buttons, each with a link and its sub-buttons.
 */
public class ShopMenuModel extends AbstractDataModel {

    /**
     * Null when the reply has no "button" key, since no default list is set.
     */
    @Expose
    private List<Button> button;

    public List<Button> getButton() {
        return button;
    }

    public static class Button {
        @Expose
        private String name;
        @Expose
        private String url;
        @Expose
        @SerializedName("sub_button")
        private List<SubButton> subButton;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<SubButton> getSubButton() {
            return subButton;
        }
    }

    public static class SubButton {
        @Expose
        private String name;
        @Expose
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

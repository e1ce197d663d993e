/*
 * Read-only holder for a skin's tab bar: SkinModel wraps one Tabbar, which has one TabIcon for
 * each of the four tabs, and each TabIcon gives the normal and selected icon names plus the title
 * text and its two colours. There are no setters and no annotations, so values only arrive by
 * reflective filling that matches keys to the field names exactly. Renaming a field therefore
 * changes the key it is read from. Any key absent from the source leaves its field null.
 */
package cn.alveria.data.entity.app;

/**
 * The config.json of a downloaded skin: the icon file names, titles and title colours of the
 * four main tabs.
 */
public class SkinModel {

    private Tabbar tabbar;

    public Tabbar getTabbar() {
        return tabbar;
    }

    public static class Tabbar {
        private TabIcon lianlian;
        private TabIcon guangguang;
        private TabIcon message;
        private TabIcon mine;

        public TabIcon getLianlian() {
            return lianlian;
        }

        public TabIcon getGuangguang() {
            return guangguang;
        }

        public TabIcon getMessage() {
            return message;
        }

        public TabIcon getMine() {
            return mine;
        }

        /**
         * The colours are kept as raw strings and nothing here parses or checks their format, so
         * callers must cope with null or malformed values.
         */
        public static class TabIcon {
            private String icon;
            private String selectedIcon;
            private String title;
            private String titleColor;
            private String selectedTitleColor;

            public String getIcon() {
                return icon;
            }

            public String getSelectedIcon() {
                return selectedIcon;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public String getSelectedTitleColor() {
                return selectedTitleColor;
            }
        }
    }
}

package cn.alveria.fragment;

/**
 * The tab events of the Gen-B main screen, posted on DfaceApplication.getUiUpdateBus() by the
 * tabs' host: the page now current, and a tap on the tab already selected. The C main screen,
 * which stands in for that screen, has its own tabs and posts neither.
 */
public class MainTabEvents {

    public enum Page {
        LIAN, MINE
    }

    public static class PageChangedEvent {
        public final Page currentPage;

        public PageChangedEvent(Page currentPage) {
            this.currentPage = currentPage;
        }
    }

    public static class PageSelectedEvent {
    }
}

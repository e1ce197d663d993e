package cn.alveria.widget;

/**
 * Page counter of a paged list: the page to request next (from 1) and the page size.
 */
public class LoadingDialog {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private final int pageSize;
    private int page = 1;

    public LoadingDialog() {
        this(DEFAULT_PAGE_SIZE);
    }

    public LoadingDialog(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void nextPage() {
        page++;
    }

    public void increment() {
        nextPage();
    }

    public void reset() {
        page = 1;
    }
}

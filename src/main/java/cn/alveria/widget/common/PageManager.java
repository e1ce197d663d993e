/*
 * Holds a page counter that starts at 0 with a fixed pageCount of 20; next advances it, reset
 * returns it to 0, and getNextPage reads one ahead without changing it.
 */
package cn.alveria.widget.common;

public class PageManager {
    private int currentPage = 0;
    private int pageCount = 20;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getNextPage() {
        return currentPage + 1;
    }

    public void next() {
        currentPage += 1;
    }

    public void reset() {
        currentPage = 0;
    }
}

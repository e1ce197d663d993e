/*
 * Per-key page counter and time anchor for ListSource; offset is the last page loaded and stays 0
 * before any load.
 */
package cn.alveria.data.store;

/**
 * 简单分页状态
 */
public class PagingState {
    private int offset = 0;
    private int pageSize = 20;
    private long lastLoadTime = 0;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }
}

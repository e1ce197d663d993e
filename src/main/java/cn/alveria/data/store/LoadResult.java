/*
 * Immutable load state carried by the ItemSource and ListSource result streams, built through
 * factory methods and queried by state number.
 */
package cn.alveria.data.store;

/**
 * 加载结果
 * <p>
 * 状态：0 加载中，1 成功，2 失败，3 包裹异常，4 没有更多数据
 */
public class LoadResult {
    private int state;

    public static LoadResult ofState(int state) {
        return new LoadResult(state);
    }

    public static LoadResult loading() {
        return new LoadResult(0);
    }

    public static LoadResult success() {
        return new LoadResult(1);
    }

    public static LoadResult error() {
        return new LoadResult(2);
    }

    private LoadResult(int state) {
        this.state = state;
    }

    public boolean isState(int state) {
        return this.state == state;
    }

    public boolean isLoading() {
        return this.state == 0;
    }

    public boolean isSuccess() {
        return this.state == 1;
    }

    /**
     * Any state other than 0 and 1 counts as an error, including 3 and 4, so isError is also true
     * when no more data remains.
     */
    public boolean isError() {
        return this.state != 0 && this.state != 1;
    }
}

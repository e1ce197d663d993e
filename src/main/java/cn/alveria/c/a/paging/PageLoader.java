/*
 * Deprecated paginated list loader that asks a DataSource for pages, converts each page with a
 * Converter and pushes the results to an IncrementalView. refresh restarts from page 1 and
 * replaces the shown data. loadMore fetches the next page and appends it. loadNewer requests the
 * current page again, using the time of the last successful refresh or loadMore. The page counter
 * and lastLoadTime are shared by all three methods and change only inside success callbacks.
 */
package cn.alveria.c.a.paging;

import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.view.IncrementalView;

import java.util.List;

@Deprecated
public class PageLoader<VO, DO> {

    private IncrementalView<List<VO>> view;
    /**
     * Next page to request. It is 1-based and moves forward by one after each successful load.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Start time of the last successful refresh or loadMore; it stays zero until one of them
     * succeeds.
     */
    private long lastLoadTime = 0;

    private DataSource<DO> dataSource;
    private Converter<VO, DO> converter;

    public PageLoader(IncrementalView<List<VO>> view, DataSource<DO> dataSource, Converter<VO, DO> converter) {
        this.view = view;
        this.dataSource = dataSource;
        this.converter = converter;
    }

    public void loadMore() {
        // The time is taken before the request, so lastLoadTime records when the load began, not
        // when it returned.
        final long requestTime = System.currentTimeMillis();
        view.showIncrementalLoading();
        dataSource.load(page, pageSize, requestTime, new Callback<List<DO>>() {
            @Override
            public void onSuccess(List<DO> data) {
                if (view == null) {
                    return;
                }
                // Incremented only on success, so a failed loadMore retries the same page next
                // time. For example, refresh followed by two loadMore calls requests pages 1, 2
                // and 3 and leaves page at 4.
                page++;
                lastLoadTime = requestTime;
                view.hideIncrementalLoading();
                view.showIncrementalData(converter.convert(data));
            }

            @Override
            public void onError(AppException e) {
                if (view == null) {
                    return;
                }

                view.hideIncrementalLoading();
                view.showIncrementalError(e);
            }
        });
    }

    public void refresh() {
        // Reset before the request; after a successful refresh, page becomes 2.
        page = 1;
        final long requestTime = System.currentTimeMillis();
        view.showRefreshing();
        dataSource.load(page, pageSize, requestTime, new Callback<List<DO>>() {
            @Override
            public void onSuccess(List<DO> data) {
                if (view == null) {
                    return;
                }
                page++;
                lastLoadTime = requestTime;
                view.hideRefreshing();
                view.showData(converter.convert(data));
            }

            @Override
            public void onError(AppException e) {
                if (view == null) {
                    return;
                }
                view.hideRefreshing();
                view.showError(e);
            }
        });
    }

    public void loadNewer() {
        view.showIncrementalLoading();
        // Passes lastLoadTime instead of the current time and does not update it, so repeated
        // calls keep sending the same time.
        dataSource.load(page, pageSize, lastLoadTime, new Callback<List<DO>>() {
            @Override
            public void onSuccess(List<DO> data) {
                if (view == null) {
                    return;
                }
                page++;
                view.hideIncrementalLoading();
                view.showIncrementalData(converter.convert(data));
            }

            @Override
            public void onError(AppException e) {
                if (view == null) {
                    return;
                }
                view.hideIncrementalLoading();
                view.showIncrementalError(e);
            }
        });
    }

    public interface DataSource<T> {
        void load(int page, int pageSize, long time, Callback<List<T>> callback);
    }

    public interface Converter<VO, DO> {
        List<VO> convert(List<DO> data);
    }

    public interface Callback<T> {
        void onSuccess(T data);

        void onError(AppException e);
    }
}

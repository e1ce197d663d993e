/*
 * Shows a list of recommended topics near the user, with a keyword search list laid over it, and
 * each list pages through a load-more footer. initLayout wires two RecyclerViews, each with its
 * own TopicAdapter, to two presenters. HotTopicPresenter fills the hot list on init and on retry,
 * and SearchTopicPresenter fills the search list for each submitted keyword. Both presenters build
 * the same pipeline: get a location, wrap the repository's loadHotTopics callback as an
 * Observable, map TopicModel lists to TopicItem on a new thread while advancing a page counter,
 * then deliver the result to the activity on the main thread. The activity responds by switching
 * the list, search, loading, empty and error views on and off.
 */
package cn.alveria.module.guangguang.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.AppResources.MenuRes;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.component.router.Router;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangHotTopicsEntity;
import cn.alveria.data.entity.guangguang.TopicModel;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.search.SearchBox;
import cn.alveria.widget.search.SearchListener2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 推荐话题
 */
public class GuangHotTopicActivity extends AppBaseActivity implements HotTopicView, HotTopicPageView {

    /**
     * Shared by both presenters. Both call loadHotTopics with the same location and city
     * arguments; only the keyword differs, and it is empty for the hot list.
     */
    GuangRepositoryImpl topicRepository;
    TopicAdapter hotAdapter;
    TopicAdapter searchAdapter;
    /**
     * One listener is shared by both adapters, so tapping a row in the hot list or in the search
     * list opens a topic the same way.
     */
    TopicViewHolder.ItemClickListener itemClickListener;

    RecyclerView hotRecyclerView;
    SmartRefreshLayout hotRefreshLayout;
    /**
     * The empty, loading and network-error views are shared by the hot and search lists, so either
     * presenter can show or hide them. A state set by one list stays visible until something hides
     * it.
     */
    View emptyView;
    View loadingView;
    View networkErrorView;

    SearchBox searchBox;
    RecyclerView searchRecyclerView;
    SmartRefreshLayout searchRefreshLayout;

    /**
     * Assigned only at the end of initLayout. The load-more, search and retry listeners registered
     * earlier read these fields only when they fire, so they see the assigned presenters.
     */
    HotTopicPresenter hotPresenter;
    SearchTopicPresenter searchPresenter;

    @Override
    protected void initLayout() {
        setContentView(LayoutRes.activity_hot_topic);
        hotRecyclerView = (RecyclerView) findViewById(IdRes.contentView);
        hotRefreshLayout = (SmartRefreshLayout) findViewById(IdRes.contentRefreshView);
        emptyView = findViewById(IdRes.emptyView);
        loadingView = findViewById(IdRes.loadingView);
        networkErrorView = findViewById(IdRes.networkUnavailableView);

        searchBox = (SearchBox) findViewById(IdRes.searchBox);
        searchRecyclerView = (RecyclerView) findViewById(IdRes.searchResultView);
        searchRefreshLayout = (SmartRefreshLayout) findViewById(IdRes.searchResultRefreshView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        hotRecyclerView.setLayoutManager(layoutManager);
        itemClickListener = new TopicViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int pos, TopicItem topic) {
                // The position argument is ignored; the topic's id alone selects what the router
                // opens through its /topic route.
                Router.getInstance().createRequest("/topic").param("TOPIC_ID", topic.getTopicId()).navigate(GuangHotTopicActivity.this);
            }
        };
        hotAdapter = new TopicAdapter(getImageLoader());
        hotAdapter.setOnItemClickListener(itemClickListener);
        hotRecyclerView.setAdapter(hotAdapter);
        // Pull-to-refresh is switched off, so the footer's load-more is the only gesture this
        // layout handles. It asks the hot presenter for the page after the last one loaded.
        hotRefreshLayout.setEnableRefresh(false);
        hotRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                hotPresenter.loadMore();
            }
        });

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchAdapter = new TopicAdapter(getImageLoader());
        searchAdapter.setOnItemClickListener(itemClickListener);
        searchRecyclerView.setAdapter(searchAdapter);
        // Same setup as the hot list, but load-more goes to the search presenter, which reuses the
        // last stored keyword.
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                searchPresenter.loadMore();
            }
        });
        // Cancel returns to the hot list, and a submitted key runs a first-page search. Text and
        // focus changes are ignored, so nothing is searched while the user types.
        searchBox.setOnSearchListener(new SearchListener2() {
            @Override
            public void onCancel() {
                // The empty view is shared, so hiding it here also removes an empty state the hot
                // list showed earlier. showHotTopics then only makes the list visible again and
                // does not reload it.
                hideSearchBox();
                hideSearchResults();
                hideEmptyView();
                showHotTopics();
            }

            @Override
            public void onSearch(String key) {
                searchPresenter.search(key);
            }

            @Override
            public void onTextChanged(String key) {
            }

            @Override
            public void onFocusChanged(boolean focused) {
            }
        });
        // Tapping the error view hides it and always reloads the first hot page, whichever
        // presenter reported the error.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkErrorView.setVisibility(View.GONE);
                hotPresenter.reload();
            }
        });

        // Each presenter gets its own TopicMapper. The mapper must be set before any fetch runs,
        // because the map step in fetchPage calls it.
        hotPresenter = new HotTopicPresenter(this, topicRepository);
        hotPresenter.setMapper(new TopicMapper());
        searchPresenter = new SearchTopicPresenter(this, topicRepository);
        searchPresenter.setMapper(new TopicMapper());

        // The router's CITY_CODE parameter falls back to "" when absent. It goes to both
        // presenters and is sent with every loadHotTopics call they make.
        String cityCode = Router.getInstance().paramsOf(this).getString("CITY_CODE", "");
        hotPresenter.setCityCode(cityCode);
        searchPresenter.setCityCode(cityCode);
    }

    /**
     * Left empty; the views, adapters, listeners and presenters are all set up in initLayout.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Ends the search footer's load-more animation after success or error. The success flag is not
     * read.
     */
    @Override
    public void finishSearchRefresh(boolean success) {
        searchRefreshLayout.finishLoadMore();
    }

    /**
     * Ends the hot footer's load-more animation the same way for both outcomes.
     */
    @Override
    public void finishHotRefresh(boolean success) {
        hotRefreshLayout.finishLoadMore();
    }

    public void showHotTopics() {
        hotRecyclerView.setVisibility(View.VISIBLE);
        hotRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hot list and its refresh layout keep their layout
     * space while the search views are shown.
     */
    public void hideHotTopics() {
        hotRecyclerView.setVisibility(View.INVISIBLE);
        hotRefreshLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the adapter's whole list with the first page and redraws every row. The presenter
     * has already chosen the empty view from the page size.
     */
    @Override
    public void setHotTopics(List<TopicItem> topics) {
        hotAdapter.setTopics(topics);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendHotTopics(List<TopicItem> topics) {
        hotAdapter.appendTopics(topics);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void showSearchBox() {
        searchBox.setVisibility(View.VISIBLE);
    }

    /**
     * The search box is removed with GONE, unlike the lists, so it takes no space once search is
     * cancelled.
     */
    public void hideSearchBox() {
        searchBox.setVisibility(View.GONE);
    }

    public void showSearchResults() {
        searchRecyclerView.setVisibility(View.VISIBLE);
        searchRefreshLayout.setVisibility(View.VISIBLE);
    }

    public void hideSearchResults() {
        searchRecyclerView.setVisibility(View.INVISIBLE);
        searchRefreshLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setSearchTopics(List<TopicItem> topics) {
        searchAdapter.setTopics(topics);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendSearchTopics(List<TopicItem> topics) {
        searchAdapter.appendTopics(topics);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_recommend_topic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The search action swaps the hot list for the search box and results. It then calls
     * search("") so that the empty-keyword branch clears any earlier results without a request.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.action_search) {
            hideHotTopics();
            showSearchBox();
            showSearchResults();
            searchPresenter.search("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps each model in a TopicItem in order and returns a new ArrayList. The adapter may later
     * addAll to this list, so it has to be modifiable. The input is never null, because
     * fetchTopics turns a null entity or object list into an empty list.
     */
    static class TopicMapper {

        List<TopicItem> toTopicItems(List<TopicModel> topicModels) {
            List<TopicItem> items = new ArrayList<>();
            for (TopicModel model : topicModels) {
                items.add(new TopicItem(model));
            }
            return items;
        }
    }

    /**
     * Loads the location-based hot topic list into the activity, one page at a time. cityCode and
     * the mapper must be set before onInit, reload or loadMore runs.
     */
    static class HotTopicPresenter extends LifecyclePresenter<HotTopicPageView> {
        GuangRepositoryImpl repository;
        TopicMapper mapper;

        String cityCode;
        /**
         * Next page number to request, starting at 1. It is reset by fetchFirstPage and raised in
         * the map step, which runs on a new thread, so it is volatile.
         */
        volatile int page = 1;

        HotTopicPresenter(HotTopicPageView view, GuangRepositoryImpl repository) {
            super(view);
            this.repository = repository;
        }

        public void setMapper(TopicMapper mapper) {
            this.mapper = mapper;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Runs the first-page load once the lifecycle base calls onInit. onNext shows or hides the
         * shared empty view from the page size and then sets the list. onCompleted hides the
         * loading view. onError hides loading as well, then shows the network-error view for a
         * CauseException and passes any other error to ErrorHandler.
         */
        @Override
        protected void onInit() {
            super.onInit();
            getView().showLoading();
            fetchFirstPage()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TopicItem>>() {

                        @Override
                        public void onCompleted() {
                            getView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getView().hideLoading();
                            if (throwable instanceof CauseException) {
                                getView().showNetworkError();
                            } else {
                                ErrorHandler.showError(throwable);
                            }
                        }

                        @Override
                        public void onNext(List<TopicItem> topics) {
                            if (topics.size() > 0) {
                                getView().hideEmptyView();
                            } else {
                                getView().showEmptyView();
                            }
                            getView().setHotTopics(topics);
                        }
                    });
        }

        /**
         * Repeats the onInit steps for the error view's retry. page is reset to 1 and the list is
         * replaced rather than appended.
         */
        public void reload() {
            getView().showLoading();
            fetchFirstPage()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TopicItem>>() {
                        @Override
                        public void onCompleted() {
                            getView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getView().hideLoading();
                            if (throwable instanceof CauseException) {
                                getView().showNetworkError();
                            } else {
                                ErrorHandler.showError(throwable);
                            }
                        }

                        @Override
                        public void onNext(List<TopicItem> topics) {
                            if (topics.size() > 0) {
                                getView().hideEmptyView();
                            } else {
                                getView().showEmptyView();
                            }
                            getView().setHotTopics(topics);
                        }
                    });
        }

        /**
         * Fetches the current page and appends it. The footer is always finished: with true after
         * completion and with false on error. The error then goes to the error view or
         * ErrorHandler by the same CauseException rule as the first load.
         */
        public void loadMore() {
            fetchPage()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TopicItem>>() {
                        @Override
                        public void onCompleted() {
                            getView().finishHotRefresh(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getView().finishHotRefresh(false);
                            if (throwable instanceof CauseException) {
                                getView().showNetworkError();
                            } else {
                                ErrorHandler.showError(throwable);
                            }
                        }

                        @Override
                        public void onNext(List<TopicItem> topics) {
                            getView().appendHotTopics(topics);
                        }
                    });
        }

        /**
         * page must be reset before fetchPage runs, because fetchPage reads the field when it
         * builds the request.
         */
        private Observable<List<TopicItem>> fetchFirstPage() {
            page = 1;
            return fetchPage();
        }

        /**
         * page goes up only when the mapped page is non-empty. Example: page 1 returns 20 topics,
         * so page becomes 2 and the next loadMore asks for page 2. If page 2 comes back empty,
         * page stays 2 and the following loadMore asks for page 2 again.
         */
        private Observable<List<TopicItem>> fetchPage() {
            return fetchTopics(page)
                    .observeOn(rx.schedulers.Schedulers.newThread())
                    .map(new Func1<List<TopicModel>, List<TopicItem>>() {
                        @Override
                        public List<TopicItem> call(List<TopicModel> topicModels) {
                            List<TopicItem> topics = mapper.toTopicItems(topicModels);
                            if (topics.size() > 0) {
                                page++;
                            }
                            return topics;
                        }
                    });
        }

        /**
         * Resolves a location first and replaces missing location data with a default
         * LocationInfo, so the request still runs. flatMap then turns that location into a single
         * repository call. The parameter shadows the field, so the call sends the page number
         * captured when fetchPage built the chain.
         */
        private Observable<List<TopicModel>> fetchTopics(int page) {
            return LocationManager.getInstance().getLocation(false, LocAccuracy.MEDIUM, 5000).map(new Func1<LocationResult<LocationInfo>, LocationInfo>() {
                @Override
                public LocationInfo call(LocationResult<LocationInfo> loc) {
                    LocationInfo locationInfo = loc.getData();
                    return locationInfo == null ? new LocationInfo() : locationInfo;
                }
            }).flatMap(new Func1<LocationInfo, Observable<List<TopicModel>>>() {
                @Override
                public Observable<List<TopicModel>> call(final LocationInfo locationInfo) {
                    // Adapts the repository's callback to an Observable that emits at most one
                    // list. subscribeOn makes loadHotTopics start on the main thread.
                    Observable<List<TopicModel>> ret = Observable.create(new Observable.OnSubscribe<List<TopicModel>>() {
                        @Override
                        public void call(final Subscriber<? super List<TopicModel>> subscriber) {
                            repository.loadHotTopics(true, locationInfo.getLatitude(), locationInfo.getLongitude(), cityCode, "", page, new Callback<GuangHotTopicsEntity>() {
                                @Override
                                public void onSuccess(GuangHotTopicsEntity entity) {
                                    // A null entity or a null object list becomes an empty list.
                                    // Downstream code then treats it as an empty page, not as an
                                    // error, and page is not advanced.
                                    List<TopicModel> models = entity == null || entity.getObjects() == null ? new ArrayList<TopicModel>() : entity.getObjects();
                                    // The callback emits nothing when subscriber.isUnsubscribed() returns true.
                                    // Otherwise the list is sent first and onCompleted() follows.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(models);
                                        subscriber.onCompleted();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // The error is forwarded only under the same subscriber.isUnsubscribed()
                                    // check as the success path.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onError(error);
                                    }
                                }
                            });
                        }
                    }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                    return ret;
                }
            });
        }
    }

    /**
     * Runs keyword searches through the same location and repository pipeline as the hot list,
     * sending the keyword as the query argument. It does not override onInit, so nothing loads
     * until search is called.
     */
    static class SearchTopicPresenter extends LifecyclePresenter<HotTopicView> {
        GuangRepositoryImpl repository;
        TopicMapper mapper;

        /**
         * Next search page to request. It resets on each new keyword and is raised on a new thread
         * in fetchPage, as in the hot presenter.
         */
        volatile int page = 1;
        /**
         * The last non-empty keyword. loadMore uses it to fetch the following pages of the same
         * search.
         */
        String query;
        String cityCode;

        SearchTopicPresenter(HotTopicView view, GuangRepositoryImpl repository) {
            super(view);
            this.repository = repository;
        }

        public void setMapper(TopicMapper mapper) {
            this.mapper = mapper;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * A null or empty keyword hides the loading and empty views, clears the search list and
         * returns without a request. query is left unchanged.
         */
        public void search(final String keyword) {
            if (TextUtils.isEmpty(keyword)) {
                getView().hideLoading();
                getView().hideEmptyView();
                getView().setSearchTopics(Collections.<TopicItem>emptyList());
                return;
            }
            // Stored before the fetch so that a later loadMore continues this keyword, not an
            // earlier one.
            query = keyword;
            getView().showLoading();
            // Same result handling as the hot first load: the empty view follows the page size and
            // the list is replaced. A CauseException shows the shared network-error view.
            fetchFirstPage(keyword)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TopicItem>>() {

                        @Override
                        public void onCompleted() {
                            getView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getView().hideLoading();
                            if (throwable instanceof CauseException) {
                                getView().showNetworkError();
                            } else {
                                ErrorHandler.showError(throwable);
                            }
                        }

                        @Override
                        public void onNext(List<TopicItem> topics) {
                            if (topics.size() > 0) {
                                getView().hideEmptyView();
                            } else {
                                getView().showEmptyView();
                            }
                            getView().setSearchTopics(topics);
                        }

                    });
        }

        /**
         * Fetches the current page for the stored query and appends it. The footer is finished
         * with true on completion and with false on error.
         */
        public void loadMore() {
            fetchPage(query)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TopicItem>>() {
                        @Override
                        public void onCompleted() {
                            getView().finishSearchRefresh(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getView().finishSearchRefresh(false);
                            if (throwable instanceof CauseException) {
                                getView().showNetworkError();
                            } else {
                                ErrorHandler.showError(throwable);
                            }
                        }

                        @Override
                        public void onNext(List<TopicItem> topics) {
                            getView().appendSearchTopics(topics);
                        }
                    });
        }

        /**
         * page is reset before fetchPage reads it, so each new keyword starts at page 1.
         */
        private Observable<List<TopicItem>> fetchFirstPage(String query) {
            page = 1;
            return fetchPage(query);
        }

        private Observable<List<TopicItem>> fetchPage(final String query) {
            return fetchTopics(query, page)
                    .observeOn(rx.schedulers.Schedulers.newThread())
                    .map(new Func1<List<TopicModel>, List<TopicItem>>() {
                        @Override
                        public List<TopicItem> call(List<TopicModel> topicModels) {
                            // page is advanced only for a non-empty page, so an empty result makes
                            // the next loadMore ask for the same page number.
                            List<TopicItem> topics = mapper.toTopicItems(topicModels);
                            if (topics.size() > 0) {
                                page++;
                            }
                            return topics;
                        }
                    });
        }

        /**
         * query and page are final and captured by the repository callback. The request therefore
         * uses the values from when the chain was built.
         */
        private Observable<List<TopicModel>> fetchTopics(final String query, final int page) {
            return LocationManager.getInstance().getLocation(false, LocAccuracy.MEDIUM, 5000).map(new Func1<LocationResult<LocationInfo>, LocationInfo>() {
                @Override
                public LocationInfo call(LocationResult<LocationInfo> loc) {
                    LocationInfo locationInfo = loc.getData();
                    return locationInfo == null ? new LocationInfo() : locationInfo;
                }
            }).flatMap(new Func1<LocationInfo, Observable<List<TopicModel>>>() {
                @Override
                public Observable<List<TopicModel>> call(final LocationInfo locationInfo) {
                    Observable<List<TopicModel>> ret = Observable.create(new Observable.OnSubscribe<List<TopicModel>>() {
                        @Override
                        public void call(final Subscriber<? super List<TopicModel>> subscriber) {
                            repository.loadHotTopics(true, locationInfo.getLatitude(), locationInfo.getLongitude(), cityCode, query, page, new Callback<GuangHotTopicsEntity>() {
                                @Override
                                public void onSuccess(GuangHotTopicsEntity entity) {
                                    // A missing entity or object list becomes an empty list, which
                                    // the activity treats as no matches.
                                    List<TopicModel> models = entity == null || entity.getObjects() == null ? new ArrayList<TopicModel>() : entity.getObjects();
                                    // Results are delivered only while someone is still
                                    // subscribed, and onCompleted always follows the single
                                    // onNext.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(models);
                                        subscriber.onCompleted();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    // A failure goes to the subscriber's onError, where the
                                    // presenter's observer chooses between the error view and
                                    // ErrorHandler.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onError(error);
                                    }
                                }
                            });
                        }
                    }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                    return ret;
                }
            });
        }
    }

    /**
     * Holds the list shown by one RecyclerView. It starts as the immutable
     * Collections.emptyList(). Callers must call notifyDataSetChanged after setTopics or
     * appendTopics, and every activity method that uses them does so.
     */
    static class TopicAdapter extends RecyclerView.Adapter {
        ImageLoader imageLoader;
        TopicViewHolder.ItemClickListener itemClickListener;

        List<TopicItem> topics = Collections.emptyList();

        TopicAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setOnItemClickListener(TopicViewHolder.ItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * null becomes the empty list; any other list is kept by reference and shown as is.
         */
        public void setTopics(List<TopicItem> topics) {
            if (topics == null) {
                this.topics = Collections.emptyList();
            } else {
                this.topics = topics;
            }
        }

        /**
         * A null or empty page is ignored. When the current list is empty, the incoming list is
         * taken over rather than added to, because the initial Collections.emptyList() rejects
         * addAll. Example: after search("") sets an empty list, appending 5 items makes those 5
         * the list; a later page of 5 is then added in place, giving 10.
         */
        public void appendTopics(List<TopicItem> topics) {
            if (topics == null || topics.size() == 0) {
                return;
            }
            if (this.topics.size() == 0) {
                this.topics = topics;
            } else {
                this.topics.addAll(topics);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only TopicViewHolder instances are created, which keeps the cast in onBindViewHolder
            // valid.
            return TopicViewHolder.create(parent, imageLoader);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TopicViewHolder) holder).bind(topics.get(position), itemClickListener);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    /**
     * Binds one topic row: the image, title, description, read count and post count. It reports
     * taps to the shared listener.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {
        public interface ItemClickListener {
            void onItemClick(int pos, TopicItem topic);
        }

        ImageLoader imageLoader;

        ImageView imageView;
        TextView titleView;
        TextView descView;
        TextView readCountView;
        TextView commentCountView;

        /**
         * Inflates with the parent so that layout params apply, but with attachToRoot set to
         * false, because RecyclerView attaches rows itself.
         */
        public static TopicViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_hot_topic, parent, false), imageLoader);
        }

        public TopicViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            imageView = (ImageView) itemView.findViewById(IdRes.imageView);
            titleView = (TextView) itemView.findViewById(IdRes.titleView);
            descView = (TextView) itemView.findViewById(IdRes.descView);
            readCountView = (TextView) itemView.findViewById(IdRes.readCountView);
            commentCountView = (TextView) itemView.findViewById(IdRes.commentCountView);
        }

        /**
         * The click listener is set again on every bind, so a recycled holder reports the topic it
         * currently shows. The position comes from getAdapterPosition at tap time, not at bind
         * time.
         */
        public void bind(final TopicItem topic, final ItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition(), topic);
                }
            });
            // The image comes from the model's getImg2, which is loaded into the row through the
            // shared ImageLoader.
            imageLoader.display(topic.getImageUrl(), imageView);
            titleView.setText(topic.getTitle());
            descView.setText(topic.getDesc());
            commentCountView.setText(topic.getPostCountText());
            readCountView.setText(topic.getReadCountText());
        }
    }

    /**
     * Read-only view of a TopicModel for display. It turns a null title or description into "" and
     * the counts into text.
     */
    static class TopicItem {
        private TopicModel model;

        private TopicItem(TopicModel model) {
            this.model = model;
        }

        /**
         * Returns the model's sid. The click listener passes it to the router as TOPIC_ID.
         */
        public String getTopicId() {
            return model.getSid();
        }

        public String getImageUrl() {
            return model.getImg2();
        }

        public String getTitle() {
            return model.getTitle() == null ? "" : model.getTitle();
        }

        public String getDesc() {
            return model.getDesc() == null ? "" : model.getDesc();
        }

        /**
         * String concatenation turns the count into text; a count of 42 gives "42".
         */
        public String getPostCountText() {
            return "" + model.getPostCount();
        }

        public String getReadCountText() {
            return "" + model.getReadCount();
        }
    }
}

/*
 * Plugs recommended-theme paging into PageLoader. RecommendTopicLoader fetches one page of raw
 * topic items, RecommendTopicConverter turns them into list items, and the presenter itself adds
 * only click handling, which opens a theme by its sid.
 */
package cn.alveria.module.guangguang.presenter;

import android.content.Context;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.c.a.paging.PageLoader;
import cn.alveria.data.entity.guangguang.GuangRecommendTopicListModel;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.guangguang.items.TopicListItem;
import cn.alveria.module.guangguang.view.ShopSearchView;

import java.util.List;

public class RecommendTopicListPresenter extends PageLoader<TopicListItem, GuangRecommendTopicListModel.RecommendTopicItem> {

    /**
     * Kept as the concrete ShopSearchView because openTheme is called on it directly.
     */
    private ShopSearchView view;

    public RecommendTopicListPresenter(ShopSearchView view, DataSource<GuangRecommendTopicListModel.RecommendTopicItem> dataSource, Converter<TopicListItem, GuangRecommendTopicListModel.RecommendTopicItem> converter) {
        super(view, dataSource, converter);
        this.view = view;
    }

    public void onItemClick(TopicListItem item) {
        view.openTheme(item.getSid());
    }

    public static class RecommendTopicLoader implements DataSource<GuangRecommendTopicListModel.RecommendTopicItem> {

        private Context context;
       private GuangRepositoryImpl topicRepository;
        private AppSessionSource appRepository;

        public RecommendTopicLoader(Context context, GuangRepositoryImpl topicRepository, AppSessionSource appRepository) {
            this.context = context;
            this.topicRepository = topicRepository;
            this.appRepository = appRepository;
        }

        @Override
        public void load(int pageIndex, int pageSize, long pivotTime, final Callback<List<GuangRecommendTopicListModel.RecommendTopicItem>> callback) {
            LocationInfo locationInfo = LocationManager.getInstance().getLastLocation();
            Area area = appRepository.getArea();
            String cityCode = "", provinceCode = "";
            if (area != null) {
                provinceCode = area.getProvinceCode();
                cityCode = area.getCityCode();
            }
            topicRepository.fetchRecommendTopics(context, locationInfo, provinceCode, cityCode, pageIndex, new cn.alveria.data.base.Callback<GuangRecommendTopicListModel>() {
                @Override
                public void onSuccess(GuangRecommendTopicListModel guangRecommendTopicListModel) {
                    // A null model or a null object list is reported as a MessageException rather
                    // than an empty page.
                    if (guangRecommendTopicListModel != null && guangRecommendTopicListModel.getObjects() != null) {
                        callback.onSuccess(guangRecommendTopicListModel.getObjects());
                    } else {
                        callback.onError(new MessageException("no Data"));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Every repository failure reaches the caller as a new CauseException.
                    callback.onError(new CauseException());
                }
            });
        }
    }

    public static class RecommendTopicConverter implements Converter<TopicListItem, GuangRecommendTopicListModel.RecommendTopicItem> {

        @Override
        public List<TopicListItem> convert(List<GuangRecommendTopicListModel.RecommendTopicItem> list) {
            return TopicListItem.fromList(list);
        }
    }
}

/*
 * Shows one recommended theme's detail. createViewProxy fetches the detail for the topic id set in
 * setParams and sends the share info, shop list and header to the view. addFavorite and
 * removeFavorite add or remove the collection of one shop row. setParams must run before
 * createViewProxy or the favorite calls, because the context and topic id are set only there; the
 * user id is read from the source provider on each call.
 */
package cn.alveria.module.guangguang.presenter;

import android.content.Context;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.guangguang.items.ThemeDetail;
import cn.alveria.module.guangguang.view.RecommendTopicListView;
import cn.alveria.util.ErrorHandler;

public class RecommendDetailPresenter extends LifecyclePresenter<RecommendTopicListView> {
    /**
     * Set by setParams and cleared in onDestroyed.
     */
    private Context context;
    private ShopRepository favoriteRepository;
    private GuangRepositoryImpl detailRepository;
    private SourceProvider userRepository;
    private String topicId;

    public RecommendDetailPresenter(RecommendTopicListView view,
                                ShopRepository favoriteRepository,
                           GuangRepositoryImpl detailRepository,
                           SourceProvider userRepository) {
        super(view);
        this.favoriteRepository = favoriteRepository;
        this.detailRepository = detailRepository;
        this.userRepository = userRepository;
    }

    public void setParams(Context context, String topicId) {
        this.context = context;
        this.topicId = topicId;
    }

    /**
     * onInit, onResume and onPause are left empty; onDestroyed is the only lifecycle hook that
     * does work.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        this.context = null;
    }

    public void createViewProxy() {
        getView().showLoading();
        getView().hideNetworkError();
        detailRepository.fetchRecommendDetail(context, topicId,
                userRepository.provide().getUserId(), new Callback<GuangRecommendDetailModel>() {
                    @Override
                    public void onSuccess(GuangRecommendDetailModel recommendDetailModel) {
                        getView().hideLoading();
                        // A null model or a null shop list shows the empty state; a non-null but
                        // empty shop list is still rendered.
                        if (recommendDetailModel == null ||
                                recommendDetailModel.getThemeShops() == null) {
                            getView().onEmptyData();
                        } else  {
                            // The model is converted once into a ThemeDetail; share info is sent
                            // first, then the shops, then the header.
                            ThemeDetail detail = ThemeDetail.from(recommendDetailModel);
                            getView().showShareInfo(recommendDetailModel.getImage(), recommendDetailModel.getShareUrl(), recommendDetailModel.getName(), recommendDetailModel.getDesc());
                            getView().showThemeShops(detail.getShops());
                            getView().showThemeHeader(detail.getHeader());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the view gets both the network-error state and an error
                        // message.
                        getView().hideLoading();
                        getView().showNetworkError();
                        ErrorHandler.showError(t);
                    }
                });
    }

    /**
     * The row position is handed back to the view so it can update that one row. The view changes
     * only on success, so a failed request leaves the previous favorite state.
     */
    public void addFavorite(final String shopId, final int position) {
        favoriteRepository.addShopCollection(context, shopId, userRepository.provide().getUserId(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().setFavoriteState(true, position);
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.showError(t);
            }
        });
    }

    public void removeFavorite(final String shopId, final int position) {
        favoriteRepository.removeShopCollection(context, shopId, userRepository.provide().getUserId(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().setFavoriteState(false, position);
            }

            @Override
            public void onError(Throwable t) {
                ErrorHandler.showError(t);
            }
        });
    }
}

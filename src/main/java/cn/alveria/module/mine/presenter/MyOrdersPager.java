/*
 * Adapts paged order loading to the generic PageLoader. OrdersLoader fetches one page of orders
 * from ShopRepository, and OrdersConverter maps the returned beans to OrderItem rows for the
 * incremental view. Outcomes go back through PageLoader's callback, with "no data" and failures
 * kept apart as MessageException and CauseException.
 */
package cn.alveria.module.mine.presenter;

import android.content.Context;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.c.a.paging.PageLoader;
import cn.alveria.c.a.view.IncrementalView;
import cn.alveria.data.entity.account.MyOrdersModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.mine.item.OrderItem;
import cn.alveria.util.common.CollectionUtils;

import java.util.List;

public class MyOrdersPager extends PageLoader<OrderItem, MyOrdersModel.ObjectsBean> {

    private ShopRepository repository;

    public MyOrdersPager(IncrementalView<List<OrderItem>> view, Context context, ShopRepository repository) {
        super(view, new OrdersLoader(context, repository), new OrdersConverter());
        this.repository = repository;
    }

    private static class OrdersLoader implements PageLoader.DataSource<MyOrdersModel.ObjectsBean> {

        private ShopRepository repository;
        private Context context;

        private OrdersLoader(Context context, ShopRepository repository) {
            this.context = context;
            this.repository = repository;
        }

        @Override
        public void load(int page, int pageSize, long lastLoadTime, final Callback<List<MyOrdersModel.ObjectsBean>> callback) {
            repository.loadMyOrders(context, page, new cn.alveria.data.base.Callback<MyOrdersModel>() {
                @Override
                public void onSuccess(MyOrdersModel result) {
                    // A null model and an empty objects list both count as no data, so an empty
                    // page is reported as a MessageException rather than as an empty success.
                    if (result == null || CollectionUtils.isEmpty(result.getObjects())) {
                        callback.onError(new MessageException("No Data"));
                    } else {
                        callback.onSuccess(result.getObjects());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any repository failure is wrapped in a CauseException that keeps the
                    // original throwable as its cause.
                    callback.onError(new CauseException(e));
                }
            });
        }
    }

    private static class OrdersConverter implements PageLoader.Converter<OrderItem, MyOrdersModel.ObjectsBean> {
        @Override
        public List<OrderItem> convert(List<MyOrdersModel.ObjectsBean> source) {
            return OrderItem.fromOrders(source);
        }
    }
}

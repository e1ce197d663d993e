/*
 * Contract for a shop's list of checked-in users as Topic items, plus two shop-scoped actions that
 * report progress as LoadResult.
 */
package cn.alveria.data.repository.shop;

import java.util.List;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import io.reactivex.Observable;

public interface ShopCheckinRepository {

    Observable<List<Topic>> loadCheckinUsers(String shopId);

    Observable<LoadResult> checkinShop(String shopId);

    Observable<LoadResult> checkoutShop(String shopId);
}

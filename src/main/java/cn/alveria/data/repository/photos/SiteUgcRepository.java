/*
 * Contract for a list of posts scoped by one key: a stream of the list and a call that loads it
 * and reports a LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

import java.util.List;

public interface SiteUgcRepository {

    Observable<List<Post>> observeSiteUgc(String key);

    Observable<LoadResult> loadSiteUgc(String key);
}

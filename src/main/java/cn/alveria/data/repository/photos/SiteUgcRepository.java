package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import d.a.f_2;

import java.util.List;

/**
 * Posts attached to a site, keyed by site key.
 */
public interface SiteUgcRepository {

    f_2<List<Post>> observeSiteUgc(String key);

    f_2<LoadResult> loadSiteUgc(String key);
}

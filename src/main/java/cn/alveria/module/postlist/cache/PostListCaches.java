/*
 * Holds one process-wide set of three bounded caches, each capped at three entries and created
 * eagerly when the class loads. Only the banner cache is handed out through a getter; the post and
 * reply caches are touched here only by clearAll, which empties all three together.
 */
package cn.alveria.module.postlist.cache;

import cn.alveria.data.entity.post.PostBannerModel;

public class PostListCaches {
    private static PostListCaches instance = new PostListCaches();

    private BoundedCache<Object> postCache;

    private BoundedCache<Object> replyCache;

    private BoundedCache<PostBannerModel> bannerCache;

    private PostListCaches() {
        // With a cap of three, putting a fourth new key makes BoundedCache remove the entry at
        // index 0 of its map first.
        postCache = new BoundedCache.Builder<Object>().setMaxSize(3).build();
        replyCache = new BoundedCache.Builder<Object>().setMaxSize(3).build();
        bannerCache = new BoundedCache.Builder<PostBannerModel>().setMaxSize(3).build();
    }

    public static PostListCaches getInstance() {
        return instance;
    }

    public BoundedCache<PostBannerModel> getBannerCache() {
        return bannerCache;
    }

    public void clearAll() {
        postCache.clear();
        replyCache.clear();
        bannerCache.clear();
    }
}

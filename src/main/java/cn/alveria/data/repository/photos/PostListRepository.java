package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import d.a.f_2;

import java.util.List;

/**
 * Paged stream of posts with refresh and load more.
 */
public interface PostListRepository {

    f_2<List<Post>> observePosts();

    f_2<LoadResult> refreshPosts();

    f_2<LoadResult> loadMorePosts();
}

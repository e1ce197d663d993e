/*
 * Contract for the post feed: a stream of the current list of posts, plus refresh and load-more
 * calls that each report a LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

import java.util.List;

public interface PostListRepository {

    Observable<List<Post>> observePosts();

    Observable<LoadResult> refreshPosts();

    Observable<LoadResult> loadMorePosts();
}

/*
 * Contract for a single post looked up by key: a stream of the post itself and a call that loads
 * it and reports a LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

public interface PostRepository {

    Observable<Post> loadPost(String key);

    Observable<LoadResult> loadPostState(String key);
}

package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import d.a.f_2;

/**
 * Read access to single posts, addressed by post key.
 */
public interface PostRepository {

    f_2<Post> loadPost(String key);

    f_2<LoadResult> loadPostState(String key);
}

package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.post.Post;

import d.a.f_2;

import java.util.List;

/**
 * Exposes the photo feed as a stream of posts plus separate streams that report the state of each
 * load.
 */
public interface PhotosRepository {

    f_2<List<Post>> fetchPhotos();

    f_2<LoadResult> fetchMorePhotos();

    f_2<LoadResult> refreshPhotos();
}

/*
 * Contract for the posts of a topic within a shop, with an isFromBanner flag: a stream of the
 * list, a first load and a load-more, the last two each reporting a LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

import java.util.List;

public interface TopicPostsRepository {

    Observable<List<Post>> observeTopicPosts(String shopId, String topicId, boolean isFromBanner);

    Observable<LoadResult> loadTopicPosts(String shopId, String topicId, boolean isFromBanner);

    Observable<LoadResult> loadMoreTopicPosts(String shopId, String topicId, boolean isFromBanner);
}

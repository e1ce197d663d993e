/*
 * Contract for the posts of one topic in one shop, with an isFromBanner flag: a stream of the
 * list, a first-page load and a load-more, the last two each reporting a LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

import java.util.List;

public interface TopicPostsPageRepository {


    Observable<List<Post>> observeTopicPostsPage(String shopId, String topicId, boolean isFromBanner);

    Observable<LoadResult> loadTopicPostsPage(String shopId, String topicId, boolean isFromBanner);

    Observable<LoadResult> loadMoreTopicPostsPage(String shopId, String topicId, boolean isFromBanner);
}

package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import d.a.f_2;

import java.util.List;

/**
 * Topic posts for a shop, paged. Every call for one list needs the same arguments.
 */
public interface TopicPostsPageRepository {


    /**
     * The list key uses shop and topic only; isFromBanner is sent to the API but does not separate
     * lists.
     */
    f_2<List<Post>> observeTopicPostsPage(String shopId, String topicId, boolean isFromBanner);

    f_2<LoadResult> loadTopicPostsPage(String shopId, String topicId, boolean isFromBanner);

    f_2<LoadResult> loadMoreTopicPostsPage(String shopId, String topicId, boolean isFromBanner);
}

/*
 * Contract for following and unfollowing a user represented as a Topic, with progress delivered as
 * LiveData.
 */
package cn.alveria.data.repository.shop;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;

public interface UserFollowRepository {

    LiveData<LoadResult> followUser(Topic item);

    LiveData<LoadResult> unfollowUser(Topic item);
}

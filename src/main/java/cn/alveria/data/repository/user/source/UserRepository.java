package cn.alveria.data.repository.user.source;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;

/**
 * 朋友用户信息Repository
 */
public interface UserRepository {
    /**
     * 获取用户信息
     *
     * @param userId 朋友sid
     * @return Topic
     */
    Observable<Topic> getUser(String userId);

    /**
     * 获取用户信息
     *
     * @param userId 朋友sid
     * @return LoadResult
     */
    Observable<LoadResult> refreshUser(String userId);
}

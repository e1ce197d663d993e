package cn.alveria.data.repository.user.source;

import cn.alveria.data.store.LoadResult;

import io.reactivex.Observable;

/**
 * 朋友关系Repository
 */
public interface RelationRepository {

    /**
     * @param userId 用户sid
     * @return LoadResult
     */
    Observable<LoadResult> block(String userId);

    /**
     * @param userId 用户sid
     * @return LoadResult
     */
    Observable<LoadResult> unblock(String userId);

    /**
     * 添加好友
     *
     * @param userId 用户sid
     * @return LoadResult
     */
    Observable<LoadResult> follow(String userId);

    /**
     * 移除好友
     *
     * @param userId 用户sid
     * @return LoadResult
     */
    Observable<LoadResult> unfollow(String userId);
}

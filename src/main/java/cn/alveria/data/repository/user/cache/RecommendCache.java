/*
 * Contract for storing and reading back a list of FindFriendsModel entries.
 */
package cn.alveria.data.repository.user.cache;

import cn.alveria.data.entity.user.FindFriendsModel;

import java.util.List;

public interface RecommendCache {
    void saveFriends(List<FindFriendsModel> list);

    List<FindFriendsModel> getFriends();
}

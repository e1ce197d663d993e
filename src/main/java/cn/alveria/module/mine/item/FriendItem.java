/*
 * Wraps a FindFriendsModel for display and derives its photo list once, at construction.
 * Follow-state changes are written through to the wrapped model, so every holder of that model
 * sees them.
 */
package cn.alveria.module.mine.item;

import cn.alveria.data.entity.user.FindFriendsModel;
import cn.alveria.data.repository.post.image.ImageUrls;
import cn.alveria.model.post.PostImageItem;
import cn.alveria.util.common.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 好友的动态
 */
public class FriendItem {
    private FindFriendsModel friend;
    /**
     * Built only in the constructor and never rebuilt, so later changes to the model's image list
     * are not reflected here.
     */
    private List<PostImageItem> photos;

    public static List<FriendItem> fromFriends(List<FindFriendsModel> friends) {
        List<FriendItem> result = new ArrayList<>();
        // A null list yields an empty result rather than null.
        if (friends != null) {
            for (FindFriendsModel friend : friends) {
                result.add(new FriendItem(friend));
            }
        }

        return result;
    }

    public FriendItem(FindFriendsModel friend) {
        this.friend = friend;
        photos = new LinkedList<>();
        // A single image uses the middle-size URL variant, while several images each use the
        // thumbnail variant. Example: one URL gives one item with the middle suffix, three URLs
        // give three thumbnail items, and a null or empty list leaves photos empty.
        if (!CollectionUtils.isEmpty(friend.getImg())) {
            if (friend.getImg().size() == 1) {
                String url = friend.getImg().get(0);
                photos.add(PostImageItem.of(url, ImageUrls.appendMiddleSuffix(url)));
            } else {
                for (String url : friend.getImg()) {
                    photos.add(PostImageItem.of(url, ImageUrls.appendThumbSuffix(url)));
                }
            }
        }
    }

    public void setFollowed(boolean friend) {
        this.friend.setFollowed(friend);
    }

    public boolean isFollowed() {
        return this.friend.isFollowed();
    }

    public String getUserSid() {
        return friend.getUserSid();
    }

    public String getAvatar() {
        if (friend == null) {
            return "";
        }
        return friend.getAvatar();
    }

    public String getName() {
        return friend.getName();
    }

    public String getSignature() {
        return friend.getSignature();
    }

    public List<String> getImg() {
        return friend.getImg();
    }

    public List<PostImageItem> getPhotos() {
        return photos;
    }

    public boolean isMaster() {
        // Any nonzero value, including a negative one, counts as master.
        return friend.getMaster() != 0;
    }
}

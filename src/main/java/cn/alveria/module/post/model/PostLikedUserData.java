/*
 * Describes one user who liked a post, with flags derived from raw codes: master 1 gives isMaster
 * and type 2 gives isShop.
 */
package cn.alveria.module.post.model;

import cn.alveria.data.base.entity.post.PostLikerModel;

import org.parceler.Parcel;

/**
 * 喜欢（赞）的用户
 */
@Parcel
public class PostLikedUserData {
    String id;
    String avatar;
    int type;
    int master;

    /**
     * Package-private so the parcel reader in this package can build an empty instance and fill
     * its fields.
     */
    PostLikedUserData() {

    }

    public PostLikedUserData(String id, String avatar, int master) {
        this.id = id;
        this.avatar = avatar;
        this.master = master;
        // Type is fixed at 1, so a liker made this way never reports as a shop.
        this.type = 1;
    }

    public PostLikedUserData(PostLikerModel liker) {
        this.id = liker.getUserSid();
        this.avatar = liker.getAvatar();
        this.master = liker.getMaster();
        this.type = liker.getUserType();
    }


    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isMaster() {
        return master == 1;
    }

    public boolean isShop() {
        return type == 2;
    }
}

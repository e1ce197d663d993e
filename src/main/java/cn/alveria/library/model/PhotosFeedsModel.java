/*
 * Holds one entry of a photo feed as Gson reads it from JSON: the poster, photos and images, and a
 * like list made of plain thumbnail strings. A separate likeSize counter carries the like count.
 * like and unlike adjust the flag, the counter and the list locally, then send the request through
 * Photos with the caller's callback. getTime gives an interval text through DateHelper.
 */
package cn.alveria.library.model;

import android.content.Context;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.common.Session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhotosFeedsModel {

    @Expose
    private String logo;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    @SerializedName("shop_name")
    private String shopName;
    /**
     * Thumbnail strings of likers, newest first after like(); it can be longer or shorter than
     * likeSize, since only likeSize feeds getLikeCount.
     */
    @Expose
    private List<String> like = new ArrayList<String>();
    @Expose
    private String id;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * getLikeCount, like and unlike unbox this counter, so they need the key to be present in the
     * response.
     */
    @Expose
    @SerializedName("like_size")
    private Integer likeSize;
    @Expose
    @SerializedName("comment_size")
    private Integer commentSize;
    @Expose
    private String room;
    @Expose
    private List<String> photos = new ArrayList<String>();
    @Expose
    private List<String> thumb2s = new ArrayList<String>();
    @Expose
    private String desc;
    @Expose
    private String mid;
    @Expose
    @SerializedName("has_liked")
    private Boolean hasLiked;
    @Expose
    private Integer time;
    @Expose
    private List<Img> imgs = new ArrayList<Img>();


    public Boolean getHasLiked() {
        return hasLiked == null ? false : hasLiked;
    }

    public int getLikeCount() {
        return likeSize;
    }

    /**
     * Raises the counter by one and puts the user's own thumbnail at index 0, before the request
     * is sent.
     */
    public void like(Context context,Callback<SimpleDataModel> callback){
        hasLiked = true;
        likeSize++;
        like.add(0, Login.getLogoThumb());
        Photos.like(context, getId(), Login.getUserId(), callback);
    }

    /**
     * Lowers the counter by one even when no list entry matches. It then removes only the first
     * thumbnail that contains the user's head logo id; the break stops the loop right after the
     * removal.
     */
    public void unlike(Context context, Callback<SimpleDataModel> callback ) {
        hasLiked = false;
        likeSize--;
        for (int i = 0; i < like.size(); i++) {
            String url = like.get(i);
            if (url.contains(Login.getHeadLogoId())) {
                like.remove(i);
                break;
            }
        }
        Photos.dislike(context, getId(), Login.getUserId(), callback);
    }

    /**
     * Unboxes commentSize, so the key must be present.
     */
    public int getCommentSize() {
        return commentSize;
    }

    public String getTime() {
        return DateHelper.getIntervalTime(time);
    }

    public boolean isPostByMe(){
        return userId.equals(Session.getId());
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoom() {
        return room;
    }

    public String getDesc() {
        return desc;
    }

    public String getMid() {
        return mid;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public List<String> getLike() {
        return like;
    }

    /**
     * Replaces the list object, and later calls to like and unlike change whatever list was set
     * here.
     */
    public void setLike(List<String> like) {
        this.like = like;
    }

    public String getShopName() {
        return shopName;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getThumb2s() {
        return thumb2s;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    /**
     * One image, as a full photo string and a thumbnail string.
     */
    public static class Img {
        @Expose
        private String photo;
        @Expose
        private String thumb;

        public String getPhoto() {
            return photo;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * A comment with id, name, txt and a string t.
     */
    public static class Comment {
        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private String txt;
        @Expose
        private String t;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTxt() {
            return txt;
        }

        public String getT() {
            return t;
        }
    }

}

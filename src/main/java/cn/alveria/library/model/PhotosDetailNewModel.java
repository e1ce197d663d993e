/*
 * Holds the detail of one photo post as Gson reads it from JSON, with its images, likers and
 * comments as nested types. like and unlike first change the local state (the liked flag and the
 * liker list) and then send the request through Photos, passing the caller's callback on. getLike
 * derives a list of liker thumbnails from that list and keeps it in likeLogos. like and unlike
 * reset likeLogos to null, so the next read rebuilds it from the changed list. Integer times
 * become display text through DateHelper: getTime for the post, getIntervalTime for each comment.
 */
package cn.alveria.library.model;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.common.Session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhotosDetailNewModel {

    /**
     * Boxed, so it is null when the key is absent; isBlacked and isBlack turn null into false, as
     * getHasLiked does for hasLiked.
     */
    @Expose
    @SerializedName("be_blacked")
    private Boolean beBlacked;
    @Expose
    private Boolean black;
    @Expose
    private String desc;
    @Expose
    private String id;
    @Expose
    @SerializedName("shop_name")
    private String shopName;
    @Expose
    private String room;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    private Integer time;
    /**
     * Starts as an empty list, so a response without the key still gives callers a list to
     * iterate; imgs, like and comment all follow this.
     */
    @Expose
    private List<PhotosDetailNewModel.Img> imgs = new ArrayList<PhotosDetailNewModel.Img>();
    @Expose
    private List<PhotosDetailNewModel.Like> like = new ArrayList<PhotosDetailNewModel.Like>();
    @Expose
    private List<Comment> comment = new ArrayList<Comment>();
    @Expose
    @SerializedName("has_liked")
    private Boolean hasLiked;

    private List<String> likeLogos;

    public Boolean isBlack() {
        return black == null ? false : black;
    }

    public Boolean isBlacked() {
        return beBlacked == null ? false : beBlacked;
    }

    public Boolean getHasLiked() {
        return hasLiked == null ? false : hasLiked;
    }

    /**
     * Builds the list once from the like entries, in their order, and returns the same list until
     * it is reset. For likers with thumbnails "a" and "b" it gives ["a", "b"]; a liker with no
     * thumbnail adds null.
     */
    public List<String> getLike() {
        if (likeLogos == null) {
            likeLogos = new ArrayList<>();
            for (Like user : like) {
                likeLogos.add(user.getLogoThumb());
            }
        }
        return likeLogos;
    }

    /**
     * getLike never returns null here, so this is always the size of the cached thumbnail list,
     * and it builds that list first if needed.
     */
    public int getLikeCount() {
        return getLike() == null ? 0 : likeLogos.size();
    }

    /**
     * The new Like carries only the current user's thumbnail. It goes in at index 0 so the user
     * shows first, and clearing likeLogos makes the next getLike include it. All of this happens
     * before the request is sent.
     */
    public void like(Context context, Callback<SimpleDataModel> callback) {
        hasLiked = true;
        Like user = new Like();
        user.setLogoThumb(Login.getLogoThumb());
        like.add(0, user);
        likeLogos = null;
        Photos.like(context, getId(), Login.getUserId(), callback);
    }

    /**
     * Removes at most one liker: the first whose thumbnail contains Login.getHeadLogoId(). If no
     * entry matches, or the id is null, the list stays as it is, but hasLiked is still cleared and
     * the request is still sent.
     */
    public void unlike(Context context, Callback<SimpleDataModel> callback) {
        hasLiked = false;
        for (int i = 0; i < like.size(); i++) {
            Like user = like.get(i);
            // The emptiness and null checks come before contains is called. The break right after
            // remove means the index shift caused by removal never affects the loop.
            if (!TextUtils.isEmpty(user.getLogoThumb()) && Login.getHeadLogoId() != null && user.getLogoThumb().contains(Login.getHeadLogoId())) {
                like.remove(i);
                break;
            }
        }
        likeLogos = null;
        Photos.dislike(context, getId(), Login.getUserId(), callback);
    }

    /**
     * Passes the post id, comment id and isHide string straight to Photos; the local comment list
     * is not changed.
     */
    public void hideComment(Context context, String commentId, String isHide, Callback<String> callback) {
        Photos.hideComment(context, getId(), commentId, isHide, callback);
    }

    public String getTime() {
        return DateHelper.getTime(time);
    }

    /**
     * Calls equals on userId, so userId must have been read from the response.
     */
    public boolean isPostByMe(){
        return userId.equals(Session.getId());
    }

    public String getDesc() {
        return desc;
    }

    public String getRoom() {
        return room;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getShopName() {
        return shopName;
    }

    public List<PhotosDetailNewModel.Img> getImgs() {
        return imgs;
    }

    public List<PhotosDetailNewModel.Comment> getComment() {
        return comment;
    }

    /**
     * One image of the post, given as a thumbnail string and a full photo string.
     */
    public static class Img {
        @Expose
        private String thumb;
        @Expose
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * One liker. setLogoThumb is package-private so that like() can build an entry holding only
     * the current user's thumbnail.
     */
    public static class Like {
        @Expose
        private String t;
        @Expose
        private String name;
        @Expose
        private String id;
        @Expose
        private String logo;
        @Expose
        @SerializedName("logo_thumb")
        private String logoThumb;
        @Expose
        @SerializedName("logo_thumb2")
        private String logoThumb2;

        public String getT() {
            return t;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoThumb() {
            return logoThumb;
        }

        void setLogoThumb(String logoThumb) {
            this.logoThumb = logoThumb;
        }

        public String getLogoThumb2() {
            return logoThumb2;
        }
    }

    /**
     * One comment; rid and rname are present when it replies to another comment.
     */
    public static class Comment {
        @Expose
        @SerializedName("be_blacked")
        private Boolean beBlacked;
        @Expose
        private Boolean black;
        @Expose
        private String rid;
        @Expose
        private String rname;
        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private Integer cait;
        @Expose
        private String txt;
        @Expose
        private String logo;
        @Expose
        @SerializedName("logo_thumb")
        private String logoThumb;
        @Expose
        @SerializedName("logo_thumb2")
        private String logoThumb2;

        public Boolean isBlack() {
            return black == null ? false : black;
        }

        public Boolean isBlacked() {
            return beBlacked == null ? false : beBlacked;
        }

        /**
         * True for any non-empty rid; a null or empty rid means the comment replies to no one.
         */
        public boolean hasRecomment() {
            return !TextUtils.isEmpty(rid);
        }

        /**
         * Formats cait as an interval through DateHelper, unlike the post's getTime, which uses
         * DateHelper.getTime.
         */
        public String getTime() {
            return DateHelper.getIntervalTime(cait);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTxt() {
            return txt;
        }

        public String getRid() {
            return rid;
        }

        public String getRname() {
            return rname;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoThumb() {
            return logoThumb;
        }

        public String getLogoThumb2() {
            return logoThumb2;
        }
    }

    /**
     * Carries the id, name, txt and reply fields (rid, rname) that Comment has, plus a string t,
     * with no logos or block flags.
     */
    public static class Com {
        @Expose
        private String rname;
        @Expose
        private String id;
        @Expose
        private String name;
        @Expose
        private String t;
        @Expose
        private String rid;
        @Expose
        private String txt;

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

        public String getRid() {
            return rid;
        }

        public String getRname() {
            return rname;
        }
    }


}

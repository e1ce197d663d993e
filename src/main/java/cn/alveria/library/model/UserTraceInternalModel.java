/*
 * Describes the JSON of a footprint response for Gson: a photo count plus a list of Datum entries.
 * Each Datum is a visit to a shop, with its times, its shop type and the Photo posts made there,
 * and each post holds like data and Img pairs of photo and thumbnail. UserTraceModel wraps these
 * objects instead of copying them, so the few setters on Photo are how like and unlike changes
 * reach the data the list shows. List fields start as empty ArrayLists, so a response that omits a
 * list key leaves an empty list rather than null.
 */
package cn.alveria.library.model;

import cn.alveria.library.api.Shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹响应内部结构，建议不要直接使用此实体
 */
public class UserTraceInternalModel {

    @Expose
    private Integer pcount;
    /**
     * Starts empty, though UserTraceModel's constructor still checks it for null before flattening
     * it.
     */
    @Expose
    private List<UserTraceInternalModel.Datum> data = new ArrayList<>();

    /**
     *
     * @return
     * The pcount
     */
    public Integer getPcount() {
        return pcount;
    }

    /**
     *
     * @return
     * The data
     */
    public List<UserTraceInternalModel.Datum> getData() {
        return data;
    }

    /**
     * One footprint entry, which UserTraceModel turns into one list row, or into one row per photo
     * when photos is non-empty.
     */
    public static class Datum {

        @Expose
        private String id;
        /**
         * time holds strings and timei holds an integer; UserTraceModel formats its date and time
         * from timei.
         */
        @Expose
        private List<String> time = new ArrayList<String>();
        @Expose
        private String shop;
        @Expose
        @SerializedName("shop_id")
        private Integer shopId;
        @Expose
        private Shop.Type type;
        @Expose
        private List<UserTraceInternalModel.Photo> photos = new ArrayList<>();
        @Expose
        private Integer timei;

        /**
         *
         * @return
         * The id
         */
        public String getId() {
            return id;
        }

        /**
         *
         * @return
         * The time
         */
        public List<String> getTime() {
            return time;
        }

        /**
         *
         * @return
         * The shop
         */
        public String getShop() {
            return shop;
        }

        /**
         *
         * @return
         * The shopId
         */
        public Integer getShopId() {
            return shopId;
        }

        /**
         *
         * @return
         * The type
         */
        public Shop.Type getType() {
            // A missing type falls back to Shop.Type.OTHER, so callers get a non-null type.
            return type == null ? Shop.Type.OTHER : type;
        }

        /**
         *
         * @return
         * The photos
         */
        public List<UserTraceInternalModel.Photo> getPhotos() {
            return photos;
        }

        /**
         *
         * @return
         * The timei
         */
        public Integer getTimei() {
            return timei;
        }

    }

    /**
     * One photo post at a footprint; hasLiked, likeSize and like are the fields that
     * UserTraceModel.Photo changes in place on like and unlike, before the request is sent.
     */
    public static class Photo {

        @Expose
        private String id;
        @Expose
        private String mid;
        @Expose
        private String room;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("user_name")
        private String userName;
        /**
         * Typed as Object, so Gson keeps whatever JSON shape arrives here, such as a map, list,
         * string or number, with no fixed schema.
         */
        @Expose
        private Object qq;
        /**
         * 标识是否分享到微博
         */
        @Expose
        private Boolean weibo;
        /**
         * 图片描述
         */
        @Expose
        private String desc;
        @Expose
        @SerializedName("like_size")
        private Integer likeSize;
        @Expose
        @SerializedName("shop_name")
        private String shopName;
        @Expose
        private Integer time;
        @Expose
        @SerializedName("comment_size")
        private Integer commentSize;
        @Expose
        private String logo;
        @Expose
        @SerializedName("logo_thumb2")
        private String logoThumb2;
        /**
         * UserTraceModel.Photo inserts the current user's logo thumbnail at index 0 on like and
         * removes the first entry that contains the user's head logo id on unlike, so this list is
         * edited in place.
         */
        @Expose
        private List<String> like = new ArrayList<String>();
        @Expose
        @SerializedName("has_liked")
        private Boolean hasLiked;
        @Expose
        private List<String> photos = new ArrayList<String>();
        @Expose
        private List<String> thumb2s = new ArrayList<String>();
        /**
         * Each Img pairs a full photo with its thumbnail; UserTraceModel.Photo.getImages wraps
         * them as one Image per Img.
         */
        @Expose
        private List<UserTraceInternalModel.Img> imgs = new ArrayList<>();

        /**
         *
         * @return
         * The hasLiked
         */
        public Boolean getHasLiked() {
            return hasLiked;
        }

        /**
         *
         * @param hasLiked
         * The hasLiked
         */
        public void setHasLiked(Boolean hasLiked) {
            this.hasLiked = hasLiked;
        }

        /**
         *
         * @return
         * The id
         */
        public String getId() {
            return id;
        }

        /**
         *
         * @return
         * The userName
         */
        public String getUserName() {
            return userName;
        }

        /**
         *
         * @return
         * The userId
         */
        public String getUserId() {
            return userId;
        }

        /**
         *
         * @return
         * The room
         */
        public String getRoom() {
            return room;
        }

        /**
         *
         * @return
         * The desc
         */
        public String getDesc() {
            // Returns "" for a missing description so a view can set it directly.
            return desc == null ? "" : desc;
        }

        /**
         *
         * @return
         * The weibo
         */
        public Boolean getWeibo() {
            return weibo;
        }

        /**
         *
         * @return
         * The qq
         */
        public Object getQq() {
            return qq;
        }

        /**
         *
         * @return
         * The mid
         */
        public String getMid() {
            return mid;
        }

        /**
         *
         * @return
         * The logo
         */
        public String getLogo() {
            return logo;
        }

        /**
         *
         * @return
         * The logoThumb2
         */
        public String getLogoThumb2() {
            return logoThumb2;
        }

        /**
         *
         * @return
         * The likeSize
         */
        public Integer getLikeSize() {
            return likeSize;
        }

        /**
         *
         * @param likeSize
         * The likeSize
         */
        public void setLikeSize(Integer likeSize) {
            // like and unlike call this with the old count plus or minus one; they unbox the old
            // value first, so it must be non-null at that point.
            this.likeSize = likeSize;
        }

        /**
         *
         * @return
         * The like
         */
        public List<String> getLike() {
            return like;
        }

        /**
         *
         * @param like
         * The like
         */
        public void setLike(List<String> like) {
            // Replaces the list reference itself, so later edits through getLike act on the new
            // list.
            this.like = like;
        }

        /**
         *
         * @return
         * The commentSize
         */
        public Integer getCommentSize() {
            return commentSize;
        }

        /**
         *
         * @return
         * The time
         */
        public Integer getTime() {
            return time;
        }

        /**
         *
         * @return
         * The shopName
         */
        public String getShopName() {
            return shopName;
        }

        /**
         *
         * @return
         * The photos
         */
        public List<String> getPhotos() {
            return photos;
        }

        /**
         *
         * @return
         * The thumb2s
         */
        public List<String> getThumb2s() {
            return thumb2s;
        }

        /**
         *
         * @return
         * The imgs
         */
        public List<UserTraceInternalModel.Img> getImgs() {
            return imgs;
        }


    }

    /**
     * One photo and its thumbnail, read through UserTraceModel.Image.
     */
    public static class Img {

        @Expose
        private String photo;

        @Expose
        private String thumb;

        /**
         * @return The photo
         */
        public String getPhoto() {
            return photo;
        }

        /**
         * @return The thumb
         */
        public String getThumb() {
            return thumb;
        }
    }
}

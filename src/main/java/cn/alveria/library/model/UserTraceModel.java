/*
 * Flattens a footprint response into one list of rows for a timeline view. Each
 * UserTraceInternalModel.Datum becomes either one Trace without a photo or one Trace per photo,
 * and only the first of those carries the date label. Trace, Photo and Image wrap the internal
 * objects rather than copying them, so like and unlike on a Photo change the shared data in place
 * and then send the request through Photos.
 */
package cn.alveria.library.model;

import android.content.Context;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Footprints;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.Shop;
import cn.alveria.library.common.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户足迹，形式类似时间轴列表。
 */
public class UserTraceModel {

    private List<UserTraceModel.Trace> mData = new ArrayList<>();

    public UserTraceModel(final UserTraceInternalModel data) {
        List<UserTraceInternalModel.Datum> traceData = data.getData();
        if (traceData != null) {
            parseTrace(traceData);
        }
    }

    /**
     * 主要是为了方便view的使用，对数据结构进行了调整。
     */
    private void parseTrace(List<UserTraceInternalModel.Datum> traceData) {
        // Input order is kept. Example: a Datum A with 3 photos followed by a Datum B with none
        // gives four Traces: A photo 0 labelled, A photos 1 and 2 unlabelled, then B labelled with
        // no photo.
        for (UserTraceInternalModel.Datum data : traceData) {
            List<UserTraceInternalModel.Photo> photoData = data.getPhotos();
            if (photoData == null || photoData.size() == 0) {
                mData.add(new Trace(data));
            } else {
                for (int i = 0; i < photoData.size(); i++) {
                    UserTraceInternalModel.Photo photo = photoData.get(i);
                    if (i == 0) {
                        mData.add(new Trace(data, photo, true));
                    } else {
                        mData.add(new Trace(data, photo, false));
                    }
                }
            }

        }

    }

    public List<UserTraceModel.Trace> getData() {
        return mData;
    }

    public static class Trace {

        private UserTraceInternalModel.Datum data;
        /**
         * 展示日期
         */
        private Boolean needLabel;
        /**
         * 展示照片
         */
        private Boolean hasPhoto;

        private UserTraceModel.Photo photo;

        /**
         * Used for a footprint with no photos: it shows the date label and leaves photo null, so
         * callers check hasPhoto before getPhoto.
         */
        public Trace(final UserTraceInternalModel.Datum data) {
            this.data = data;
            this.needLabel = true;
            this.hasPhoto = false;
        }

        /**
         * Built once per photo; the caller passes needLabel as true only for a Datum's first
         * photo, so the date label shows once per footprint.
         */
        public Trace(final UserTraceInternalModel.Datum data,
                     UserTraceInternalModel.Photo photo, boolean needLabel) {
            this.data = data;
            this.needLabel = needLabel;
            this.hasPhoto = true;
            this.photo = new UserTraceModel.Photo(photo);
        }

        /**
         * Deletes by the Datum's footprint id, so every Trace built from the same Datum deletes
         * the same footprint.
         */
        public void delete(Context context, final Callback<String> cb) {
            Footprints.delete(context, getId(), cb);
        }

        public boolean needLabel() {
            return this.needLabel;
        }

        public boolean hasPhoto() {
            return this.hasPhoto;
        }

        public String getId() {
            return data.getId();
        }

        public String getShopId() {
            // Concatenating with "" turns the Integer into a String; a null shop id becomes the
            // text "null".
            return data.getShopId() + "";
        }

        public String getShopName() {
            return data.getShop();
        }

        public Shop.Type getShopType() {
            return data.getType() == null ? Shop.Type.OTHER : data.getType();
        }

        public String getTime() {
            return DateHelper.getTime(data.getTimei());
        }

        public String getDate() {
            return DateHelper.getDate(data.getTimei());
        }

        public UserTraceModel.Photo getPhoto() {
            return photo;
        }

    }

    public static class Photo {

        private UserTraceInternalModel.Photo data;

        public Photo(UserTraceInternalModel.Photo data) {
            this.data = data;
        }

        /**
         * Updates local state before the request so the view can show the like at once: it marks
         * the photo liked, adds one to likeSize (which must be non-null) and puts the user's logo
         * thumbnail first in the like list.
         */
        public void like(Context context, Callback<SimpleDataModel> cb) {
            data.setHasLiked(true);
            data.setLikeSize(data.getLikeSize() + 1);
            getLikes().add(0, Login.getLogoThumb());
            Photos.like(context, getId(), Login.getUserId(), cb);
        }

        public void unlike(Context context, Callback<SimpleDataModel> cb) {
            data.setHasLiked(false);
            data.setLikeSize(data.getLikeSize() - 1);
            // Removes only the first like entry whose text contains the user's head logo id, then
            // stops; if there is no head logo id, nothing is removed. Example: likes ["a/xyz_t",
            // "b/abc_t"] with head logo id "abc" removes index 1.
            for (int i = 0; i < getLikes().size(); i++) {
                String url = getLikes().get(i);
                if (Login.getHeadLogoId() != null &&
                        url.contains(Login.getHeadLogoId())) {
                    getLikes().remove(i);
                    break;
                }
            }
            Photos.dislike(context, getId(), Login.getUserId(), cb);
        }

        public String getId() {
            return data.getId();
        }

        public String getDesc() {
            return data.getDesc();
        }

        /**
         * Unboxes the stored Boolean, so hasLiked must be non-null; getLikeCount and
         * getCommentSize unbox in the same way.
         */
        public boolean getHasLiked() {
            return data.getHasLiked();
        }

        /**
         * Builds a new list on each call, one Image per Img; a null or empty imgs gives an empty
         * list, never null.
         */
        public List<Image> getImages() {
            List<Image> ret = new ArrayList<>();
            List<UserTraceInternalModel.Img> imgs = data.getImgs();
            if (imgs == null || imgs.size() == 0) {
                return ret;
            } else {
                for (UserTraceInternalModel.Img img : imgs) {
                    ret.add(new Image(img));
                }
                return ret;
            }
        }

        public int getLikeCount() {
            return data.getLikeSize();
        }

        public List<String> getLikes() {
            return data.getLike();
        }

        public void setLikes(List<String> likes) {
            data.setLike(likes);
        }

        public int getCommentSize() {
            return data.getCommentSize();
        }

    }

    public static class Image {

        private UserTraceInternalModel.Img data;

        public Image(UserTraceInternalModel.Img data) {
            this.data = data;
        }

        /**
         * @return The photo
         */
        public String getPhoto() {
            return data.getPhoto();
        }

        /**
         * @return The thumb
         */
        public String getThumb() {
            return data.getThumb();
        }

    }

}

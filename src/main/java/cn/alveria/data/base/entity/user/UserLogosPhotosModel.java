/*
 * Describes one profile photo with its full image and two thumbnail URLs. The two static
 * transforms turn avatar lists, from either another user's basic info or the user's own info, into
 * this shape. They build the thumbnails by appending "-small" and "-thumb" to the image URL. Every
 * field carries @Expose, so it is included when Gson is set to require that annotation.
 */
package cn.alveria.data.base.entity.user;

import cn.alveria.data.base.entity.account.UserSelfInfoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserLogosPhotosModel {

    /**
     * id holds the avatar sid after a transform. userId is never set by either transform and stays
     * null.
     */
    @Expose
    private String id;
    @SerializedName(value = "user_id")
    @Expose
    private String userId;
    @Expose
    private String logo;
    @SerializedName(value = "logo_thumb")
    @Expose
    private String logoThumb;
    @SerializedName(value = "logo_thumb2")
    @Expose
    private String logoThumb2;


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }

    public String getLogoThumb2() {
        return logoThumb2;
    }

    public void setLogoThumb2(String logoThumb2) {
        this.logoThumb2 = logoThumb2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns a new list in input order, empty when avatars is null; elements must be non-null.
     * Unlike FriendsInfoModel, the suffix is added to every image regardless of host, so an img of
     * "a" gives "a-small" and "a-thumb".
     */
    public static List<UserLogosPhotosModel> transformOtherPhotos(List<UserInfoBasicModel.User.Avatar> avatars) {
        List<UserLogosPhotosModel> models = new ArrayList<>();
        if (avatars != null) {
            for (UserInfoBasicModel.User.Avatar avatar : avatars) {
                UserLogosPhotosModel photosModel = new UserLogosPhotosModel();
                photosModel.setId(avatar.getAvatarSid());
                photosModel.setLogo(avatar.getImg());
                photosModel.setLogoThumb(avatar.getImg() + "-small");
                photosModel.setLogoThumb2(avatar.getImg() + "-thumb");
                models.add(photosModel);
            }
        }
        return models;
    }

    /**
     * Same mapping as transformOtherPhotos, for the self-info avatar type; keep the two in step
     * when changing either.
     */
    public static List<UserLogosPhotosModel> transformSelfPhotos(List<UserSelfInfoModel.User.Avatar> avatars) {
        List<UserLogosPhotosModel> models = new ArrayList<>();
        if (avatars != null) {
            for (UserSelfInfoModel.User.Avatar avatar : avatars) {
                UserLogosPhotosModel model = new UserLogosPhotosModel();
                model.setId(avatar.getAvatarSid());
                model.setLogo(avatar.getImg());
                model.setLogoThumb(avatar.getImg() + "-small");
                model.setLogoThumb2(avatar.getImg() + "-thumb");
                models.add(model);
            }
        }
        return models;
    }

}

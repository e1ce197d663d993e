/*
 * Static helpers that put images and state on views. loadAvatar fetches a url through Glide into
 * the avatar view's inner image, cropped to a circle. applyUserType turns a boolean into the
 * avatar's user type, and setFollowButtonImage picks one of three drawables from two flags. The
 * methods share no state and can be called in any order.
 */
package cn.alveria.image;

import android.widget.ImageView;

import cn.alveria.business.base.BaseResources;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.AppResources;

import com.bumptech.glide.load.Transformation;

public class ImageBindings {

    /**
     * Applies a transformation built from the Glide instance's getBitmapPool() result and falls back to a
     * placeholder drawable, then loads into the inner avatar view.
     */
    public static void loadAvatar(final UserAvatarView userAvatarView, final String url) {
        // Both the request and the bitmap pool are taken from the avatar view's context, and
        // dontAnimate shows the result without a fade.
        com.bumptech.glide.Glide.with(userAvatarView.getContext()).load(url)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(userAvatarView.getContext()).getBitmapPool())})
                .placeholder(AppResources.Drawable2.ic_user_avatar_circle_default)
                .dontAnimate().into(userAvatarView.getAvatarView());
    }

    /**
     * The flag selects one of two user type values: true sets 3 and false sets 0.
     */
    public static void applyUserType(final UserAvatarView userAvatarView, final boolean isCanuseruseridentify) {
        userAvatarView.setUserType(isCanuseruseridentify ? 3 : 0);
    }

    /**
     * Three outcomes: follow without mutual gives btn_add_normal, and follow with mutual gives
     * btn_mutualconcern_normal. When follow is false the result is btn_addfriend whatever mutual
     * is, so (false, true) also gives btn_addfriend.
     */
    public static void setFollowButtonImage(ImageView imageView, boolean isFollowEnabled, boolean isMutualEnabled) {
        if (isFollowEnabled && !isMutualEnabled) {
            imageView.setImageResource(BaseResources.Drawable.btn_add_normal);
        } else if (isFollowEnabled && isMutualEnabled) {
            imageView.setImageResource(BaseResources.Drawable.btn_mutualconcern_normal);
        } else {
            imageView.setImageResource(BaseResources.Drawable.btn_addfriend);
        }
    }
}

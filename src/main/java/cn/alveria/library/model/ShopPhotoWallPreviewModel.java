package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The latest photos of a shop's wall (shop/photo_wall_preview), as image URLs.
 */
public class ShopPhotoWallPreviewModel extends AbstractDataModel {

    @Expose
    private List<String> photos;

    public List<String> getPhotos() {
        return photos;
    }
}

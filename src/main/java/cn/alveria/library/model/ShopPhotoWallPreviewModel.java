package cn.alveria.library.model;

public class ShopPhotoWallPreviewModel extends AbstractDataModel {
}

package cn.alveria.library.model;

public class ShopMenuModel extends AbstractDataModel {
}

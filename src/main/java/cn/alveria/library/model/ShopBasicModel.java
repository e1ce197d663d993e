package cn.alveria.library.model;

public class ShopBasicModel extends AbstractDataModel {
}

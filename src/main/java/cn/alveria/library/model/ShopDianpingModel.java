package cn.alveria.library.model;

public class ShopDianpingModel extends AbstractDataModel {
}

package cn.alveria.library.model;

public class ShopTopicsModel extends AbstractDataModel {
}

package cn.alveria.library.model;

public class Version31AdsModel extends AbstractDataModel {
}

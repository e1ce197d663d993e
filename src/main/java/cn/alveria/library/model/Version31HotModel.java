package cn.alveria.library.model;

public class Version31HotModel extends AbstractDataModel {
}

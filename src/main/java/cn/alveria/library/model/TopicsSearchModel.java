package cn.alveria.library.model;

public class TopicsSearchModel extends AbstractDataModel {
}

package cn.alveria.library.model;

public class PostsShowModel extends AbstractDataModel {
}

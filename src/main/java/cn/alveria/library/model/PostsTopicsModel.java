package cn.alveria.library.model;

public class PostsTopicsModel extends AbstractDataModel {
}

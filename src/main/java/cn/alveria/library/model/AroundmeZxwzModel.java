package cn.alveria.library.model;

/**
 * A place of the aroundme/zxwz list.
 */
public class AroundmeZxwzModel {
}

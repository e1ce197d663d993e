package cn.alveria.library.model;

/**
 * A hot user around the user (aroundme/hot_users).
 */
public class AroundmeHotUsersModel {
}

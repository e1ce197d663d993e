package cn.alveria.library.model;

/**
 * A user around the user (aroundme/users).
 */
public class AroundmeUsersModel {
}

package cn.alveria.data.entity.shop;

/**
 * Users checked in at a shop; the site screen's part adds the fields it reads.
 */
public class CheckinUsersModel {

    /** One checked-in user. */
    public static class UsersEntity {
    }
}

package cn.alveria.data.base.entity.user;

/**
 * The same record as cn.alveria.data.entity.user.UserInfoSearchModel.
 */
public class UserInfoSearchModel extends cn.alveria.data.entity.user.UserInfoSearchModel {
}

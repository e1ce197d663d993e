package cn.alveria.data.base.entity.user;

/**
 * The same record as cn.alveria.data.entity.user.UserInfoBasicModel.
 */
public class UserInfoBasicModel extends cn.alveria.data.entity.user.UserInfoBasicModel {
}

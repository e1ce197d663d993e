package cn.alveria.data.entity.user;

/**
 * A friend record as the user API sends it; same record as data.base.entity.user.FriendsInfoModel.
 */
public class FriendsInfoModel extends cn.alveria.data.base.entity.user.FriendsInfoModel {
}

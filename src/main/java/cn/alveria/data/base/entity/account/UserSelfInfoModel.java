package cn.alveria.data.base.entity.account;

/**
 * The same record as cn.alveria.data.entity.account.UserSelfInfoModel.
 */
public class UserSelfInfoModel extends cn.alveria.data.entity.account.UserSelfInfoModel {
}

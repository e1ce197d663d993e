package cn.alveria.data.entity.user;

/**
 * One of the user's photos; the same record as data.base.entity.user.UserLogosPhotosModel.
 */
public class UserLogosPhotosModel extends cn.alveria.data.base.entity.user.UserLogosPhotosModel {
}

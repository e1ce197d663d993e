package cn.alveria.data.base.entity.user;

import android.support.annotation.Keep;

//用户与本人之间的关系
@Keep
public enum UserRelation {
    //陌生人
    STRANGER,
    //我已关注
    FOLLOW,
    //被关注
    FAN,
    //互相关注
    FRIEND
}

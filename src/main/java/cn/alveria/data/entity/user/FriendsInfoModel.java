package cn.alveria.data.entity.user;

/**
 * A friend record as the user API sends it; same record as data.base.entity.user.FriendsInfoModel.
 */
public class FriendsInfoModel extends cn.alveria.data.base.entity.user.FriendsInfoModel {

    /** When the relation was made (ms), as the blacklist shows it. */
    private long time;

    public boolean isMasterUser() {
        return getMaster() != 0;
    }

    public long getTime() {
        return time;
    }
}

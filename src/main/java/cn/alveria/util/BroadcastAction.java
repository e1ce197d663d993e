/*
 * Holds the action strings for broadcasts inside the app; senders and receivers must use the same
 * constant, since actions are matched as exact strings.
 */
package cn.alveria.util;

/**
 * 广播的Action
 */
public class BroadcastAction {

    public static final String ACTION_LOGOUT = "logout";

    public static final String REGISTER_SUCCESS = "registerSuccess";

    public static final String ACTION_REFRESH_MESSAGE_CENTER = "refreshMessageCenter";

    public static final String ACTION_LOGIN = "login";

    public static final String ACTION_LOGIN_CONFLICTS = "loginConflicts";

    public static final String ACTION_ACCOUNT_BLOCKED = "accountBlocked";

    public static final String ACTION_LOGIN_SUCCESS = "loginSuccess";
}

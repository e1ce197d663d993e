package cn.alveria.domain.account;

/**
 * Where the network and chat layers report a login state change (0 signed out, 2 session expired,
 * 3 blocked).
 */
public interface LoginStateCallback {

    void setState(int state);

    void onStateChanged(int state);
}

/*
 * Read access to a login's token, open id, platform and expiry.
 */
package cn.alveria.component.thirdparty;

public interface LoginUser {

    String getToken();

    String getOpenId();

    Platform getPlatform();

    String getExpiresIn();
}

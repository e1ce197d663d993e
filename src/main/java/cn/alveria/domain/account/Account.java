package cn.alveria.domain.account;

/**
 * The signed-in session: the user's sid and the token the server issued for it.
 */
public class Account {

    private final String sid;
    private final String token;

    public Account(String sid, String token) {
        this.sid = sid;
        this.token = token;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token is what the server takes as authorization (header and web cookie).
     */
    public String getAuthorization() {
        return token;
    }

    public String getSessionId() {
        return token;
    }
}

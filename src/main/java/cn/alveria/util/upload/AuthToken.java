/*
 * Holds an upload token and a local expiry time, fixed at construction as the current clock in
 * milliseconds plus the given lifetime.
 */
package cn.alveria.util.upload;

public class AuthToken {

    private String token;
    private long expiresAt;

    public AuthToken(String token, long expireIn) {
        this.token = token;
        // Ten is taken off the lifetime. A result of 0 or less, such as expireIn 5, falls back to
        // 719999990.
        long time = expireIn - 10;
        if (time <= 0) time = 719999990L;
        expiresAt = System.currentTimeMillis() + time;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }
}

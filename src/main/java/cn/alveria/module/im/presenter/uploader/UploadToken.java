/*
 * Holds an upload token with an absolute expiry in epoch milliseconds, checked against the clock.
 */
package cn.alveria.module.im.presenter.uploader;

public class UploadToken {

    private String token;
    private long expireAt;

    public UploadToken(String token) {
        this(token, 720000000); // 200 hours
    }

    public UploadToken(String token, long expireIn) {
        this.token = token;
        expireIn -= 10; // subtract a small margin
        // expireIn 3600000 gives expiry at now plus 3599990; 10 or less falls back to 719999990.
        this.expireAt = System.currentTimeMillis() + (expireIn <= 0 ? 720000000 - 10 : expireIn);
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expireAt;
    }

}

// Stand-in for kale.sharelogin.LoginListener (ShareLoginLib, JitPack-only): the outcome of a third-party sign-in.
package kale.sharelogin;

public class LoginListener {
    public void onReceiveToken(String openId, String token, long expiresIn, String rawData) {
    }

    public void onError(String message) {
    }

    public void onCancel() {
    }
}

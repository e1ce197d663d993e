// Stand-in for kale.sharelogin.ShareListener (ShareLoginLib, JitPack-only): the outcome of a share.
package kale.sharelogin;

public class ShareListener {
    public void onSuccess() {
    }

    public void onError(String message) {
    }

    public void onCancel() {
    }
}

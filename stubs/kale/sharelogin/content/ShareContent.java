// Stand-in for kale.sharelogin.content.ShareContent (ShareLoginLib, JitPack-only): what a share sends.
package kale.sharelogin.content;

public interface ShareContent {
}

// Stand-in for kale.sharelogin.weibo.WeiBoPlatform (ShareLoginLib, JitPack-only): names the Weibo platform in ShareLoginLib.isAppInstalled.
package kale.sharelogin.weibo;

public class WeiBoPlatform {
}

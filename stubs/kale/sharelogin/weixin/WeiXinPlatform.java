// Stand-in for kale.sharelogin.weixin.WeiXinPlatform (ShareLoginLib, JitPack-only): names the WeChat platform in ShareLoginLib.isAppInstalled.
package kale.sharelogin.weixin;

public class WeiXinPlatform {
}

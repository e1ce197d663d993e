package cn.alveria.component.thirdparty;

/**
 * Login and share on the named platforms; results arrive through ShareCallback.
 */
public interface ShareService {

    /**
     * 微信登录
     *
     * @param callback 登录回调， 可以获得{@link LoginUser}
     */
    void loginWeixin(ShareCallback<LoginUser> callback);

    /**
     * 微信分享给好友
     *
     * @param title      标题
     * @param desc       内容
     * @param target     跳转目标地址
     * @param logoUrl    logo图片的地址
     * @param callback   分享回调， 可以获得{@link LoginUser}
     */
    void shareToWeixinFriend(String title, String desc, String target, String logoUrl,
                             ShareCallback<LoginUser> callback);

    /**
     * 分享到微信朋友圈
     *
     * @param title      标题
     * @param target     跳转目标地址
     * @param logoUrl    logo图片的地址
     * @param callback   分享回调， 可以获得{@link LoginUser}
     */
    void shareToWeixinMoments(String title, String target, String logoUrl, ShareCallback<LoginUser> callback);

    /**
     * 微信是否安装
     *
     * @return true for installed
     */
    boolean isWeixinInstalled();

    /**
     * 微博登录
     *
     * @param callback 登录回调， 可以获得{@link LoginUser}
     */
    void loginWeibo(ShareCallback<LoginUser> callback);

    /**
     * 分享到微博
     *
     * @param desc      分享描述
     * @param logoUrl   logo图片地址
     * @param callback 分享回调， 可以获得{@link LoginUser}
     */
    void shareToWeibo(String desc, String urlHint, String logoUrl, ShareCallback<LoginUser> callback);

    /**
     * 微博是否安装
     *
     * @return true for installed
     */
    boolean isWeiboInstalled();

}

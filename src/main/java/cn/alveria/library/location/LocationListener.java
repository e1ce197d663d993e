package cn.alveria.library.location;

/**
 * Callbacks for one request; exactly one of succeed or failed ends it.
 */
public interface LocationListener {

    /**
     * 定位数据更新报告。
     * 定位到数据但尚未达到期望精度时回调。
     *
     * @param location 地址信息
     */
    void onLocationChanged(Loc location);

    /**
     * 到达期望精度的定位信息。
     * 仅通知一次，调用后会终止此次定位请求。
     *
     * @param location 地址信息
     */
    void onLocationSucceed(Loc location);

    /**
     * 定位超时或出错。
     *
     * @param error 失败原因
     */
    void onLocationFailed(LocError error);
}

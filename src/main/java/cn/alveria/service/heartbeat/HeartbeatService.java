package cn.alveria.service.heartbeat;

/**
 * 心跳服务接口
 *
 */
public interface HeartbeatService {

    /**
     * sendHeartbeat returns the time at which the next heartbeat should be sent, so the callback
     * decides the schedule.
     */
    interface Callback {
        /**
         * 发送心跳回调
         * @return 下一次发送心跳的时间
         */
        public long sendHeartbeat();
    }

    /**
     * 启动心跳服务
     * @param startTime 从什么时间点开始心跳
     */
    public void startHeartbeat(Callback callback, long startTime);

    /**
     * 停止心跳服务
     */
    public void stopHeartbeat(Callback callback);


}

/*
 * Starts activities for routed requests through an IntentStarter, copying the request's data and
 * flags into each intent. If a callback is given, the launcher stores it under a new request code
 * and starts for a result. When the starter later reports that code back, the callback receives
 * the result.
 */
package cn.alveria.component.router.host;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Launch activity and deliver result.
 */
public class ActivityLauncher {

    /**
     * Pending callbacks keyed by the request code that was issued for them, together with the
     * request that produced them.
     */
    private Map<Integer, Pair<Request, RouteCallback>> callbacks = new HashMap<>();
    private IntentStarter starter;
    private AtomicInteger requestCounter;

    public ActivityLauncher(IntentStarter starter) {
        this.starter = starter;
        requestCounter = new AtomicInteger();
    }

    public void deliverResult(int requestCode, int resultCode, Intent resultData) {
        // Codes this launcher never issued, or has already answered, are ignored; remove before
        // calling means each callback fires at most once.
        if (!callbacks.containsKey(requestCode)) return;
        // 首先获取数值，然后移除
        Pair<Request, RouteCallback> v = callbacks.remove(requestCode);
        v.second.onSuccess(new ActivityResult(requestCode, resultCode, resultData));
    }

    public void route(Request request, Context context, Class<?> dest, RouteCallback callback) {
        Intent intent = new Intent(context, dest);
        // 取出请求对象的参数
        intent.putExtras(request.getData());
        if (request.getFlags() != null) {
            intent.addFlags(request.getFlags());
        }

        // Without a callback no result is expected, so no code is issued and nothing is stored.
        if (callback == null) {
            starter.start(intent);
        } else {
            // Codes count up per launcher from 0, so the first result request gets 0 and the next
            // gets 1.
            int requestCode = requestCounter.getAndIncrement();
            // 这里保存回调函数到特定的Map集合里头
            callbacks.put(requestCode, new Pair<>(request, callback));
            starter.startForResult(intent, requestCode);
        }
    }
}

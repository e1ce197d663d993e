package cn.alveria.component.router;

import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.router.result.RouterResult;

/**
 * Route callback that receives the outcome through onResult; an activity result arrives as a
 * RouterResult.
 */
public abstract class RouterCallback implements RouteCallback<Object> {

    public abstract void onResult(Object result);

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ActivityResult && !(result instanceof RouterResult)) {
            result = new RouterResult((ActivityResult) result);
        }
        onResult(result);
    }
}

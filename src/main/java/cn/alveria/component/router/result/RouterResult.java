package cn.alveria.component.router.result;

import cn.alveria.component.router.host.ActivityResult;

/**
 * The activity result of a route started for a result, as RouterCallback hands it over.
 */
public class RouterResult extends ActivityResult {

    public RouterResult(ActivityResult result) {
        super(result.getRequestCode(), result.getResultCode(), result.getData());
    }
}

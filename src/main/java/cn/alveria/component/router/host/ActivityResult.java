/*
 * Holds one activity result (request code, result code and returned intent) with getters only; the
 * launcher passes it to a route callback's onSuccess.
 */
package cn.alveria.component.router.host;

import android.content.Intent;

/**
 * Activity result.
 */
// result的响应结果，只是一个bean
public class ActivityResult {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * The code the launcher issued for the request that this result answers.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("ActivityResult {");

        b.append(" ").append("requestCode").append(":").append(requestCode).append(",");
        b.append(" ").append("resultCode").append(":").append(resultCode).append(",");
        b.append(" ").append("data").append(":");
        // A null intent prints as {}. For example, codes 0 and -1 with no data give
        // "ActivityResult { requestCode:0, resultCode:-1, data:{} }".
        if (data == null) {
            b.append("{}");
        } else {
            b.append(data.toString());
        }

        b.append(" }");
        return b.toString();
    }
}

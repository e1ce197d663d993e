package cn.alveria.module.web.model;

import java.util.Map;

/**
 * The answer of Alipay's payV2: its result status ("9000" is paid).
 */
public class PayResult {
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            result = rawResult.get("resultStatus");
        }
    }

    public String getResult() {
        return result;
    }
}

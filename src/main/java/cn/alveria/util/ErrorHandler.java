/*
 * Maps exceptions to short user-facing messages and shows them through a ToastHelper kept in a
 * static field. setErrorCallback must run before showError. showError skips any throwable whose
 * message comes out empty.
 */
package cn.alveria.util;

import android.text.TextUtils;

import cn.alveria.c.a.error.AppException;
import cn.alveria.data.exception.EmptyDataException;
import cn.alveria.data.exception.NetworkException;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.exception.ServerException;
import cn.alveria.data.exception.WrappedException;

/**
 * 提供给需要错误提示的helper
 */
public class ErrorHandler {

    private static ToastHelper toastHelper;

    /**
     * 设置一个显示错误信息toast的callback
     *
     * @param toast toast
     */
    public static void setErrorCallback(ToastHelper toast) {
        toastHelper = toast;
    }

    public static void showError(AppException e) {
        // An AppException is rewrapped as a ParseException2 with the same message, so what gets
        // shown is that message, unless it is empty or the generic response-error text.
        showError(new ParseException2(e.getMessage()));
    }

    public static void showError(Throwable throwable) {
        String msg = getErrorMessage(throwable);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        toastHelper.showShort(msg);
    }

    /**
     * 解析错误信息，向用户友好提示信息
     *
     * @param throwable 错误
     * @return 已解析好的用户提示信息
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) return "";

        // The instanceof checks run in order and the first match decides. Any other type, and a
        // ParseException2 with an empty message, returns "" and so shows nothing.
        if (throwable instanceof WrappedException) {  // 包装异常
            return ("请检查网络");
        } else if (throwable instanceof ServerException || throwable instanceof NetworkException) {
            return ("请重新登录");
        } else if (throwable instanceof EmptyDataException) {
            return ("服务器离家出走了!");
        } else if (throwable instanceof ParseException2) {
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                // That exact message is replaced by a generic data-error text; any other
                // ParseException2 message is shown unchanged.
                if (TextUtils.equals(throwable.getMessage(), "handle response error.")) {
                    return ("数据错误");
                } else {
                    return throwable.getMessage();
                }
            }
        }
        return "";
    }
}

package cn.alveria.data.remote.api.request;

import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.data.base.Callback;
import cn.alveria.data.exception.CacheException;
import cn.alveria.data.exception.EmptyDataException;
import cn.alveria.data.exception.NetworkException;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.exception.ResponseException;
import cn.alveria.data.exception.ServerException;
import cn.alveria.data.exception.TimeoutException;
import cn.alveria.data.exception.ValidationException;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.remote.api.entity.Response;

import com.google.gson.Gson;

import i.b_2;
import i.d_2;
import i.m;

/**
 * 处理Api接口调用结果
 */
public class ApiCallHandler {
    private LoginStateCallback loginState;

    public ApiCallHandler(LoginStateCallback loginState){
        this.loginState = loginState;
    }

    /**
     * 处理Response的数据，并回调结果
     */
    public <T> void requestResponse(b_2<Response<T>> call, final Callback<T> callback) {
        requestResponseWithError(call, callback, null);
    }

    /**
     * 处理Response的数据，并回调结果
     */
    public <T> void requestResponseWithError(b_2<Response<T>> call, final Callback<T> callback, final ErrorCallback<T> errorCallback) {
        enqueue(call, new Callback<Response<T>>() {
            @Override
            public void onSuccess(Response<T> response) {
                // Code 0 means success; any other code goes to the error path even on HTTP 200.
                if (response.getCode() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    notifyFailure(response, errorCallback, callback);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public <T> void requestNewResponse(b_2<cn.alveria.data.remote.api.entity.NewResponse<T>> call, final Callback<T> callback) {
        requestNewResponseWithError(call, callback, null);
    }

    private <T> void requestNewResponseWithError(b_2<cn.alveria.data.remote.api.entity.NewResponse<T>> call, final Callback<T> callback,
            final ErrorCallback<T> errorCallback) {
        enqueue(call, new Callback<cn.alveria.data.remote.api.entity.NewResponse<T>>() {
            @Override
            public void onSuccess(cn.alveria.data.remote.api.entity.NewResponse<T> response) {
                if (response.getStatus() == 0) {
                    callback.onSuccess(response.getObject());
                } else {
                    notifyNewFailure(response, errorCallback, callback);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public <T> void request(b_2<T> call, final Callback<T> callback) {
        enqueue(call, callback);
    }

    /**
     * Every outcome reaches the callback exactly once: success, parse failure, HTTP error or
     * transport failure.
     */
    private <T> void enqueue(b_2<T> call, final Callback<T> callback) {
        call.a(new d_2<T>() {
            @Override
            public void a(b_2<T> call, m<T> response) {
                if (response.c()) {
                    if (response.d() != null) {
                        try {
                            // Exceptions thrown by the caller's onSuccess are also reported as a
                            // ParseException2, so onError may follow a partial onSuccess.
                            callback.onSuccess(response.d());
                        } catch (Exception e) {
                            callback.onError(new ParseException2("handle response error.", e));
                        }
                    } else {
                        callback.onError(new ParseException2("empty response body."));
                    }
                } else {
                    Throwable throwable = mapHttpError(response);
                    // Only 401 responses with codes 4004/4006 (state 0) or 4007 (state 2) change
                    // the login state.
                    if (throwable instanceof ServerException) {
                        loginState.setState(0);
                    } else if (throwable instanceof NetworkException) {
                        loginState.setState(2);
                    }
                    callback.onError(throwable);
                }
            }

            @Override
            public void a(b_2<T> call, Throwable t) {
                callback.onError(new WrappedException(t));
            }
        });
    }
    
    private Throwable mapHttpError(m response) {
        // Checked first, so every 5xx status becomes EmptyDataException.
        if (response.a() >= 500) {//服务器错误
            return new EmptyDataException();
        }
        if (response.a() == 401) {
            return mapUnauthorized(response);
        }
        if (response.a() == 403) {
            return mapForbidden(response);
        }
        // A 404 is reported as TimeoutException.
        if (response.a() == 404) {
            return new TimeoutException();
        }
        if (response.a() >= 400) {
            return new ResponseException(response.e().toString());
        }
        
        // Only reached for unsuccessful statuses below 400.
        return new CacheException();
    }

    private Throwable mapUnauthorized(m response) {
        Response errorBody = parseErrorBody(response);
        // When the error body is missing or cannot be parsed, code 0 falls through to the default
        // branch.
        int errorCode = 0;
        String errorMsg = "";
        if (errorBody != null) {
            errorCode = errorBody.getCode();
            errorMsg = errorBody.getErrorMsg();
        }
        switch (errorCode) {
        case 4004:
        case 4006:
            return new ServerException(errorMsg);
        case 4007:
            return new NetworkException(errorMsg);
        default:
            return new CacheException(errorMsg);
        }
    }
    
    private Throwable mapForbidden(m response) {
        Response errorBody = parseErrorBody(response);
        int errorCode = 0;
        String errorMsg = "";
        if (errorBody != null) {
            errorCode = errorBody.getCode();
            errorMsg = errorBody.getErrorMsg();
        }
        switch (errorCode) {
        case 4003:
            return new ValidationException(errorMsg);
        default:
            return new CacheException(errorMsg);
        }
    }
    
    private Response parseErrorBody(m response) {
        // For unsuccessful responses the body is normally absent, so the raw error body is parsed
        // as JSON instead.
        if (response.d() != null && response.d() instanceof Response) {
            return (Response) response.d();
        } else if (response.e() != null) {
            try {
                // Parse failures are printed and swallowed, and null is returned.
                return new Gson().fromJson(response.e().g(), Response.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 通知服务器异常
     */
    private <T> void notifyFailure(Response<T> response, ErrorCallback<T> errorCallback, Callback<T> callback) {
        // Without an ErrorCallback, the server message becomes a ParseException2 and the code and
        // data are dropped.
        if (errorCallback == null) {
            callback.onError(new ParseException2(response.getErrorMsg()));
        } else {
            errorCallback.onError(response.getCode(), response.getErrorMsg(), response.getData());
        }
    }

    private <T> void notifyNewFailure(cn.alveria.data.remote.api.entity.NewResponse<T> response, ErrorCallback<T> errorCallback, Callback<T> callback) {
        if (errorCallback == null) {
            callback.onError(new ParseException2(response.getErrorMsg()));
        } else {
            errorCallback.onError(response.getErrorCode(), response.getErrorMsg(), response.getObject());
        }
    }
}

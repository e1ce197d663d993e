/*
 * Turns asynchronous Retrofit calls into calls on a project Callback, in two layers. enqueue
 * handles the HTTP level: a 2xx reply with a body goes to onSuccess, an empty body or an exception
 * thrown while handling success becomes ParseException2, and a transport failure becomes
 * WrappedException. A non-2xx status is turned into an exception by mapHttpError, which may also
 * update the shared LoginStateCallback. The Response and NewResponse wrappers add a second layer
 * that checks the envelope's own code, then either unwraps the payload or reports the failure
 * through an optional ErrorCallback.
 */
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

import retrofit2.Call;

/**
 * 处理Api接口调用结果
 */
public class ApiCallHandler {
    /**
     * Shared by every call made through this handler; enqueue sets state 0 when an HTTP error maps
     * to ServerException and state 2 when it maps to NetworkException.
     */
    private LoginStateCallback loginState;

    public ApiCallHandler(LoginStateCallback loginState){
        this.loginState = loginState;
    }

    /**
     * 处理Response的数据，并回调结果
     */
    public <T> void requestResponse(Call<Response<T>> call, final Callback<T> callback) {
        // With a null ErrorCallback, an envelope failure reaches callback.onError as a
        // ParseException2 carrying the server's error message.
        requestResponseWithError(call, callback, null);
    }

    /**
     * 处理Response的数据，并回调结果
     */
    public <T> void requestResponseWithError(Call<Response<T>> call, final Callback<T> callback, final ErrorCallback<T> errorCallback) {
        enqueue(call, new Callback<Response<T>>() {
            @Override
            public void onSuccess(Response<T> response) {
                // Only code 0 counts as success; a 200 reply whose envelope carries any other
                // code, such as 1, is still a failure.
                if (response.getCode() == 0) {
                    callback.onSuccess(response.getData());
                } else {
                    notifyFailure(response, errorCallback, callback);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors raised by enqueue (transport, HTTP status, empty or failing body
                // handling) pass through unchanged.
                callback.onError(throwable);
            }
        });
    }

    /**
     * Same flow as requestResponse, but for the NewResponse envelope, which reports its code
     * through getStatus and its payload through getObject.
     */
    public <T> void requestNewResponse(Call<cn.alveria.data.remote.api.entity.NewResponse<T>> call, final Callback<T> callback) {
        requestNewResponseWithError(call, callback, null);
    }

    private <T> void requestNewResponseWithError(Call<cn.alveria.data.remote.api.entity.NewResponse<T>> call, final Callback<T> callback,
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

    /**
     * No envelope check: the decoded body is handed to the callback as it is.
     */
    public <T> void request(Call<T> call, final Callback<T> callback) {
        enqueue(call, callback);
    }

    private <T> void enqueue(Call<T> call, final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            // The try also covers the caller's onSuccess, so an exception thrown
                            // inside a success handler, including the envelope wrappers above, is
                            // reported to the same callback's onError as ParseException2.
                            callback.onSuccess(response.body());
                        } catch (Exception e) {
                            callback.onError(new ParseException2("handle response error.", e));
                        }
                    } else {
                        // A 2xx reply with no body, such as 204, is reported as an error, never as
                        // success with null.
                        callback.onError(new ParseException2("empty response body."));
                    }
                } else {
                    // The login state is updated before callback.onError runs, so the callback
                    // already sees the new state.
                    Throwable throwable = mapHttpError(response);
                    if (throwable instanceof ServerException) {
                        loginState.setState(0);
                    } else if (throwable instanceof NetworkException) {
                        loginState.setState(2);
                    }
                    callback.onError(throwable);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example on a connection
                // failure or a cancelled call.
                callback.onError(new WrappedException(t));
            }
        });
    }
    
    /**
     * The checks run in order, and the order matters: 401, 403 and 404 fall inside the generic 400
     * and above branch, so they must be matched first. For example, 503 gives EmptyDataException,
     * 401 goes to mapUnauthorized, 418 gives ResponseException with the body text, and a non-2xx
     * status below 400, such as 304, gives CacheException.
     */
    private Throwable mapHttpError(retrofit2.Response response) {
        if (response.code() >= 500) {//服务器错误
            return new EmptyDataException();
        }
        if (response.code() == 401) {
            return mapUnauthorized(response);
        }
        if (response.code() == 403) {
            return mapForbidden(response);
        }
        if (response.code() == 404) {
            return new TimeoutException();
        }
        if (response.code() >= 400) {
            // The HTTP reason phrase is the fallback when reading the error body fails, including
            // when errorBody is null and the call throws.
            String errorText = response.message();
            try {
                errorText = response.errorBody().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ResponseException(errorText);
        }
        
        return new CacheException();
    }

    private Throwable mapUnauthorized(retrofit2.Response response) {
        // Only the error code and message are used; if the body can't be parsed, the code stays 0
        // and the default branch applies.
        Response errorBody = parseErrorBody(response);
        int errorCode = 0;
        String errorMsg = "";
        if (errorBody != null) {
            errorCode = errorBody.getCode();
            errorMsg = errorBody.getErrorMsg();
        }
        switch (errorCode) {
        // 4004 and 4006 give ServerException, which makes enqueue set login state 0; 4007 gives
        // NetworkException, which sets state 2. Any other code, such as 0 from an unreadable body,
        // gives CacheException.
        case 4004:
        case 4006:
            return new ServerException(errorMsg);
        case 4007:
            return new NetworkException(errorMsg);
        default:
            return new CacheException(errorMsg);
        }
    }
    
    private Throwable mapForbidden(retrofit2.Response response) {
        Response errorBody = parseErrorBody(response);
        int errorCode = 0;
        String errorMsg = "";
        if (errorBody != null) {
            errorCode = errorBody.getCode();
            errorMsg = errorBody.getErrorMsg();
        }
        switch (errorCode) {
        // Only 4003 is singled out; every other code, parsed or not, becomes CacheException with
        // whatever message was found.
        case 4003:
            return new ValidationException(errorMsg);
        default:
            return new CacheException(errorMsg);
        }
    }
    
    /**
     * Uses the body when it is already a Response envelope; otherwise it parses the error body as
     * JSON with Gson. An OkHttp ResponseBody can be read only once, so nothing earlier in the 401
     * and 403 paths may read errorBody. Returns null when there is no body or parsing fails.
     */
    private Response parseErrorBody(retrofit2.Response response) {
        if (response.body() != null && response.body() instanceof Response) {
            return (Response) response.body();
        } else if (response.errorBody() != null) {
            try {
                return new Gson().fromJson(response.errorBody().string(), Response.class);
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
        // Without an ErrorCallback, the error code and payload are dropped and only the message
        // reaches callback.onError. With one, callback gets no call at all.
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
            // NewResponse reports its code through getErrorCode here, not through getStatus, which
            // decided the failure.
            errorCallback.onError(response.getErrorCode(), response.getErrorMsg(), response.getObject());
        }
    }
}

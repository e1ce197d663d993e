/*
 * Turns one callback-based footprint page request on UserRepository into an RxJava 1 Observable
 * that delivers on the Android main thread. The token and user id live in fields set through
 * setToken and setUserId. They are read only when a subscriber arrives, so they must be set before
 * subscribing. A result code of 0 yields the page list followed by completion; other codes and
 * transport errors end the stream with an error.
 */
package cn.alveria.data.repository.footprint2;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.base.exception.DataException;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.exception.TimeoutException;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.footprint.error.FootprintLocalException;
import cn.alveria.data.repository.footprint.error.FootprintRemoteException;
import cn.alveria.data.repository.user.UserRepository;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.List;

public class FootprintRemoteDataSource {
    private UserRepository remoteApi;
    private Context context;
    private String token;
    private long userId;

    public FootprintRemoteDataSource(Context context, UserRepository remoteApi) {
        this.context = context;
        this.remoteApi = remoteApi;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Nothing is requested until subscription, and each new subscriber sends its own request for
     * the same page and the current token and user id.
     */
    public Observable<List<UserFootprintsModel>> loadFootprints(final int page) {
        return Observable
                .create(new Action1<Emitter<List<UserFootprintsModel>>>() {
                    @Override
                    public void call(Emitter<List<UserFootprintsModel>> emitter) {
                        remoteApi.getFootprints(context, token, userId, page, new Callback<Result<List<UserFootprintsModel>>>() {
                            @Override
                            public void onSuccess(Result<List<UserFootprintsModel>> result) {
                                // Result codes map to outcomes: 0 emits the data and then
                                // completes, 1001 fails with FootprintLocalException and 1002 with
                                // FootprintRemoteException, each carrying the server message.
                                if (result.getCode() == 0) {
                                    emitter.onNext(result.getData());
                                    emitter.onCompleted();
                                } else if (result.getCode() == 1001) {
                                    emitter.onError(new FootprintLocalException(result.getMessage()));
                                } else if (result.getCode() == 1002) {
                                    emitter.onError(new FootprintRemoteException(result.getMessage()));
                                } else {
                                    // Any other code terminates the subscriber with a
                                    // DataException naming the code.
                                    emitter.onError(new DataException("Unexpected result code " + result.getCode() + ": " + result.getMessage()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // WrappedException and TimeoutException reach the subscriber
                                // unchanged, so callers can still tell them apart; any other
                                // throwable is wrapped in a DataException.
                                if (t instanceof WrappedException) {
                                    emitter.onError(t);
                                } else if (t instanceof TimeoutException) {
                                    emitter.onError(t);
                                } else {
                                    emitter.onError(new DataException(t));
                                }
                            }
                        });

                    }
                }, Emitter.BackpressureMode.NONE)
                .observeOn(AndroidSchedulers.mainThread());

    }
}

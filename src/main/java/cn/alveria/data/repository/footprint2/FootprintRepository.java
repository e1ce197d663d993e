/*
 * Wraps callback-style footprint calls on AccountRepositoryImpl into RxJava 1 Observables that
 * deliver on the Android main thread. The two load paths each emit at most one non-empty list and
 * then complete, and removeFootprint emits the id it was given once the delete succeeds. All three
 * share one error mapping: WrappedException and TimeoutException pass through, and anything else
 * is wrapped in DataException. Work starts only on subscription and is repeated for each
 * subscriber. refreshFootprints relies on setUserId having been called first.
 */
package cn.alveria.data.repository.footprint2;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.exception.DataException;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.exception.TimeoutException;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.user.UserRepository;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

public class FootprintRepository {
    private AccountRepositoryImpl localDataSource;
    private UserRepository remoteDataSource;
    private Context context;
    private long userId;

    public FootprintRepository(Context context, AccountRepositoryImpl localDataSource, UserRepository remoteDataSource) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Loads through fetchFootprints for the id last given to setUserId, which is 0 until that
     * setter is called.
     */
    public Observable<List<UserFootprintsModel>> refreshFootprints(int page) {
        return fetchFootprints(userId);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Uses its own userId argument, not the id held by setUserId.
     */
    public Observable<List<UserFootprintsModel>> getFootprints(long userId) {
        // A negative id yields an observable from Observable.empty() at once, without touching the
        // local source.
        if (userId < 0) {
            return Observable.empty();
        }

        return Observable
                .create(new Action1<Emitter<List<UserFootprintsModel>>>() {
                    @Override
                    public void call(Emitter<List<UserFootprintsModel>> emitter) {
                        // The action runs once per subscription, so each subscriber triggers its
                        // own local read.
                        localDataSource.fetchFootprints(userId, new Callback<List<UserFootprintsModel>>() {
                            @Override
                            public void onSuccess(List<UserFootprintsModel> result) {
                                emitter.onNext(result);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // WrappedException and TimeoutException pass through unchanged,
                                // and every other failure is wrapped in DataException;
                                // fetchFootprints and removeFootprint use the same mapping.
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
                .filter(new Func1<List<UserFootprintsModel>, Boolean>() {
                    @Override
                    public Boolean call(List<UserFootprintsModel> userFootprintsModels) {
                        // Drops an empty list, so when there are no footprints the subscriber sees
                        // only onCompleted and never onNext.
                        return !userFootprintsModels.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as getFootprints, but backed by fetchFootprintsPage and with no early return
     * for a negative id.
     */
    private Observable<List<UserFootprintsModel>> fetchFootprints(long userId) {
        return Observable
                .create(new Action1<Emitter<List<UserFootprintsModel>>>() {
                    @Override
                    public void call(Emitter<List<UserFootprintsModel>> emitter) {
                        localDataSource.fetchFootprintsPage(userId, new Callback<List<UserFootprintsModel>>() {
                            @Override
                            public void onSuccess(List<UserFootprintsModel> result) {
                                emitter.onNext(result);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable t) {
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
                .filter(new Func1<List<UserFootprintsModel>, Boolean>() {
                    @Override
                    public Boolean call(List<UserFootprintsModel> userFootprintsModels) {
                        // As in getFootprints, an empty page produces completion without any item.
                        return !userFootprintsModels.isEmpty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the removed id back to the caller once deleteTrack succeeds, so the UI can drop that
     * entry.
     */
    public Observable<String> removeFootprint(final String id) {
        return Observable
                .create(new Action1<Emitter<String>>() {
                    @Override
                    public void call(Emitter<String> emitter) {
                        // Only the outcome of deleteTrack matters: its payload is discarded and
                        // the caller's own id is emitted instead.
                        localDataSource.deleteTrack(id, new Callback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                emitter.onNext(id);
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable t) {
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

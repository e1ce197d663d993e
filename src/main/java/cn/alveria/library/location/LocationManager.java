/*
 * Process-wide location service. init creates the AMap provider and wires its callback.
 * getLocation answers either from a cached fix or by subscribing to a PublishSubject that the
 * callback feeds. Subscribing starts the provider, and the provider stops once the subject has no
 * observers left. Each request keeps only results that meet its accuracy threshold, takes the
 * first one, and falls back to a TIMEOUT result that carries the last known fix. init must run
 * before setLogger or getLocation, because both rely on the provider and context it sets.
 */
package cn.alveria.library.location;

import android.content.Context;

import rx.Subscriber;

import java.util.concurrent.TimeUnit;

public class LocationManager extends LocationController {

    private static LocationManager instance = new LocationManager();

    /**
     * Null until init runs.
     */
    BaseLocationProvider provider;
    /**
     * Last successful fix. It also fills error and timeout results, so those can carry an old fix
     * or null.
     */
    LocationInfo lastLocation;
    Context context;
    // Why Subject<LocationInfo> cannot dispatch exception?
    rx.subjects.PublishSubject<LocationResult<LocationInfo>> subject = rx.subjects.PublishSubject.create();
    Logger logger = Logger.NOOP;

    public static LocationManager getInstance() {
        return instance;
    }

    private LocationManager() {
        // private constructor
    }

    /**
     * Call this once before any other use. The provider gets the logger that is current at that
     * moment.
     */
    public void init(Context context) {
        this.context = context;
        provider = new AmapLocationProvider(context);
        provider.setListener(callback);
        provider.setLogger(logger);
        setLocation(new GaoDeLocation(context));
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
        // Requires init to have run, because provider is only assigned there.
        provider.setLogger(logger);
    }

    private void setLastLocation(LocationInfo locationInfo) {
        this.lastLocation = locationInfo;
    }

    private boolean isCacheValid() {
        // A fix stays fresh for 300000 ms (five minutes) after the time stamped on it. With no fix
        // there is no usable cache.
        return lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 300000;
    }

    /**
     * 异步获取位置信息
     *
     * @param forceUpdate      是否强制更新位置
     * @param accuracyProvider 接受的的定位精度提供者
     * @param timeout          任务超时时间
     */
    public rx.Observable<LocationResult<LocationInfo>> getLocation(boolean forceUpdate, final AccuracyProvider accuracyProvider, int timeout) {
        // Example: a HIGH request on Wi-Fi, with a cached fix two minutes old and accuracy 80, is
        // answered from the cache because 80 <= 100. With accuracy 150 it falls through to a live
        // request instead.
        if (!forceUpdate && isCacheValid() && lastLocation.getAccuracy() <= accuracyProvider.getAccuracy(context)) {
            // 缓存位置有效, 且比指定定位精度提供者的精度高, 则使用缓存数据
            return rx.Observable.just(new LocationResult<LocationInfo>(LocError.SUCCEED.getCode(), LocError.SUCCEED.getMsg(), lastLocation));
        } else {
            return subject
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            startProvider();
                        }
                    })
                    .doOnUnsubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            stopIfIdle();
                        }
                    })
                    .filter(new rx.functions.Func1<LocationResult<LocationInfo>, Boolean>() {
                        @Override
                        public Boolean call(LocationResult<LocationInfo> locationInfoLocationResult) {
                            // Results with code 0 must meet the threshold. Any other code passes,
                            // so a failure ends the request at once instead of waiting for the
                            // timeout.
                            if (locationInfoLocationResult.getCode() == 0) {
                                return locationInfoLocationResult.getData().getAccuracy() <= accuracyProvider.getAccuracy(context);
                            } else {
                                return true;
                            }
                        }
                    })
                    .timeout(timeout, TimeUnit.MILLISECONDS, createTimeout())
                    .first();
        }
    }


    /**
     * Emits a single TIMEOUT result carrying the last known fix and never calls onCompleted;
     * first() downstream ends the stream after that item.
     */
    private rx.Observable<LocationResult<LocationInfo>> createTimeout() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<LocationResult<LocationInfo>>() {
            @Override
            public void call(Subscriber<? super LocationResult<LocationInfo>> subscriber) {
                logger.log("Location manager error: task timeout");
                subscriber.onNext(new LocationResult<LocationInfo>(LocError.TIMEOUT.getCode(), LocError.TIMEOUT.getMsg(), lastLocation));
            }
        });
    }

    private void startProvider() {
        if (!provider.isStarted()) {
            provider.start();
        }
    }

    private void stopProvider() {
        if (provider.isStarted()) {
            provider.stop();
        }
    }

    /**
     * Checked both on unsubscribe and after each delivered fix, so the provider keeps running only
     * while some request is waiting.
     */
    private void stopIfIdle() {
        if (!subject.hasObservers()) {
            stopProvider();
        }
    }

    /**
     * Provider listener. Each fix is moved onto a new thread and then delivered on the Android
     * main thread, so lastLocation updates and the subject's success emissions happen there.
     */
    LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocation(final LocationInfo location) {
            rx.Observable.create(new rx.Observable.OnSubscribe<LocationInfo>() {
                @Override
                public void call(Subscriber<? super LocationInfo> subscriber) {
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }
            }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LocationInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            logger.log("Location manager error: " + e.getMessage());
                            // A failure while delivering the fix is reported as OTHER, carrying
                            // the previous fix.
                            subject.onNext(new LocationResult<LocationInfo>(LocError.OTHER.getCode(), LocError.OTHER.getMsg(), lastLocation));
                        }

                        @Override
                        public void onNext(LocationInfo locationInfo) {
                            // The cache is updated before the result is emitted, so a subscriber
                            // reacting to it already sees the new fix through getLastLocation.
                            setLastLocation(locationInfo);
                            subject.onNext(new LocationResult<LocationInfo>(LocError.SUCCEED.getCode(), LocError.SUCCEED.getMsg(), locationInfo));
                            // Once every request satisfied by this fix has taken it and
                            // unsubscribed, no observers remain and the provider stops.
                            stopIfIdle();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

        @Override
        public void onError(LocError locError) {
            // Unlike fixes, errors are emitted directly on the calling thread, and they carry the
            // cached fix.
            subject.onNext(new LocationResult<LocationInfo>(locError.getCode(), locError.getMsg(), lastLocation));
        }
    };

    public LocationInfo getLastLocation() {
        return lastLocation;
    }

}

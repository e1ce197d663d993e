/*
 * Keeps a connected flag up to date from the NetworkInfo updates that NetworkChangeReceiver
 * delivers, and publishes connection events. Each update is handed to the main thread, where the
 * flag changes. Only a change from disconnected to connected sends the string
 * "onNetworkConnected", to both the subject and the LiveData. Losing the network only clears the
 * flag and emits nothing. Wi-Fi details are fetched from the system service on demand.
 */
package cn.alveria.util.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class NetworkMonitor implements NetworkStateListener, NetworkStatus {

    /**
     * Emits only to the subscribers present at the time, so a late subscriber reads isConnected()
     * for the current state.
     */
    private PublishSubject<String> connectedSubject = PublishSubject.create();

    //LiveData for lifecycle-related component
    private MutableLiveData<String> connectedLiveData = new MutableLiveData<>();

    /**
     * Written on the main thread and read from others, so it is volatile to keep isConnected()
     * reads current.
     */
    private volatile boolean connected = false;

    private Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            // With no network, the flag is cleared on the main thread and nothing is emitted, so
            // the next connection emits again.
            AndroidSchedulers.mainThread().scheduleDirect(() -> connected = false);
        } else {
            // The flag and the emissions are updated on the main thread, in the order of the
            // broadcasts, so the subject and LiveData observers run there.
            Observable.just(networkInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NetworkInfo>() {
                        @Override
                        public void onNext(NetworkInfo networkInfo) {
                            // Example: the updates connected, connected, none, connected emit
                            // twice, because the flag check skips the repeat and the loss resets
                            // the flag.
                            if (networkInfo != null && networkInfo.isConnected()) {
                                //connected previously, ignore more connected events.
                                if (connected == true) {
                                    return;
                                }
                                connected = true;
                                connectedSubject.onNext("onNetworkConnected");
                                // setValue is valid here only because this code runs on the main
                                // thread.
                                connectedLiveData.setValue("onNetworkConnected");
                            } else {
                                connected = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    @Override
    public LiveData<String> getConnectedLiveData() {
        return connectedLiveData;
    }

    @Override
    public Observable<String> getConnectedSubject() {
        return connectedSubject;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns the system's current Wi-Fi connection info, whatever the connected flag says.
        return wifiManager.getConnectionInfo();
    }
}

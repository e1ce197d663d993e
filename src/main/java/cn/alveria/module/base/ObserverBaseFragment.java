package cn.alveria.module.base;

import android.content.Context;
import android.os.Bundle;

import cn.alveria.util.network.NetworkStatus;

/**
 * Fragment base that injects itself in onAttach and, from onCreate, relays connection changes to
 * onSessionChanged.
 */
public abstract class ObserverBaseFragment extends ImageLoaderBaseFragment {

    @Override
    public void onAttach(Context context) {
        // Injection has to happen before super.onAttach and before onCreate, because onCreate
        // reads networkStatus right away.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer is bound to the fragment's lifecycle, not the view lifecycle, so it lasts
        // until the fragment is destroyed.
        networkStatus.getConnectedLiveData().observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                onSessionChanged();
            }
        });

    }

    protected void onSessionChanged() {

    }

    private boolean dataLoaded;

    /**
     * The first resume after creation loads the fragment's data (loadData); later resumes leave
     * reloading to refresh().
     */
    @Override
    protected void onReady() {
        super.onReady();
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    protected void loadData() {

    }

    public void refresh() {

    }

    protected void initLayout() {

    }

    NetworkStatus networkStatus;

}

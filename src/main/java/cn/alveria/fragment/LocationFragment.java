/*
 * Shows a list of nearby shops. When the view is created it plays a loading animation and requests
 * a location, sends the result to Aroundme.shops, and animates the returned list in.
 * Pull-to-refresh and a tap on either retry mask run the same path with isRefresh true. The bounce
 * footer and the RubberView both fire CallBack.onPullUp, so the parent can switch pages. The
 * footer stays disabled and the RubberView hidden while loading, and they come back only when the
 * result animation ends.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;
import cn.alveria.library.api.Aroundme;
import cn.alveria.library.api.Callback;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.AroundmeShopsModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.NetworkUtil;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.BounceScroller;
import cn.alveria.widget.LocationBackgroundView;
import cn.alveria.widget.LocationLoadingView;
import cn.alveria.widget.LocationResultView;
import cn.alveria.widget.RubberView;
import cn.alveria.widget.common.ViewInjector;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class LocationFragment extends Fragment {

    private PullToRefreshLayout refreshLayout;
    private BounceScroller bounceScroller;
    private RubberView guangguangImageView;
    private View pullView1;
    private View pullView2;

    private LocationBackgroundView locationBackgroundView;
    private LocationLoadingView locationLoadingView;
    private LocationResultView locationResultView;

    private AppendView appendView;
    /**
     * Set by startLoadingAnim. startRefreshAnim restarts it, and the result animation cancels it;
     * it is null before the first load.
     */
    private Animator loadingAnim;
    /**
     * May be null; every use checks it first.
     */
    private CallBack callBack;

    public interface CallBack {
        void onPullUp();
    }

    public void setCallBack(CallBack cb) {
        callBack = cb;
    }

    public LocationFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location, container, false);

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Any child can start the pull; a finished pull runs showLocationUpdate, which reloads
        // with isRefresh true.
        ActionBarPullToRefresh.from(getActivity())
            .options(Options.create().scrollDistance(.4f).build())
            .allChildrenArePullable()
            .listener(new OnRefreshListener() {
                @Override
                public void onRefreshStarted(View view) {
                    showLocationUpdate();
                }
            })
            .setup(refreshLayout);

        locationBackgroundView = (LocationBackgroundView) rootView.findViewById(R.id.locationBackgroundView);
        locationLoadingView = (LocationLoadingView) rootView.findViewById(R.id.locationLoadingView);
        locationResultView = (LocationResultView) rootView.findViewById(R.id.locationResultView);

        guangguangImageView = (RubberView) rootView.findViewById(R.id.guangguangImageView);
        guangguangImageView.setContentDrawable(getResources().getDrawable(R.drawable.ic_guangguang));
        guangguangImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onPullUp();
                }
            }
        });

        bounceScroller = (BounceScroller) rootView.findViewById(R.id.locationScroller);
        // Needs bounceScroller already found, because attach injects the retry masks into it.
        appendView = new AppendView(getActivity().getApplicationContext());
        appendView.attach(bounceScroller);

        final View footer = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pull_up_guangguang_layout, null);
        pullView1 = footer.findViewById(R.id.pullView1);
        pullView2 = footer.findViewById(R.id.pullView2);
        // The footer view is installed but disabled; only startShowResultAnim's end listener
        // enables it.
        bounceScroller.enableHeader(false)
                .enableFooter(false)
                .setFooterView(footer)
                .setListener(new BounceScroller.BounceListener() {
                    @Override
                    public void onState(boolean isHeader, BounceScroller.State state) {
                        switch (state) {
                            // Fired for header and footer alike; only the footer case switches
                            // pages. The reset and callback are posted, so they run after this
                            // state callback returns, not inside it; header is copied to a final
                            // local for the Runnable.
                            case STATE_FIT_CONTENT_START:
                                final boolean header = isHeader;
                                bounceScroller.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!header) {
                                            bounceScroller.resetState();
                                            if (callBack != null) {
                                                callBack.onPullUp();
                                            }
                                        }
                                    }
                                });
                                break;

                            case STATE_FIT_CONTENT:
                                guangguangImageView.reset();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onOffset(boolean isHeader, int offset) {
                        // Moves pullView2 twice as fast as the footer appears and pullView1 more
                        // slowly. With a 200px footer and offset -40, pullView2 is at 200-80=120
                        // and pullView1 at 200-40/2=180. At offset -150, pullView2 is at 0 and
                        // pullView1 at max(200-150,0)=50; both reach 0 at -200.
                        int maxFooterHeight = footer.getHeight();
                        int currentFooterDisplay = Math.abs(offset);

                        float secondTranslationY = Math.max(maxFooterHeight - currentFooterDisplay * 2, 0);
                        ViewCompat.setTranslationY(pullView2, secondTranslationY);

                        if (currentFooterDisplay < maxFooterHeight / 2) {
                            float firstTranslationY = maxFooterHeight - currentFooterDisplay / 2;
                            ViewCompat.setTranslationY(pullView1, firstTranslationY);
                        } else if (currentFooterDisplay == maxFooterHeight) {
                            ViewCompat.setTranslationY(pullView1, 0);
                        } else {
                            float firstTranslationY = Math.max(maxFooterHeight - currentFooterDisplay, 0);
                            ViewCompat.setTranslationY(pullView1, firstTranslationY);
                        }

                        // The rubber image follows the same absolute offset.
                        guangguangImageView.moveCurCircle(Math.abs(offset));
                    }
                });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showLocationLoading();
        // The first load is not a refresh; later loads come through showLocationUpdate.
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        LocationManager.getInstance().request(isRefresh, LocAccuracy.HIGH, 3000L, new LocationListener() {
            @Override
            public void onLocationSucceed(Loc loc) {
                shopAroundme(loc);
            }

            @Override
            public void onLocationFailed(LocError locError) {
                // NETWORK shows the network mask in place of the location-failed one. PERMISSION
                // stops the refresh indicator and shows the location-failed mask. Any other error
                // falls back to the last known location and goes on to the shop query even when
                // that is null.
                if (locError == LocError.NETWORK) {
                    appendView.hideLocationFailedView();
                    showNetworkUnavailable();
                } else if (locError == LocError.PERMISSION) {
                    refreshLayout.setRefreshComplete();
                    appendView.showLocationFailedView();
                } else {
                    shopAroundme(LocationManager.getInstance().getLastLoc());
                }
            }

            @Override
            public void onLocationChanged(Loc loc) {

            }

            private void shopAroundme(Loc loc) {
                // The result may come after detaching; then nothing is updated.
                if (getActivity() == null) {
                    return;
                }
                if (loc != null) {
                    // When a WiFi network is active, its SSID and BSSID are attached to the
                    // location sent with the shop query.
                    WifiInfo wiFiInfo = NetworkUtil.getCurrentActiveWiFiInfo(getActivity().getApplicationContext());
                    if (wiFiInfo != null) {
                        loc.setSsid(wiFiInfo.getSSID());
                        loc.setBssid(wiFiInfo.getBSSID());
                    }
                }

                Aroundme.shops(getContext().getApplicationContext(), loc, new Callback<List<AroundmeShopsModel>>() {
                    @Override
                    public void onCompleted(List<AroundmeShopsModel> result) {
                        showLocationResult(result);
                    }

                    @Override
                    public void onException(ErrorType e, String msg) {
                        // A network error shows the retry mask. Any other error only stops the
                        // refresh and keeps the footer disabled. Both cases show a toast if the
                        // fragment is still attached.
                        if (e == ErrorType.ERROR_NETWORK) {
                            showNetworkUnavailable();
                        } else {
                            refreshLayout.setRefreshComplete();
                            bounceScroller.enableFooter(false);
                        }
                        if (getActivity() != null) {
                            ToastUtil.shortToast(ErrorString.getErrorString(e, msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the refresh indicator and blocks the footer, so the page switch can't be pulled behind
     * the mask.
     */
    private void showNetworkUnavailable() {
        refreshLayout.setRefreshComplete();
        bounceScroller.enableFooter(false);
        appendView.showNetworkUnavailableView();
    }

    /**
     * First-load state: spinner on, page-switch image hidden, footer off, loading animation
     * running.
     */
    private void showLocationLoading() {
        refreshLayout.setRefreshing(true);
        guangguangImageView.setVisibility(View.INVISIBLE);
        bounceScroller.enableFooter(false);
        startLoadingAnim();
    }

    private void startLoadingAnim() {
        // The loading view is made visible only once its animation starts; the animator is kept
        // for later restarts and cancels.
        loadingAnim = locationLoadingView.getLoadingAnim();
        loadingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                locationLoadingView.setVisibility(View.VISIBLE);
            }
        });
        loadingAnim.start();
    }

    private void showLocationResult(List<AroundmeShopsModel> data) {
        // Both masks are cleared, so a successful load always ends on the result, whichever error
        // came before.
        appendView.hideNetworkUnavailableView();
        appendView.hideLocationFailedView();
        locationResultView.setData(data);
        startShowResultAnim();
    }

    private void showLocationUpdate() {
        refreshLayout.setRefreshing(true);
        startRefreshAnim();
        loadData(true);
    }

    /**
     * Hides the result and background right away and fades the loading view in; the kept
     * loadingAnim restarts when that fade begins.
     */
    private void startRefreshAnim() {
        guangguangImageView.setVisibility(View.INVISIBLE);
        bounceScroller.enableFooter(false);

        Animator showLoadingAnim = locationLoadingView.getShowAnim();
        showLoadingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                locationLoadingView.setVisibility(View.VISIBLE);
                if (loadingAnim != null) {
                    loadingAnim.start();
                }
            }
        });
        showLoadingAnim.start();

        locationResultView.setVisibility(View.INVISIBLE);
        locationBackgroundView.setVisibility(View.INVISIBLE);
    }

    private void startShowResultAnim() {
        // Hides loading and shows the result and background together. The loading view goes
        // invisible and loadingAnim is cancelled when its hide ends, while the result and
        // background turn visible when their animations start.
        Animator hideLoadingAnim = locationLoadingView.getHideAnim();
        hideLoadingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                locationLoadingView.setVisibility(View.INVISIBLE);
                if (loadingAnim != null) {
                    loadingAnim.cancel();
                }
            }
        });

        Animator showResultAnim = locationResultView.getShowResultAnim();
        showResultAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                locationResultView.setVisibility(View.VISIBLE);
            }
        });

        Animator showBackgroundAnim = locationBackgroundView.getShowAnim();
        showBackgroundAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                locationBackgroundView.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(hideLoadingAnim, showResultAnim, showBackgroundAnim);
        // Only when the whole set ends does the refresh finish and the footer and page-switch
        // image come back, so they can't be used mid-animation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bounceScroller.enableFooter(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshLayout.setRefreshComplete();
                bounceScroller.enableFooter(true);
                guangguangImageView.setVisibility(View.VISIBLE);
            }
        });

        animatorSet.start();
    }

    /**
     * Holds two retry masks that ViewInjector places over the scroller. Tapping either one hides
     * it and starts a refresh.
     */
    private class AppendView {
        ViewInjector viewInjector;
        View networkUnavailableView;
        View locationFailedView;

        AppendView(Context context) {
            viewInjector = new ViewInjector(context);

            networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
            networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNetworkUnavailableView();
                    showLocationUpdate();
                }
            });

            locationFailedView = LayoutInflater.from(context).inflate(R.layout.location_failed, null);
            locationFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLocationFailedView();
                    showLocationUpdate();
                }
            });
        }

        /**
         * Both masks start hidden; the load outcome decides which one, if either, is shown.
         */
        void attach(View view) {
            viewInjector.attach(view);
            viewInjector.setMaskViews(networkUnavailableView, locationFailedView);
            hideNetworkUnavailableView();
            hideLocationFailedView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }

        void showLocationFailedView() {
            locationFailedView.setVisibility(View.VISIBLE);
        }

        void hideLocationFailedView() {
            locationFailedView.setVisibility(View.GONE);
        }
    }
}

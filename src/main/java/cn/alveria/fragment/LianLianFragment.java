/*
 * Stacks LocationFragment and GuangGuangFragment in one container and switches between them by
 * showing or hiding GuangGuangFragment on top, while LocationFragment stays added. Both children
 * go through the activity's support fragment manager under the tags "location" and "guangguang".
 * Each child's callback calls back into this class: a pull-up on the location page shows
 * guangguang, and a pull-down on guangguang shows location again. Bus events for page changes and
 * selections reset the view to the location page. Ad loads set needShowAdMenuItem and invalidate
 * the options menu, so the ad action appears only when ads exist.
 */
package cn.alveria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;
import cn.alveria.api.Ad;
import cn.alveria.app.DfaceApplication;
import cn.alveria.data.entity.shop.LianlianAdsModel;
import cn.alveria.widget.dialog.AdDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.squareup.otto.Subscribe;

import java.util.List;

public class LianLianFragment extends Fragment {

    private LocationFragment locationFragment;
    private GuangGuangFragment guangGuangFragment;
    /**
     * Read by onCreateOptionsMenu. It is set from the ad load result and cleared in onPageChanged
     * just before a reload.
     */
    private boolean needShowAdMenuItem = false;

    public LianLianFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods get events for
        // the whole fragment lifetime, even while no view exists.
        DfaceApplication.getUiUpdateBus().register(this);
        // Without this flag, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lianlian, null);

        // On a fresh start both children are added to the same container and guangguang is hidden,
        // so location is seen first. After a restore the manager has already recreated them, so
        // they are looked up by the same tags used in the add calls.
        if(savedInstanceState == null) {
            locationFragment = new LocationFragment();
            guangGuangFragment = new GuangGuangFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lianlianContentLayout, locationFragment, "location")
                    .add(R.id.lianlianContentLayout, guangGuangFragment, "guangguang")
                    .hide(guangGuangFragment)
                    .commit();
        } else {
            locationFragment = (LocationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("location");
            guangGuangFragment = (GuangGuangFragment) getActivity().getSupportFragmentManager().findFragmentByTag("guangguang");
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // Re-hides guangguang on restore, so the location page is always the visible one when
            // the view is rebuilt.
            ft.hide(guangGuangFragment)
                    .commit();
        }

        // Callbacks are plain fields on the children and are not restored with them, so they are
        // reattached on every view creation.
        locationFragment.setCallBack(new LocationFragment.CallBack() {
            @Override
            public void onPullUp() {
                showGuangguang();
            }
        });

        guangGuangFragment.setCallBack(new GuangGuangFragment.CallBack() {
            @Override
            public void onPullDown() {
                showLocation();
            }
        });

        return rootView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // invalidateOptionsMenu reruns this method, so the ad item comes and goes with
        // needShowAdMenuItem.
        if (needShowAdMenuItem) {
            inflater.inflate(R.menu.menu_lianlian, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the ad item is consumed; every other item is passed to super.
        boolean handle = true;
        if (item.getItemId() == R.id.main_action_ads) {
            showAd();
        } else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    @Override
    public void onDestroy() {
        DfaceApplication.getUiUpdateBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Location sits under guangguang in the same container, so revealing it only means hiding
     * guangguang, which plays slide_bottom_out as its exit. The null branch rebuilds and adds the
     * child with its callback first; the four-argument form also sets pop animations.
     */
    private void showLocation() {
        if(locationFragment == null) {
            locationFragment = new LocationFragment();
            locationFragment.setCallBack(new LocationFragment.CallBack() {
                @Override
                public void onPullUp() {
                    showGuangguang();
                }
            });
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.slide_bottom_out, R.anim.fade_in, R.anim.slide_bottom_out)
                    .add(R.id.lianlianContentLayout, locationFragment, "location")
                    .hide(guangGuangFragment)
                    .commit();
        } else {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.slide_bottom_out)
                    .hide(guangGuangFragment)
                    .commit();
        }
    }

    /**
     * Same switch as showLocation but with no animation. It is used when the tab is changed to
     * this page, so no slide is seen.
     */
    private void showLocationWithoutAnim() {
        if (locationFragment == null) {
            locationFragment = new LocationFragment();
            locationFragment.setCallBack(new LocationFragment.CallBack() {
                @Override
                public void onPullUp() {
                    showGuangguang();
                }
            });
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.lianlianContentLayout, locationFragment, "location")
                    .hide(guangGuangFragment)
                    .commit();
        } else {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.hide(guangGuangFragment)
                    .commit();
        }
    }

    /**
     * Shows guangguang over location with slide_bottom_in. If the child is null it is first
     * created, given its pull-down callback and added under the "guangguang" tag.
     */
    private void showGuangguang() {
        if(guangGuangFragment == null) {
            guangGuangFragment = new GuangGuangFragment();
            guangGuangFragment.setCallBack(new GuangGuangFragment.CallBack() {
                @Override
                public void onPullDown() {
                    showLocation();
                }
            });
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_bottom_in, R.anim.fade_out, R.anim.slide_bottom_in, R.anim.fade_out)
              .add(R.id.lianlianContentLayout, guangGuangFragment, "guangguang")
              .show(guangGuangFragment)
              .commit();
        } else {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_bottom_in, R.anim.fade_out)
              .show(guangGuangFragment)
              .commit();
        }
    }

    /**
     * The Ad singleton is initialised with the application context. The result may arrive after
     * the fragment has left its activity, hence the getActivity checks before touching the menu or
     * showing a dialog.
     */
    private void loadAd() {
        Ad.getInstance().init(getContext().getApplicationContext());
        Ad.getInstance().load(new Ad.LianlianAdLoadListener() {
            @Override
            public void onSucceed(boolean hasAds, boolean hasUnread, List<LianlianAdsModel> unreadAds, int ignore) {
                needShowAdMenuItem = hasAds;
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

                if (hasUnread && getActivity() != null) {
                    // unreadAds.get(0) assumes hasUnread implies at least one entry.
                    AdDialog dialog = DialogFactory.createAdDialog(getActivity());
                    dialog.setData(unreadAds.get(0));
                    dialog.show();
                }
            }
        });
    }

    /**
     * Reads the ads the Ad singleton already holds instead of loading again. It does nothing when
     * the list is null or empty, and shows only the first entry.
     */
    private void showAd() {
        List<LianlianAdsModel> models = Ad.getInstance().getLianlianAds();
        if (models != null && models.size() != 0) {
            AdDialog dialog = DialogFactory.createAdDialog(getActivity());
            dialog.setData(models.get(0));
            dialog.show();
        }
    }

    /**
     * 两个事件
     * 1.页面切换到连连时，如果逛逛页面在显示，没有动画的切换到定位页面
     * 2.页面被选中时，如果逛逛页面在显示，带动画切换到定位页面
     */
    @Subscribe
    public void onPageChanged(MainTabEvents.PageChangedEvent event) {
        if (event.currentPage == MainTabEvents.Page.LIAN) {
            if (guangGuangFragment != null && guangGuangFragment.isVisible()) {
                showLocationWithoutAnim();
            }
            // The menu item is hidden first, so it stays off until the fresh loadAd reports hasAds
            // true.
            needShowAdMenuItem = false;
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            loadAd();
        }
    }

    @Subscribe
    public void onPageSelected(MainTabEvents.PageSelectedEvent event) {
        // No page check here: every selected event returns to location if guangguang is visible.
        if (guangGuangFragment != null && guangGuangFragment.isVisible()) {
            showLocation();
        }
    }
}

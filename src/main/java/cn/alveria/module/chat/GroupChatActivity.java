/*
 * Hosts a SiteChatFragment in containerView and watches the shop info and shop detail LiveData of
 * a ShopDetailViewModel. On recreation the fragment is taken back from the fragment manager, not
 * built again. Each observer casts the emitted value and passes it to its own local handler. Touch
 * events go first to the fragment's input handling and reach normal dispatch only when it does not
 * consume them.
 */
package cn.alveria.module.chat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.alveria.business.AppResources;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.ShopDetailViewModel;

public class GroupChatActivity extends AppBaseActivity {

    ShopDetailViewModel shopDetailViewModel;

    ViewModelProvider.Factory viewModelFactory;
    String groupId;

    SiteChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_group_chat);

        // Restore state
        chatFragment = (SiteChatFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.containerView);
        // The fragment manager restores an existing fragment after a configuration change, so a
        // new one is built and committed only when none is found.
        if (chatFragment == null) {
            chatFragment = SiteChatFragment.newInstance(groupId);

            // Show content fragment
            getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.containerView, chatFragment).commit();
        }

        // ViewModelProviders gives back the same ShopDetailViewModel for this activity across
        // recreation, built through viewModelFactory the first time.
        shopDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopDetailViewModel.class);

        // The Observer is raw, so the value arrives as Object and is cast to LoadResult; with this
        // activity as owner, updates stop once it is destroyed.
        shopDetailViewModel.getShopInfo().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((LoadResult) o);
            }

            public void handleResult(LoadResult result) {

            }
        });

        // This observer casts the emitted value to ShopDetail before handing it to onShopDetail.
        shopDetailViewModel.getShopDetail().observe(this, new Observer() {
            @Override
            public void onChanged(Object viewModel) {
                onShopDetail((ShopDetail) viewModel);
            }

            public void onShopDetail(ShopDetail shopDetail) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The chat fragment sees each event first, and returning true stops it here; chatFragment
        // is assigned in onCreate, before any touch can arrive.
        if (chatFragment.dispatchTouchToInput(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }
}

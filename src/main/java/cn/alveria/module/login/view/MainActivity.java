package cn.alveria.module.login.view;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.login.model.UserProfile;
import cn.alveria.module.login.util.MainTabController;
import cn.alveria.module.skin.SkinManager;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.module.update.contract.EmptyExitCallback;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.media.MediaCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * APP“首页”
 */
public class MainActivity extends AppBaseActivity {

    ViewPager viewPager;

    TabLayout tabLayout;

    View shopTabView;

    private long lastBackPressedTime = 0;

    MainPagerAdapter pagerAdapter;

    private SkinManager contactManager;

    MainTabController tabController;

    UserRepository configRepository;

    AppRepository appRepository;

    UpdateManager updateManager;

    AccountRepositoryImpl accountRepository;

    MediaCallback mediaCallback;

    ToastHelper toaster;

    SingleChatRepository chatUnreadRepository;

    SingleChatRepository chatMessageRepository;

    ChatHistoryRepository chatSessionRepository;

    @Override
    protected void initLayout() {
        setContentView(LayoutRes.activity_main);
        viewPager = findViewById(IdRes.contentPagerView);
        tabLayout = findViewById(IdRes.tabView);
        shopTabView = findViewById(IdRes.shopTabView);

        toolbar.setNavigationIcon(null);

        //设置ViewPager
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 设置TabbarController
        tabController = new MainTabController(tabLayout);
        tabController.setTabSelectListener(new MainTabController.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        tabController.refresh();

        contactManager = new SkinManager(appRepository);

        handleIntent(getIntent());

        ObservableLiveData.fromObservable(accountRepository.getSelfInfoState()).observe(this, new Observer<AccountState>() {
            @Override
            public void onChanged(AccountState state) {
                handleAccountState(state);
            }

            public void handleAccountState(AccountState state) {
                updateShopTab(state.isShopTabEnabled());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        updateShopTab(accountRepository.provide().provide());
    }

    @Override
    protected void initData() {
        contactManager.loadSkinConfig(this, new SkinManager.OnSkinLoadListener() {
            @Override
            public void onLoaded(final Map<String, UserProfile> config) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tabController.setTabConfigs(config);
                    }
                });
            }
        });
    }

    private void handleIntent(Intent intent) {
        final String url = intent.getStringExtra("ORIGINAL_URL");
        if (!TextUtils.isEmpty(url)) {
            //路由到一个网页
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Router.getInstance().createRequest("/web").withString("URL", url).navigate(MainActivity.this);
                }
            });
        }
        //根据返回指示路由到某一个tab
        int index = Router.getInstance().paramsOf(this).getInt("GOTO_PAGE", -1);
        if (index >= 0 && index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        //获取unread数量，确定是否显示徽标
        rx.Observable
                .combineLatest(chatSessionRepository.getUnreadCount(), chatMessageRepository.getUnreadCount(), chatUnreadRepository.getUnreadCount(),
                        new rx.functions.Func3<Integer, Integer, Integer, TabState>() {
                            @Override
                            public TabState call(Integer sessionUnread, Integer chatUnread, Integer guardUnread) {
                                final int alert = sessionUnread + guardUnread - chatUnread;
                                final boolean showShopTab = chatUnread > 0 && alert <= 0;
                                return new TabState(showShopTab, alert);
                            }
                        }).compose(bindUntilEvent(LifecycleEvent.ON_PAUSE)).debounce(100L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<TabState>() {
            @Override
            public void call(TabState tabState) {
                tabController.updateBadge(tabState.getShowShopTab(), tabState.getTabIndex());
            }
        });
    }

    @Override
    protected void initListeners() {
        updateManager.startUpdate(this, new EmptyExitCallback() {
            @Override
            public void onExit() {
                finish();
            }
        });
    }

    private void updateShopTab(boolean show) {
        tabController.setShopTabVisible(show);
        tabController.refresh();
        if (show) {
            shopTabView.setVisibility(View.VISIBLE);
            shopTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopTool();
                }
            });
        } else {
            shopTabView.setVisibility(View.GONE);
            shopTabView.setOnClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaCallback.onCancelled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateManager.release();
    }

    private void openShopTool() {
        Router.getInstance().createRequest("/shopTool").navigate(this);
    }

    @Override
    public void onBackPressed() {
        exitOnSecondBackPress();
    }

    public void exitOnSecondBackPress() {
        if (System.currentTimeMillis() - lastBackPressedTime > 2000L) {
            toaster.showShort("再按一次退出脸脸");
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    static class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return Router.getInstance().getFragment("/lianLian");
            } else if (position == 1) {
                return Router.getInstance().getFragment("/guangGuang");
            } else if (position == 2) {
                return Router.getInstance().getFragment("/chatHistory");
            } else if (position == 3) {
                return Router.getInstance().getFragment("/mine");
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    public static class TabState {
        private boolean showShopTab;
        private int tabIndex;

        public TabState(boolean showShopTab, int tabIndex) {
            this.showShopTab = showShopTab;
            this.tabIndex = tabIndex;
        }

        public boolean getShowShopTab() {
            return showShopTab;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }
}

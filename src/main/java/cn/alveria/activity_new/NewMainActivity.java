/*
 * Main tabbed screen. It has three ViewPager pages, each bound to a TabType constant that supplies
 * the page's fragment, label, custom tab view and badge behaviour, and pager and action bar tabs
 * follow each other in both directions. Badge counts reach the tabs through BadgeManager observers
 * that are subscribed in onResume and removed in onPause. On creation it initialises XMPP, runs an
 * upgrade check when Globals.updateFlag is set, and on request gets a location with limited
 * retries to load nearby shops into a LocateListFragment dialog. A first Back press arms a timer;
 * a second press within about four seconds calls Application.gotoDesk.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.login.LoginTransientActivity;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.BadgeManager;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.activity_new.base.BaseSherlockActivity;
import cn.alveria.entities.Loc;
import cn.alveria.entities.setting.AppStatusInfo;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.fragment.DiscoverFragment;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.location.CellLocationManager;
import cn.alveria.utils.location.OnReceiveLocationListener;
import cn.alveria.utils.location.WifiLocationManager;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.packages.PackagesHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.CroutonHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.utils.update.UpdateManager;

import com.actionbarsherlock.app.ActionBar;
import com.umeng.analytics.MobclickAgent;

public class NewMainActivity extends BaseSherlockActivity implements ActionBar.TabListener {
    /**
     * Constant order is page and tab order: fromInt maps 0, 1 and 2 to these constants, and
     * values().length gives the page count.
     */
    private enum TabType {
        DFACE("脸脸", BadgeManager.BadgeType.DFACE) {
            @Override
            protected Fragment getFragment() {
                return new LianlianFragment();
            }
            @Override
            protected void updateTabView(int cnt) {
                // DFACE shows only a dot for any positive count; the number itself is never
                // displayed.
                if (tabView != null) {
                    tabView.updateSmallBadge(cnt > 0 ? true : false);
                }
            }

        },
        CHAT("聊聊", BadgeManager.BadgeType.CHAT) {
            @Override
            protected Fragment getFragment() {
                return new MessageFragment();
            }
            @Override
            protected void updateTabView(int cnt) {
                if (tabView != null) {
                    // CHAT is the only tab that shows the numeric count; a count of zero or less
                    // hides it.
                    tabView.updateBigBadge(cnt);
                }
            }
        },
        DISCOVER("找找", BadgeManager.BadgeType.DISCOVER) {
            @Override
            protected Fragment getFragment() {
                return new DiscoverFragment();
            }
            @Override
            protected void updateTabView(int cnt) {
                if (tabView != null) {
                    tabView.updateSmallBadge(cnt > 0 ? true : false);
                }
            }
        },
        ;

        protected String getLabel() {
            return label;
        }

        /**
         * Enum fields are process-wide: tabView is rebuilt whenever a different Context asks for
         * it, so a new activity instance never reuses a view from an older one.
         */
        private int dataCount;
        private boolean isShow = true;
        private String label;
        protected TabView tabView;
        protected abstract Fragment getFragment();
        protected abstract void updateTabView(int cnt);
        private BadgeManager.BadgeType badgeType;
        private BadgeManager.CountObserver observer;
        TabType(String label, BadgeManager.BadgeType badgeType) { this.label = label; this.badgeType = badgeType;
        }
        protected View getTabView(Context c) {
            if (tabView == null || tabView.getContext() != c) {
                tabView = new TabView(c, getLabel());
            }
            return tabView;
        }
        /**
         * Hiding passes 0 to the view but leaves dataCount alone, so showBadge can restore the
         * latest count that arrived meanwhile.
         */
        protected void showBadge() {
            isShow = true; updateTabView(dataCount);
        }
        protected void hideBadge() {
            isShow = false; updateTabView(0);
        }

        protected void sub() {
            BadgeManager.getInstance().sub(getCountObserver(),badgeType);
        }

        protected void unsub() {
            BadgeManager.getInstance().unsub(getCountObserver(),badgeType);
        }

        /**
         * The observer is created lazily, once per constant, so sub and unsub always hand
         * BadgeManager the same instance. Each change is stored in dataCount even while hidden.
         * While the badge is shown, the view update is posted to tabView, so it runs on the UI
         * thread.
         */
        private BadgeManager.CountObserver getCountObserver() {
            if (observer == null) {
                observer = new BadgeManager.CountObserver()
                {
                    @Override
                    public void onDataChanged(final int count) {
                        LogHelper.d("debug", "onDataChanged - "+ getLabel()+":" + count);
                        dataCount = count;
                        if (isShow) {
                            tabView.post(new Runnable(){
                                @Override
                                public void run() {
                                    updateTabView(count);
                                }
                            });
                        }
                    }
                };
            }
            return observer;
        }

        /**
         * Any index outside 0 to 2 falls back to DFACE.
         */
        protected static TabType fromInt(int index) {
            TabType ret = DFACE;
            switch (index) {
                case 0: ret = DFACE;
                    break;
                case 1: ret = CHAT;
                    break;
                case 2: ret = DISCOVER;
                    break;
            }
            return ret;
        }
        /**
         * Inflates tab_label into itself and keeps references to both badge views. Hidden badges
         * use INVISIBLE, so they still take their space in the layout.
         */
        private class TabView extends RelativeLayout {
            private View smallBadge;
            private TextView bigBadge;
            public TabView(Context ctx, String label) {
                super(ctx);

                LayoutInflater.from(ctx).inflate(R.layout.tab_label, this);
                ((TextView) findViewById(R.id.name)).setText(label);

                smallBadge = findViewById(R.id.small_badge);
                bigBadge = (TextView)findViewById(R.id.big_badge);
            }

            public void updateSmallBadge(boolean showBadge) {
                if (showBadge) {
                    smallBadge.setVisibility(VISIBLE);
                } else {
                    smallBadge.setVisibility(INVISIBLE);
                }
            }

            public void updateBigBadge(int cnt) {

                if (cnt > 0) {
                    bigBadge.setVisibility(VISIBLE);
                    bigBadge.setText("" + cnt);
                } else {
                    bigBadge.setVisibility(INVISIBLE);
                }

            }
        }
    }
    private  WifiLocationManager wifiManager ;
    /**
     * 定位精度不达标时的重试次数
     */
    private int repeatTime = 0;


    /**
     * 是否用Gps补抓过位置
     */
    private boolean retryByLocalGPS = false;
    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;

    private LocateActivity.LocateListFragment mLocateListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XMPPService.doInit(XmppInfo.getInstance(),getApplication());

        android.util.Log.e("dface","-----------------------------------------"+ InitInfo.getInstance().getIp());
        // The locate dialog fragment is created once per activity instance; its refresh callback
        // runs requestLocation again.
        mLocateListFragment = new LocateActivity.LocateListFragment();
        mLocateListFragment.setCallBack(new LocateActivity.LocateListFragment.CallBack() {
            @Override
            public void refresh() {
                requestLocation();
            }
        });
        // bindActions needs mViewPager already assigned by initViews; otherwise the listener call
        // fails on null.
        bindActions();
        isOpenWifiSettingTips();
        wifiManager = new WifiLocationManager(this);

        // The flag is cleared first, so the check runs once until something sets it again. The
        // update check starts only if needsUpgrade is true and FVer exceeds update_last_ver by
        // more than 2.0. For example, 5.0 against 2.5 gives 2.5 and triggers it, while 4.0 against
        // 2.5 gives 1.5 and does not.
        if (Globals.updateFlag) {
            Globals.updateFlag = false;
            //检查下版本是否正确
            DfaceAPI.init_upgrade(this, new DfaceBaseHandler(this) {
                @Override
                protected void httpFinish(String data, String url) {
                    JSONHelper.parseUpgradeInfo(data);
                    AppStatusInfo appinfo = AppStatusInfo.getInstance();
                    if (PackagesHelper.needsUpgrade() && (InitInfo.getInstance().getFVer()
                            - appinfo.getUpdate_last_ver() > 2.0)) {
                        UpdateManager mUpdateManager = UpdateManager.getInstance(NewMainActivity.this);
                        mUpdateManager.checkUpdateInfo();
                    }
                }
            });
        }

        Intent intent = getIntent();
        // dolocate wins over toliaoliao; navigation item 1 is the CHAT tab, per fromInt.
        if(intent.getBooleanExtra("dolocate", false)) {
            showLocateList();
        } else if(intent.getBooleanExtra("toliaoliao",false)){
            getSupportActionBar().setSelectedNavigationItem(1);
        }

        //首次进入显示新用户交互
        if (StringHelper.isEmpty(SelfInfo.getInstance().getName())) {
            // An empty own name is taken as a first run and starts the new-user flow.
            LoginTransientActivity.doNewUser(this,SelfInfo.getInstance());
        }
    }


    /**
     * Location updates and badge subscriptions cover only the resumed period; onPause undoes both.
     * Counts are refreshed with updateAll before the observers subscribe.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocManager.getInstance(this).start();
        BadgeManager.getInstance().updateAll(this);
        subBadge();
    }

    private void subBadge() {
        for(TabType tabType : TabType.values()) {
            tabType.sub();
        }
    }

    private void unsubBadge() {
        for(TabType tabType : TabType.values()) {
            tabType.unsub();
        }
    }

    /**
     * Unsubscribing before super.onPause means no badge observer stays registered while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        LocManager.getInstance(this).stop();
        unsubBadge();
        super.onPause();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // current.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    @Override
    protected void initData() {
        super.initData();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        ActionBar aBar = getSupportActionBar();
        // One tab per adapter page, each using the TabType custom view built for this Context,
        // with this activity receiving tab selection.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            aBar.addTab(getSupportActionBar().newTab().setCustomView(TabType.fromInt(i).getTabView(this)).setTabListener(this));
        }
    }

    private void bindActions() {
        // Together with onTabSelected, this keeps the selected tab and the current page in step in
        // both directions.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setSelectedNavigationItem(position);
            }
        });
    }


    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Returns whether Wi-Fi is enabled, and false when no WifiManager is available. When Wi-Fi is
     * off, it shows an error crouton whose click opens the system Wi-Fi settings with request code
     * 0. onCreate ignores the return value.
     */
    public boolean isOpenWifiSettingTips() {
        boolean wifi = false;
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifi = wifiManager.isWifiEnabled();
        }

        if (!wifi) {
            CroutonHelper.showErrorCrouton(this,
                    "建议打开wifi, 可提高定位精度", new View.OnClickListener () {
                public void onClick(View v) {
                    Intent intent = new Intent ("android.settings.WIFI_SETTINGS");

                    startActivityForResult (intent, 0);
                }
            });
        }

        return wifi;
    }
    /**
     * Installs a location listener, starts LocManager and clears retryByLocalGPS. A fix whose
     * isBaiduLoc is false updates the list with null. Any other fix is accepted when it is valid
     * and its accuracy is at most 1500, or after three coarser fixes. For example, with accuracy
     * 2000 each time, repeatTime is 0, 1 and 2 on the first three fixes, each retried, and 3 on
     * the fourth, which is accepted. An invalid fix short-circuits before repeatTime is touched
     * and always retries.
     */
    public void requestLocation()
    {
        LocManager.getInstance(this).setOnReceiveLocationListener(new OnReceiveLocationListener() {

            @Override
            public void onGetLocation(Loc location,int locJzWay) {
                if(!location.isBaiduLoc()){
                    //GPS定位
                    mLocateListFragment.update(null);
                }else{
                    //百度定位
                    LogHelper.v(Loc.class, "onGetLocation1");
                    if(location.isValid()&&(!(location.getAccuracy() > 1500)||(repeatTime++) >= 3))
                    {
                        LogHelper.v(Loc.class, "onGetLocation");

                        // The listener is cleared first, so later fixes do not repeat the shop
                        // request. The accepted fix is then stored in LocManager, and
                        // getShopsByLocation reads it back.
                        LocManager.getInstance(NewMainActivity.this).setOnReceiveLocationListener(null);

                        Log.e(this.getClass().getSimpleName(), "requestLocation 返回结果，开始获取到商家列表"+location.getLatitude()+"  "
                                +location.getLongitude());

                        LocManager.getInstance(NewMainActivity.this).setLocation(location);
                        //刷新商家列表
                        getShopsByLocation();

                        // Resetting here gives the next requestLocation three retries again.
                        // locJzWay 2 logs one analytics event, and any other value logs the other.
                        repeatTime=0;
                        if (locJzWay==2)
                        {	// 百度
                            MobclickAgent.onEvent(getBaseContext(), "loc_baidu");
                        } else {
                            // GPS
                            MobclickAgent.onEvent(getBaseContext(), "loc_gps");
                        }
                    } else {
                        LocManager.getInstance(NewMainActivity.this).start();
                        Log.e(this.getClass().getSimpleName(),"requestLocation精度不达标，重试"+location.getLatitude()+"  "
                                +location.getLongitude());
                    }
                }
            }
        });
        LocManager.getInstance(this).start();
        retryByLocalGPS = false;
    }



    /**
     * 使用当前位置来请求商家列表
     */
    private void getShopsByLocation() {
        Loc loc = LocManager.getInstance(NewMainActivity.this).getLocation();
        String gps = LocManager.getInstance(NewMainActivity.this).getGPSLocationString();
        // Besides the stored location, the request sends the GPS string plus Wi-Fi, cell and
        // neighbouring-cell descriptions. Both error callbacks update the dialog with null before
        // the default error handling runs.
        String wifi = wifiManager.getLocationWifi();
        CellLocationManager cellMan = new CellLocationManager(this);
        String cell = cellMan.getLocationCell();
        String cellNeighboring = cellMan.getLocationCellNeighboring();

        Log.e(this.getClass().getSimpleName(), "开始请求商家列表" + loc.getLatitude() + "  "
                + loc.getLongitude());

        // 如果返回结果则根据结果更新UI
        DfaceAPI.shops(this, new DfaceBaseHandler(this) {
            @Override
            protected void httpFinish(String jsonStr, String requString) {
                mLocateListFragment.update(ShopJsonParser.parseShops(jsonStr));
            }

            @Override
            protected void HttpError(String json, String requURI) {
                mLocateListFragment.update(null);
                ///请求出错,继续原有的http请求错误调用
                super.HttpError(json, requURI);
            }

            @Override
            protected void HttpNetworkError(String json, String requURI) {
                ///请求出错,继续原有的http请求错误调用
                mLocateListFragment.update(null);
                super.HttpNetworkError(json, requURI);
            }
        }, loc, gps, wifi, cell, cellNeighboring);
    }

    /**
     * Shows the dialog first, then starts a location request whose outcome fills it.
     */
    public void showLocateList() 	{
        mLocateListFragment.show(getSupportFragmentManager(), "locate_list");
        requestLocation();
    }

    /**
     * Counts seconds since the first Back press. Each run adds one and reposts itself after 1000
     * ms until the count passes 5, then removes itself and resets to 0. Trace: a press at 0 s sets
     * 1; the runs at 1, 2, 3 and 4 s raise it to 2, 3, 4 and 5, and the run at 5 s makes it 6 and
     * resets it.
     */
    private  Runnable runnableTimer = new Runnable() {
        @Override
        public void run() {
            mBackKeyCount++;
            Log.e(NewMainActivity.this.getClass().getSimpleName(),"runnableTimer mBackKeyCount :" + mBackKeyCount);
            if(mBackKeyCount>5) {
                mTimerHandler.removeCallbacks(runnableTimer);
                mBackKeyCount = 0;
            } else {
                mTimerHandler.postDelayed(runnableTimer, 1000);
            }
        }

    };
    /**返回键按下后的计时（每秒加一）*/
    private int mBackKeyCount = 0;
    private Handler mTimerHandler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, at count 0, starts the timer, shows a toast and returns false without
        // calling super, so the default Back handling does not run. A second press while the count
        // is 1 to 4, roughly within the first four seconds, calls gotoDesk and cancels the timer;
        // at count 5 it does not.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(mBackKeyCount==0) {
                    mBackKeyCount++;
                    mTimerHandler.postDelayed(runnableTimer, 1000);
                    ToastHelper.showToast(NewMainActivity.this, "再按一次返回键退出脸脸");
                    break;
                } else {
                    if(mBackKeyCount<5&&mBackKeyCount>0) {
                        Application.getInstance().gotoDesk(this);
                        mBackKeyCount=0;
                        mTimerHandler.removeCallbacks(runnableTimer);
                    }
                }
            default:
                return super.onKeyDown(keyCode,event);
        }
        return false;
    }
    /**
     * Pages come from TabType by index. FragmentPagerAdapter calls getItem only when it has no
     * fragment for that position yet, and each call builds a new instance.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return TabType.fromInt(i).getFragment();
        }

        @Override
        public int getCount() {
            return TabType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabType.fromInt(position).getLabel();
        }
    }
}

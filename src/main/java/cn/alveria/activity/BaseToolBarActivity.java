package cn.alveria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.alveria.R;
import cn.alveria.library.api.XMPPChat;

/**
 * 带Toolbar的界面基类：onCreate依次调用initViews、setListeners、loadData；
 * setContentView之后布局中的R.id.toolbar作为ActionBar。
 * 回到前台时把聊天的在线状态设为在线（needChangeOnline返回false的界面除外），
 * 收到聊天登录成功的广播时调用onLoginSuccess。
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    private final BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    };

    abstract void initViews();

    abstract void setListeners();

    abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(loginSuccessReceiver, new IntentFilter("loginSuccess"));
        if (needChangeOnline()) {
            XMPPChat.instance().changeOnline(true);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(loginSuccessReceiver);
        super.onPause();
    }

    /**
     * 是否在界面回到前台时把聊天状态设为在线；未登录的界面（登录、注册等）返回false
     */
    protected boolean needChangeOnline() {
        return true;
    }

    /**
     * 聊天服务登录成功
     */
    protected void onLoginSuccess() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package cn.alveria.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base for simple screens: builds the view, attaches listeners, then loads the page. Screens
 * without a title bar return false from hasTitleBar.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasTitleBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        initView();
        setListeners();
        loadPage();
    }

    protected abstract void initView();

    protected abstract void loadPage();

    protected abstract void setListeners();

    protected boolean hasTitleBar() {
        return true;
    }
}

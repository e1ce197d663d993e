/*
 * Takes the data URI from the launching intent, passes its string form to the Router to build a
 * request, navigates from this activity, then finishes.
 */
package cn.alveria.component.router.dispatch;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouterResources;

/**
 * Dispatch requests.
 */
public class DispatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RouterResources.ActivityLayouts.activity_dispatch);
        // 这里获取url
        Uri data = getIntent().getData();
        Router.getInstance().createRequest(data.toString()).navigate(this);
        // Finishing right after navigate means this activity does not stay on the back stack
        // behind the routed destination.
        finish();
    }
}

/*
 * Screen for the user's photo wall: it hosts a MyPhotoWallFragment in the content area and hands
 * it a header view plus the roomId extra from the launching intent. Its menu opens either the
 * comment feed list or the visitor message route. showMsgList is static and needs only a Context,
 * so it can be called without this activity.
 */
package cn.alveria.activity_new;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.CommentFeedActivity;
import cn.alveria.activity.manager.Application;
import cn.alveria.component.router.Router;
import cn.alveria.entities.db.StatusE;
import cn.alveria.fragment.MyPhotoWallFragment;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DBOperation;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

public class MyPhotoWallActivity extends BaseActivity{
    private MyPhotoWallFragment fragMyPhotoWall = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("我的足迹");
        String roomId= getIntent().getStringExtra("roomId");
        LogHelper.d("debug", "roomId - "+roomId);

        FragmentManager fm = this.getSupportFragmentManager();
        // The fragment is added only when none is attached, so a recreated activity keeps the
        // restored one instead of stacking a second. In that case fragMyPhotoWall stays null.
        if(fm.findFragmentById(android.R.id.content)==null){
            fragMyPhotoWall = new MyPhotoWallFragment();
            View header = getLayoutInflater().inflate(R.layout.fragment_myfootprint,
                    null, false);
            fragMyPhotoWall.setHeaderView(header);
            //获取我的照片墙碎片带有的参数,传给碎片
            Bundle b = new Bundle();
            b.putString("roomId",roomId);
            fragMyPhotoWall.setArguments(b);
            fm.beginTransaction().add(android.R.id.content, fragMyPhotoWall).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.my_image_wall, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId())
        {
            case R.id.action_msg_list:

                showMsgList(this);
                break;

            case R.id.action_visit_list:

                Router.getInstance().createRequest("/visitorMessage").open(this);
                break;

            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks DfaceDBCaller to run UPDATE_ALL_COMMENT_FEED_STATUS with the current jid and
     * StatusE.DISPLAYED. Its callback receives a Long count and subtracts it from the badge count.
     * The comment feed activity is started at once, without waiting for that callback, with
     * oldestFeedTime 0 as its only parameter.
     */
    public static void showMsgList(final Context ctx)
    {
        DfaceDBCaller.create(DBOperation.UPDATE_ALL_COMMENT_FEED_STATUS, new DfaceDBCaller.DBPostCallback() {

            @Override
            public void onPostExecute(Object data) {
                long cnt = (Long) data;
                Application.updateBadgeCount(-cnt, true);
            }
        }).call(Globals.getJid(), StatusE.DISPLAYED);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("oldestFeedTime", 0L);
        ctx.startActivity(IntentHelper.newIntentWithParams(ctx, CommentFeedActivity.class, params));
    }
}

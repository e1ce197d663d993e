/*
 * Entry screen for finding friends, where each button opens another screen or sends an invitation:
 * the Weibo friend list, a WeChat invite to a chat or the timeline, phone contact matching, hot
 * users and a typed search. Typed searches and search suggestions both end in
 * SearchFriendsResultActivity with the text under the extra query. When started with ACTION_VIEW,
 * the screen resolves its data string to a word, opens the results for it and finishes.
 */
package cn.alveria.activity.searchFriends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.HotActivity;
import cn.alveria.ui.search.SearchUtil;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.Util;

import com.actionbarsherlock.view.MenuItem;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class SearchFriendsActivity extends BaseActivity {

    @Override
    public boolean onSearchRequested() {
        // Opens the system search UI with an extra bundle of app data; returning true tells the
        // framework the request was handled.
        Log.i(getClass().getSimpleName(), "onSearchRequested------------========");
        Bundle appData = new Bundle();
        appData.putString("key", "your info");
        // Null initial text, and false keeps the search within this app's searchable rather than
        // global search.
        startSearch(null, true, appData, false);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search_friends);

        Intent intent = getIntent();
        // A view intent carries the chosen suggestion in its data string; it is trimmed and
        // lower-cased before matching, and the first match is taken, so at least one match must
        // exist.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            SearchUtil.Word theWord = SearchUtil.getInstance().getMatches(intent.getDataString().trim()
                    .toLowerCase()).get(0);
            launchWord(theWord);
            // finish() does not return from onCreate, so the listeners and title below are still
            // set up.
            finish();
        }

        this.bindActions();

        getSupportActionBar().setTitle("添加好友");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            cancel();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * time picks the WeChat timeline scene when true and a one-to-one chat when false; the message
     * is a web page link titled with the invitation text, with a thumbnail from the bundled logo.
     */
    private void sendWeixinInvite(boolean time) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.invite.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = this.getResources().getString(R.string.invitation);
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_wx_share_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Util.buildTransaction("webpage");
        req.message = msg;
        req.scene = time ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        DfaceUtil.sendWeixinReq(getApplicationContext(), req);
    }

    private void bindActions() {
        View v = findViewById(R.id.weibo_invite);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchFriendsActivity.this, WeiboFriendListActivity.class);
                startActivity(intent);
            }
        });
        v = findViewById(R.id.weixin_invite);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWeixinInvite(false);
            }
        });
        v = findViewById(R.id.weixin_time_invite);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWeixinInvite(true);
            }
        });
        v = findViewById(R.id.phone_contacts_invite);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchFriendsActivity.this, PhoneContactsResultActivity.class);
                startActivity(intent);
            }
        });
        v = findViewById(R.id.llHotUser);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchFriendsActivity.this, HotActivity.class);
                startActivity(intent);
            }
        });
        v = findViewById(R.id.search_friends);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search text is read at click time; if StringHelper rejects it, a toast asks
                // for input and no screen opens.
                EditText e = (EditText) findViewById(R.id.searchText);
                String query = e.getText().toString();
                if (StringHelper.isValidate(query)) {
                    Intent intent = new Intent(SearchFriendsActivity.this,
                            SearchFriendsResultActivity.class);
                    intent.putExtra("query", query);
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(getBaseContext(),
                        "请输入需要搜索内容");
                }
            }
        });
    }

    /**
     * The matched word opens the result screen as a typed search does, under the key query.
     */
    private void launchWord(SearchUtil.Word searchWord) {
        Intent next = new Intent(this, SearchFriendsResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("query", searchWord.word);
        next.putExtras(bundle);
        next.putExtras(bundle);
        startActivity(next);
    }

}

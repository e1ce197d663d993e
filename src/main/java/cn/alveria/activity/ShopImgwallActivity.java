/*
 * Opens the image wall for a shop, passing the room id, room name and starting position as intent
 * extras. It reuses the generic image wall with shop-specific layouts, and it records analytics
 * events under "imgwall_a" when the wall is entered and when it is destroyed.
 */
package cn.alveria.activity;

import android.content.Context;
import android.os.Bundle;

import cn.alveria.R;
import cn.alveria.utils.intent.IntentHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ShopImgwallActivity extends ImgWallActivity {
    public static void ShowShopImgWall(Context context, String shopid, String roomname, int index) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomId", shopid);
        params.put("roomName", roomname);
        // The index is stored under "position", which sets the starting item of the wall.
        params.put("position", index);
        MobclickAgent.onEvent(context, "imgwall_a", "原照片墙进入");
        context.startActivity(IntentHelper.newIntentWithParams(context, ShopImgwallActivity.class, params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Supplies the shop page layout and the per-item layout to the base image wall.
        super.onCreate(savedInstanceState, R.layout.activity_shop_imgwall, R.layout.listitem_shop_imgwall);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(getBaseContext(), "imgwall_a", "原照片墙退出");
    }
}

/*
 * Forwards the ARG_SHOP_ID extra to the /shop route under the SHOP_ID key, then finishes itself
 * right away so it never shows a screen of its own.
 */
package cn.alveria.module.shop.newhomepage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.alveria.component.router.Router;

public class ShopActivity extends AppCompatActivity {

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getStringExtra("ARG_SHOP_ID");
        Router.getInstance().createRequest("/shop")
                .withString("SHOP_ID", shopId)
                .navigate(this);
        finish();
    }
}

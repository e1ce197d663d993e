/*
 * Fills the shop details block each time a ShopInfoUpdateEvent arrives while the fragment is
 * resumed: address, phone, inner place, enter-in, contact and map entries. An empty address, phone
 * or sub value hides its row. The click listeners are re-bound on every update, so they act on the
 * latest shop. Taps open ShopSubsActivity, call Shop.enterIn, route to "/shop", or open
 * ShopMapActivity with the shop's name, city and coordinates.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.ShopMapActivity;
import cn.alveria.activity_new.ShopSubsActivity;
import cn.alveria.component.router.Router;
import cn.alveria.entities.Shop;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ShopInfoFragment extends SherlockFragment {

    private View mShopInfoLayout;
    private TextView mShopAddr;
    private TextView mShopTel;
    private View mShopSubsLayout;
    private TextView mShopSub;
    private View mEnterIn;
    private View mContactUs;
    private View mShopMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_info, null, false);

        mShopInfoLayout = v.findViewById(R.id.shop_info_layout);
        mShopAddr = (TextView) v.findViewById(R.id.shop_addr);
        mShopTel = (TextView) v.findViewById(R.id.shop_phone);
        mShopSubsLayout = v.findViewById(R.id.shop_subs_layout);
        mShopSub = (TextView) v.findViewById(R.id.inner_place);
        mEnterIn = v.findViewById(R.id.enter_in);
        mContactUs = v.findViewById(R.id.contact_us);
        mShopMap = v.findViewById(R.id.shop_map);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates only reach the fragment between onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEvent(ShopInfoUpdateEvent event) {
        LogHelper.d("debug", "ShopInfoFragment ShopInfoUpdateEvent");
        // getActivity() supplies the context, and visitor comes straight from the event.
        update(getActivity(), event.shop, event.visitor);
    }

    private void update(Context context, final Shop shop, int visitor) {
        // The visibility chosen here from isSign is overridden later in this method, where
        // contact-us is set GONE in every case.
        if(shop.isSign()){
            mContactUs.setVisibility(View.VISIBLE);
        }else{
            mContactUs.setVisibility(View.GONE);
        }

        if (StringHelper.isEmpty(shop.getAddr())) {
            mShopAddr.setVisibility(View.GONE);
        } else {
            mShopAddr.setVisibility(View.VISIBLE);
            // The shop_addr string is a format pattern with the address substituted in; shop_tel
            // below works the same way.
            mShopAddr.setText(String.format(getString(R.string.shop_addr), shop.getAddr()));
        }
        if (StringHelper.isEmpty(shop.getTel())) {
            mShopTel.setVisibility(View.GONE);
        } else {
            mShopTel.setVisibility(View.VISIBLE);
            mShopTel.setText(String.format(getString(R.string.shop_tel), shop.getTel()));
        }
        if (StringHelper.isEmpty(shop.getSub())) {
            mShopSubsLayout.setVisibility(View.GONE);
        } else {
            mShopSubsLayout.setVisibility(View.VISIBLE);
            mShopSub.setText(shop.getSub());
            // The listener is set only when a sub value exists. Otherwise the row is GONE, so it
            // cannot be tapped.
            mShopSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getActivity(), ShopSubsActivity.class);
                    it.putExtra("shop_id", shop.getId());
                    startActivity(it);
                }
            });
        }
        // A visitor value of 1 hides enter-in; any other value, 0 included, shows it.
        if(visitor == 1){
            mEnterIn.setVisibility(View.GONE);
        }else {
            mEnterIn.setVisibility(View.VISIBLE);
        }


        mEnterIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop.enterIn(getActivity());
            }
        });
        mContactUs.setVisibility(View.GONE);  // 隐藏此功能。
        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chat receiver in the shared Globals before navigating, built from the
                // shop id with an "s" prefix.
                Globals.receiverJid = "s" + shop.getId() + "@chat.example";
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("name", shop.getName());
                params.put("directToBottom", true);
                // The router request carries only SHOP_ID.
                Router.getInstance().createRequest("/shop").putString("SHOP_ID", shop.getId()).navigate(getActivity());
            }
        });

        mShopMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), ShopMapActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("roomname", shop.getName());
                bundle.putString("city", shop.getCity());
                // Missing coordinates default to 0.0. A non-empty value must parse as a double, or
                // parseDouble throws NumberFormatException when the map entry is tapped.
                bundle.putDouble("lat", StringHelper.isEmpty(shop.getLat())?0.0:Double.parseDouble(shop.getLat()));
                bundle.putDouble("lng", StringHelper.isEmpty(shop.getLng())?0.0:Double.parseDouble(shop.getLng()));
                // loctype is always 1 from this screen.
                bundle.putInt("loctype", 1);

                it.putExtra("SHOP_INFO", bundle);
                startActivity(it);
            }
        });
    }

    public static class ShopInfoUpdateEvent {
        Shop shop;
        /**
         * Compared with 1 in update to decide whether the enter-in button is shown.
         */
        int visitor;

        public ShopInfoUpdateEvent(Shop shop, int visitor) {
            this.shop = shop;
            this.visitor = visitor;
        }
    }
}

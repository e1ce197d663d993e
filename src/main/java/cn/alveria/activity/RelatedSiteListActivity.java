/*
 * Lists the sub-sites of one shop and opens a SiteActivity for the row tapped. initViews sets up
 * the list and adapter and reads shopId from the launching intent; loadData requests the sub-sites
 * through Shop.subs with the last known location and copies the result into shopSubsModels, which
 * the adapter reads directly. A new intent delivered to a running instance repeats the read and
 * the request, so the screen can switch shops without being recreated. Each row stores its
 * sub-site id as the tag of its name view, which is how the click listener learns which site to
 * open.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Shop;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.ShopSubsModel;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RelatedSiteListActivity extends BaseToolBarActivity {

    private ListView relatedSiteListView;
    private RelatedSiteListAdapter relatedSiteListAdapter;

    /**
     * Backing list read by the adapter on every getCount and getView; it is only changed inside
     * the loadData callback, which then calls notifyDataSetChanged.
     */
    private List<ShopSubsModel> shopSubsModels = new ArrayList<ShopSubsModel>();

    private String shopId;

    @Override
    void initViews() {
        setContentView(R.layout.activity_related_site_list);

        relatedSiteListView = (ListView) findViewById(R.id.relatedSiteListView);

        relatedSiteListAdapter = new RelatedSiteListAdapter();
        relatedSiteListView.setAdapter(relatedSiteListAdapter);

        // shopId has to be read here because loadData uses it; a missing "shopId" extra leaves it
        // null, and that null is what gets passed to Shop.subs.
        initData(getIntent());
    }

    private void initData(Intent intent) {
        shopId = intent.getStringExtra("shopId");
    }

    @Override
    void setListeners() {
        relatedSiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the tag that getView sets on the name view, not from the
                // adapter, whose getItem returns null.
                View relatedSiteListItemNameTextView = view.findViewById(R.id.relatedSiteListItemNameTextView);
                Intent intent = new Intent(RelatedSiteListActivity.this, SiteActivity.class);
                intent.putExtra("shopId", relatedSiteListItemNameTextView.getTag().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    void loadData() {
        Shop.subs(getApplicationContext(), shopId, LocationManager.getInstance().getLastLoc(), new cn.alveria.library.api.Callback<List<ShopSubsModel>>() {
            @Override
            public void onCompleted(List<ShopSubsModel> object) {
                // Results replace the rows already shown, so a reload through onNewIntent
                // shows only the new shop's sub-sites.
                shopSubsModels.clear();
                shopSubsModels.addAll(object);
                // notifyDataSetChanged makes the ListView query getCount and getView again against
                // the updated list.
                relatedSiteListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorType type, String error) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() is not updated by this callback, so initData is given the new intent
        // directly before the reload.
        super.onNewIntent(intent);
        initData(intent);
        loadData();
    }

    class RelatedSiteListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return shopSubsModels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopSubsModel shopSubsModel = shopSubsModels.get(position);
            // Rows are reused when the ListView passes a convertView; every field below is
            // rewritten, including both badge visibilities, so a recycled row never keeps the
            // previous site's state.
            if (convertView == null){
                convertView = LayoutInflater.from(RelatedSiteListActivity.this).inflate(R.layout.related_site_list_item, null);
            }
            ImageView relatedSiteListItemTypeImageView = ViewHolder.get(convertView, R.id.relatedSiteListItemTypeImageView);
            TextView relatedSiteListItemNameTextView = ViewHolder.get(convertView, R.id.relatedSiteListItemNameTextView);
            ImageView relatedSiteListItemHuiImageView = ViewHolder.get(convertView, R.id.relatedSiteListItemHuiImageView);
            ImageView relatedSiteListItemHotImageView = ViewHolder.get(convertView, R.id.relatedSiteListItemHotImageView);
            relatedSiteListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(shopSubsModel.getType()));
            relatedSiteListItemNameTextView.setText(shopSubsModel.getName());
            // The click listener reads this tag with toString, so each row's id is what reaches
            // SiteActivity as "shopId".
            relatedSiteListItemNameTextView.setTag(shopSubsModel.getId());
            // GONE rather than INVISIBLE lets the row layout close the gap left by a hidden badge.
            if (shopSubsModel.isHui()){
                relatedSiteListItemHuiImageView.setVisibility(View.VISIBLE);
            } else {
                relatedSiteListItemHuiImageView.setVisibility(View.GONE);
            }
            if (shopSubsModel.isHuo()){
                relatedSiteListItemHotImageView.setVisibility(View.VISIBLE);
            } else {
                relatedSiteListItemHotImageView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}

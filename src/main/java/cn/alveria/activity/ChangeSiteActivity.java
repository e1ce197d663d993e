/*
 * Lets the user pick a nearby shop or start a site search. Shops near the last known location are
 * fetched from Aroundme and shown in a NumberPicker, with a type icon and hui/huo badges for the
 * selected entry. Tapping the centre panel routes to "/shop" with the selected shop's id. The
 * toolbar search action reveals a SearchBox and a list of site categories. Choosing a category or
 * submitting text starts SearchSiteResultListActivity with searchType "type" or "text". The picker
 * callbacks and the click listener share currentShop.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.component.router.Router;
import cn.alveria.R;
import cn.alveria.library.api.Aroundme;
import cn.alveria.library.api.Callback;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.model.AroundmeShopsModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.TypeImage;
import cn.alveria.util.ViewHolder;

import com.quinny898.library.persistentsearch.SearchBox;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 切换地点
 */
public class ChangeSiteActivity extends BaseToolBarActivity {
    private SearchBox changeSiteSearchbox;
    private ListView changeSiteTypeListView;
    private RelativeLayout changeSiteCenterRelativeLayout;
    private NumberPicker numberPicker;
    private ImageView pickerTypeImageView;
    private ImageView pickerHuiImageView;
    private ImageView pickerHuoImageView;
    /**
     * Holds every shop returned by the last Aroundme.shops call, in server order; it is appended
     * to even when the result is empty.
     */
    private ArrayList<AroundmeShopsModel> shops = new ArrayList<>();

    /**
     * The shop under the picker's current value. It is set only once a non-empty result arrives,
     * and it is read by the centre-panel click listener.
     */
    private AroundmeShopsModel currentShop;


    @Override
    void initViews() {
        setContentView(R.layout.activity_change_site);

        changeSiteTypeListView = (ListView) findViewById(R.id.changeSiteTypeListView);
        changeSiteCenterRelativeLayout = (RelativeLayout) findViewById(R.id.changeSiteCenterRelativeLayout);
        numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        // Both stay hidden until loadData receives at least one shop, so the panel cannot be
        // tapped before currentShop has a value.
        changeSiteCenterRelativeLayout.setVisibility(View.INVISIBLE);
        numberPicker.setVisibility(View.INVISIBLE);
        pickerTypeImageView = (ImageView) findViewById(R.id.pickerTypeImageView);
        pickerHuiImageView = (ImageView) findViewById(R.id.pickerHuiImageView);
        pickerHuoImageView = (ImageView) findViewById(R.id.pickerHuoImageView);


        // The category list is shown only while the search box is open; see onSearchOpened and
        // onSearchClosed.
        changeSiteTypeListView.setVisibility(View.GONE);

        changeSiteSearchbox = (SearchBox) findViewById(R.id.changeSiteSearchbox);
        changeSiteSearchbox.setLogoText("");//去掉原图标
        changeSiteSearchbox.setSearchHint("搜索附近地点");
        changeSiteSearchbox.setSearchWithoutSuggestions(true);

    }

    @Override
    void setListeners() {
        // Uses a view found in initViews, so this must run after it.
        changeSiteCenterRelativeLayout.setOnClickListener(listener);
    }


    @Override
    void loadData() {
        // The category adapter is static data, so it is set up before the network call returns.
        changeSiteTypeListView.setAdapter(new SiteTypeListAdapter());

        // Nearby shops are looked up around LocationManager's last known location; the callback
        // fills the picker on success.
        Aroundme.shops(getApplicationContext(), LocationManager.getInstance().getLastLoc(), new Callback<List<AroundmeShopsModel>>() {
            @Override
            public void onCompleted(final List<AroundmeShopsModel> aroundmeShopsModels) {
                shops.addAll(aroundmeShopsModels);
                // On an empty result the panel and picker stay invisible and currentShop stays
                // unset.
                if (aroundmeShopsModels.isEmpty()) {
                    return;
                }

                // Names are collected in the same order as aroundmeShopsModels, so picker value i
                // shows the name of shop i.
                ArrayList<String> list = new ArrayList<String>();
                for (AroundmeShopsModel aroundmeShopsModel : aroundmeShopsModels) {
                    list.add(aroundmeShopsModel.getName());
                }
                // The picker starts at value 0, so the icon and badges first mirror shop 0.
                pickerTypeImageView.setBackgroundResource(TypeImage.getSiteTypeImage(aroundmeShopsModels.get(0).getType()));

                if (aroundmeShopsModels.get(0).isHui()) {
                    pickerHuiImageView.setVisibility(View.VISIBLE);
                } else {
                    pickerHuiImageView.setVisibility(View.GONE);
                }

                if (aroundmeShopsModels.get(0).isHuo()) {
                    pickerHuoImageView.setVisibility(View.VISIBLE);
                } else {
                    pickerHuoImageView.setVisibility(View.GONE);
                }

                currentShop = aroundmeShopsModels.get(0);
                // Setting the displayed values together with min 0 and max size-1 keeps the range
                // equal to the array length, as NumberPicker requires. For example, 3 shops give
                // values 0..2.
                numberPicker.setDisplayedValues(list.toArray(new String[list.size()]));
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(list.size() - 1);
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // newVal indexes straight into the callback's list, which matches the
                        // displayed names order.
                        currentShop = aroundmeShopsModels.get(newVal);
                        pickerTypeImageView.setBackgroundResource(TypeImage.getSiteTypeImage(currentShop.getType()));
                        if (aroundmeShopsModels.get(newVal).isHui()) {
                            pickerHuiImageView.setVisibility(View.VISIBLE);
                        } else {
                            pickerHuiImageView.setVisibility(View.GONE);
                        }

                        if (aroundmeShopsModels.get(newVal).isHuo()) {
                            pickerHuoImageView.setVisibility(View.VISIBLE);
                        } else {
                            pickerHuoImageView.setVisibility(View.GONE);
                        }
                    }
                });

                // Shown only after currentShop and the picker are ready.
                changeSiteCenterRelativeLayout.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(ErrorType errorType, String errorMessage) {
                // Any lookup failure is reported as a short toast, and the views stay hidden.
                ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMessage));
            }
        });

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shop id is passed to the router as a string under SHOP_ID.
            if (v.getId() == R.id.changeSiteCenterRelativeLayout) {
                Router.getInstance().createRequest("/shop").putString("SHOP_ID", currentShop.getId() + "").navigate(ChangeSiteActivity.this);
            }
        }
    };

    class ChangeSiteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shops.size();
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
            final AroundmeShopsModel aroundmeShopsModel = shops.get(position);
            View view;
            if (position == 0) {

                view = LayoutInflater.from(ChangeSiteActivity.this).inflate(R.layout.change_site_list_item_1, null);
                TextView changeSiteListItemNameTextView = (TextView) ViewHolder.get(view, R.id.changeSiteListItemNameTextView);
                ImageView changeSiteListItemTypeImageView = (ImageView) ViewHolder.get(view, R.id.changeSiteListItemTypeImageView);
                ImageView changeSiteListItemHuiImageView = (ImageView) ViewHolder.get(view, R.id.changeSiteListItemHuiImageView);
                ImageView changeSiteListItemHotImageView = (ImageView) ViewHolder.get(view, R.id.changeSiteListItemHotImageView);
                if (aroundmeShopsModel.isHui()) {
                    changeSiteListItemHuiImageView.setVisibility(View.VISIBLE);
                } else {
                    changeSiteListItemHuiImageView.setVisibility(View.GONE);
                }
                if (aroundmeShopsModel.isHuo()) {
                    changeSiteListItemHotImageView.setVisibility(View.VISIBLE);
                } else {
                    changeSiteListItemHotImageView.setVisibility(View.GONE);
                }
                changeSiteListItemNameTextView.setText(aroundmeShopsModel.getName());
                changeSiteListItemTypeImageView.setImageResource(TypeImage.getSiteTypeImage(aroundmeShopsModel.getType()));

            } else if (position > 0 && position < 5) {
                view = LayoutInflater.from(ChangeSiteActivity.this).inflate(R.layout.change_site_list_item_2, null);
                TextView changeSiteListItemNameTextView = (TextView) ViewHolder.get(view, R.id.changeSiteListItemNameTextView);
                changeSiteListItemNameTextView.setText(aroundmeShopsModel.getName());
            } else {
                view = LayoutInflater.from(ChangeSiteActivity.this).inflate(R.layout.change_site_list_item_3, null);
                TextView changeSiteListItemNameTextView = (TextView) ViewHolder.get(view, R.id.changeSiteListItemNameTextView);
                changeSiteListItemNameTextView.setText(aroundmeShopsModel.getName());
            }
            //視圖點擊
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().createRequest("/shop").putString("SHOP_ID", aroundmeShopsModel.getId() + "").navigate(ChangeSiteActivity.this);
                }
            });

            return view;


        }
    }


    /**
     * Each row is {label, category code}. The label is shown and used as the result title, and the
     * code is sent as the "siteType" extra.
     */
    String[][] siteType = {
            {"餐饮", "1"}, {"酒店·住宿", "2"}, {"酒吧·咖啡·茶馆", "3"},
            {"休闲·娱乐·KTV", "4"}, {"公司·写字楼·住宅", "5"}, {"文体·学校", "6"},
            {"购物·广场", "7"}, {"景区", "8"},
            {"其他", "0"}, {"我的地盘", "9"}
    };

    class SiteTypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return siteType.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is supplied, and both text
            // and listener are reset for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChangeSiteActivity.this).inflate(R.layout.site_type_list_item, null);
            }

            ImageView siteTypeListItemTypeImageView = (ImageView) ViewHolder.get(convertView, R.id.siteTypeListItemTypeImageView);
            TextView siteTypListItemNameTextView = (TextView) ViewHolder.get(convertView, R.id.siteTypListItemNameTextView);

            siteTypListItemNameTextView.setText(siteType[position][0]);
            // The icon is chosen by row position, not by the code in column 1, so reordering
            // siteType changes which icon each label gets.
            siteTypeListItemTypeImageView.setImageResource(TypeImage.getSearchSiteTypeImage(position));

            // The listener is re-attached on every bind, so a recycled row opens the category for
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChangeSiteActivity.this, SearchSiteResultListActivity.class);
                    intent.putExtra("searchType", "type");
                    intent.putExtra("siteType", siteType[position][1]);
                    intent.putExtra("title", siteType[position][0]);
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_change_site, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the search action is handled here; other items fall through to the superclass.
        if (id == R.id.change_site_action_search) {
            openSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reveals the search box from the toolbar item and re-registers its listeners each time it
     * opens.
     */
    public void openSearch() {
        changeSiteSearchbox.revealFromMenuItem(R.id.change_site_action_search, this);
        changeSiteSearchbox.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
            }

        });

        changeSiteSearchbox.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
                // Opening search shows the category list beneath the box.
                changeSiteTypeListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchClosed() {
                // Closing search also hides the box, clears its text and hides the categories,
                // which returns the screen to the picker view.
                changeSiteSearchbox.hideCircularly(ChangeSiteActivity.this);
                changeSiteSearchbox.setSearchString("");
                changeSiteTypeListView.setVisibility(View.GONE);
            }

            @Override
            public void onSearchTermChanged() {
            }

            @Override
            public void onSearch(String searchTerm) {
                // A text search passes the term both as the result title and as the query string.
                Intent intent = new Intent(ChangeSiteActivity.this, SearchSiteResultListActivity.class);
                intent.putExtra("searchType", "text");
                intent.putExtra("title", searchTerm);
                intent.putExtra("searchString", searchTerm);
                startActivity(intent);
            }

            @Override
            public void onSearchCleared() {

            }

        });
    }

    /**
     * Its public void (View) signature lets a layout's onClick attribute call it; it forwards the
     * tap to the search box's voice input.
     */
    public void mic(View v) {
        changeSiteSearchbox.micClick(this);
    }
}

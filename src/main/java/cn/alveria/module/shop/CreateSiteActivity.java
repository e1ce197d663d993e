/*
 * Collects a new site's name, category, phone, address and single-or-multi choice, then creates it
 * at the device's current location. initLayout binds the views and prefills the name, and initData
 * wires the category overlay, the picker and the radio group into the fields selectedCategoryId
 * and isMultiSite. The create menu action checks the name, shows a blocking dialog and posts
 * createSiteTask one second later. That task requests a location, passes it with the form values
 * to shopRepository.createShop, and on success opens the "/shop" route with the new id and
 * finishes.
 */
package cn.alveria.module.shop;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.CreatShopModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.library.location.LocationResult;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;
import rx.Observer;

public class CreateSiteActivity extends AppBaseActivity {

    ToastHelper toaster;
    ShopRepository shopRepository;
    SourceProvider accountRepository;

    private EditText siteNameEditText;
    private Button propertyButton;
    private EditText phoneEditText;
    private EditText addressEditText;
    private RadioButton singleRadioButton;
    private RadioButton multiRadioButton;
    private RadioGroup radioGroup;
    private RelativeLayout propertyLayout;
    private NumberPicker categoryPicker;
    private SafeProgressDialog loadingDialog;

    private Handler handler;

    private String siteName;
    /**
     * Display names for the picker; each index matches the same index in categoryIds, so both
     * arrays must keep the same length and order.
     */
    String[] categoryNames = new String[] { "购物中心", "餐厅", "咖啡", "茶馆", "酒吧", "休闲娱乐", "写字楼", "住宅",
            "市场门店", "景区", "广场", "酒店住宿", "学校", "运动", "文化", "交通", "医院", "其他" };

    /**
     * Category ids sent to the repository, aligned by index with categoryNames; every entry is a
     * numeric string because handleLocation parses it with Integer.parseInt.
     */
    String[] categoryIds = new String[] { "16", "4", "2", "3", "1", "6", "10", "11", "8", "15", "9", "5", "12", "7",
            "17", "13", "14", "53" };

    /**
     * Starts as categoryIds[0] so it matches the picker's initial value 0 and the button text set
     * in initData before the user picks anything.
     */
    String selectedCategoryId = categoryIds[0];
    private boolean isMultiSite = false;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_create_site);
        propertyLayout = (RelativeLayout) findViewById(AppResources.IdRes.createSitePropertyRelativeLayout);
        categoryPicker = (NumberPicker) findViewById(AppResources.IdRes.createSitePropertyNumberPicker);
        siteNameEditText = (EditText) findViewById(AppResources.IdRes.createSiteNameEditText);
        propertyButton = (Button) findViewById(AppResources.IdRes.createSitePropertyButton);
        phoneEditText = (EditText) findViewById(AppResources.IdRes.createSitePhoneEditText);
        addressEditText = (EditText) findViewById(AppResources.IdRes.createSiteAddressEditText);
        singleRadioButton = (RadioButton) findViewById(AppResources.IdRes.createSiteSingleRadioButton);
        multiRadioButton = (RadioButton) findViewById(AppResources.IdRes.createSiteMultiRadioButton);
        radioGroup = (RadioGroup) findViewById(AppResources.IdRes.createSiteRadioGroup);

        // Prefills the name from the route parameter "SHOP_NAME", or an empty string when the
        // caller passed none.
        siteName = Router.getInstance().paramsOf(this).getString("SHOP_NAME", "");
        siteNameEditText.setText(siteName);
        handler = new Handler();
        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        // Non-cancelable so the user cannot dismiss the dialog while the location and create
        // requests are running; every result path dismisses it.
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
        propertyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView can return null before the window is set up, so the keyboard is
                // hidden only when a decor view exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                propertyLayout.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the overlay's own background closes it, as the back key does in onBackPressed.
        propertyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propertyLayout.setVisibility(View.GONE);
            }
        });
        categoryPicker.setDisplayedValues(categoryNames);
        categoryPicker.setMinValue(0);
        // With 18 names the picker's range is 0 to 17, and newVal indexes both arrays directly;
        // for example, index 1 shows the second name and selects id "4".
        categoryPicker.setMaxValue(categoryNames.length - 1);
        categoryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                propertyButton.setText(categoryNames[newVal]);
                selectedCategoryId = categoryIds[newVal];
            }
        });
        // the picker works on indexes; the preselected category is the first one
        categoryPicker.setValue(0);
        propertyButton.setText(categoryNames[0]);
        // Any checked id other than the single button counts as multi, so isMultiSite is false
        // only while the single button is checked.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == AppResources.IdRes.createSiteSingleRadioButton) {
                    isMultiSite = false;
                } else {
                    isMultiSite = true;
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(AppResources.MenuRes.menu_create_site, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.IdRes.create_site_action_create) {
            // Only plain spaces are removed before the emptiness check, so a name of "   " is
            // rejected, while tabs or other whitespace would count as content.
            if (TextUtils.isEmpty(siteNameEditText.getText().toString().replace(" ", ""))) {
                toaster.showShort("场所名称不能为空");
            } else {
                loadingDialog.show();
                // Removing any pending task first means taps within the delay restart the
                // one-second wait; taps at 0 s and 0.5 s give a single run at about 1.5 s, not two
                // creations.
                handler.removeCallbacks(createSiteTask);
                handler.postDelayed(createSiteTask, 1000L);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    Runnable createSiteTask = new Runnable() {

        @Override
        public void run() {
            locateAndCreateSite();
        }
    };

    // locates the device, then creates the site at that location
    void locateAndCreateSite() {
        // Each location result emitted by this observable goes to handleLocation, and a failure
        // shows the error and dismisses the dialog.
        LocationManager.getInstance()
                .getLocation(true, LocAccuracy.HIGH, 5000)
                .subscribe(new Observer<LocationResult<LocationInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(LocationResult<LocationInfo> tLocationResult) {
                        handleLocation(tLocationResult.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // When the guard field is null, the callback returns before touching the
                        // dialog or any view.
                        if (siteNameEditText == null) {
                            return;
                        }
                        loadingDialog.dismiss();
                        ErrorHandler.showError(throwable);
                    }

                    private void handleLocation(LocationInfo locationInfo) {
                        if (siteNameEditText == null) {
                            return;
                        }
                        // Rereads the field at this moment, so the name sent is untrimmed and
                        // includes any edits made during the delay, not just the value checked in
                        // onOptionsItemSelected.
                        siteName = siteNameEditText.getText().toString();
                        int categoryId = Integer.parseInt(selectedCategoryId);
                        shopRepository
                                .createShop(getHostContext(), siteName, addressEditText.getText().toString(),
                                        phoneEditText.getText().toString(), categoryId, isMultiSite, locationInfo,
                                        accountRepository.provide().getUserId(), new Callback<CreatShopModel>() {
                                            @Override
                                            public void onSuccess(CreatShopModel creatShopModel) {
                                                if (siteNameEditText == null) {
                                                    return;
                                                }
                                                toaster.showShort("创建成功");
                                                // The new id is passed as a string by concatenation
                                                // with "", and the dialog is dismissed before
                                                // finish() closes this screen.
                                                Router.getInstance().createRequest("/shop")
                                                        .withString("SHOP_ID", "" + creatShopModel.getShopSid()).navigate(CreateSiteActivity.this);
                                                loadingDialog.dismiss();
                                                finish();
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                if (siteNameEditText == null) {
                                                    return;
                                                }
                                                loadingDialog.dismiss();
                                                ErrorHandler.showError(throwable);
                                            }
                                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key first closes the open category overlay and only leaves the screen when the
        // overlay is already hidden.
        if (propertyLayout.getVisibility() == View.VISIBLE) {
            propertyLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * Collects a new site's name, phone, address, type and single/multi flag, then creates it at the
 * device's current location. The type picker shows siteTypeName, and siteType holds the matching
 * codes at the same indexes; currentType always holds a code. The create action first checks the
 * name, then shows a blocking dialog and waits one second before asking LocationManager for a fix.
 * On success Footprints.newShop is called; codes 11, 10 and 12 also register the new id through
 * MyLoc before finishing. Every path that ends the flow dismisses the dialog.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import cn.alveria.component.router.Router;
import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Footprints;
import cn.alveria.library.api.MyLoc;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocAccuracy;
import cn.alveria.library.location.LocError;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

public class CreateSiteActivity extends BaseToolBarActivity {
    private EditText createSiteNameEditText;
    private Button createSitePropertyButton;
    private RelativeLayout createSitePropertyRelativeLayout;
    private NumberPicker createSitePropertyNumberPicker;
    private EditText createSitePhoneEditText;
    private EditText createSiteAddressEditText;
    private RadioGroup createSiteRadioGroup;
    private RadioButton createSiteSingleRadioButton;
    private RadioButton createSiteMultiRadioButton;

    private String siteName;

    /**
     * Parallel to siteType: picker index i shows siteTypeName[i] and selects code siteType[i].
     */
    String[] siteTypeName = new String[]{"活动", "酒吧", "咖啡", "茶馆", "餐饮", "酒店", "休闲·娱乐", "运动", "购物", "广场", "写字楼", "住宅", "学校", "交通", "大型医院", "景点", "美容美发", "公司", "其他"};
    /**
     * Codes 0..15 match their indexes, and the last three entries (51, 52, 53) do not.
     */
    int[] siteType = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 51, 52, 53};

    /**
     * Overwritten in initViews by the intent's "type" extra and normalized to a valid code in
     * setListeners.
     */
    int currentType = 53;

    /**
     * False for the single radio button and true for any other checked button; it is sent as the
     * hasSubPlace argument of newShop.
     */
    private boolean hasSubPlace = false;
    private Handler handler;
    private ProgressDialog progressDialog;


    @Override
    void initViews() {
        setContentView(R.layout.activity_create_site);
        createSitePropertyRelativeLayout = (RelativeLayout) findViewById(R.id.createSitePropertyRelativeLayout);
        createSitePropertyNumberPicker = (NumberPicker) findViewById(R.id.createSitePropertyNumberPicker);
        createSiteNameEditText = (EditText) findViewById(R.id.createSiteNameEditText);
        createSitePropertyButton = (Button) findViewById(R.id.createSitePropertyButton);
        createSitePhoneEditText = (EditText) findViewById(R.id.createSitePhoneEditText);
        createSiteAddressEditText = (EditText) findViewById(R.id.createSiteAddressEditText);
        createSiteSingleRadioButton = (RadioButton) findViewById(R.id.createSiteSingleRadioButton);
        createSiteMultiRadioButton = (RadioButton) findViewById(R.id.createSiteMultiRadioButton);
        createSiteRadioGroup = (RadioGroup) findViewById(R.id.createSiteRadioGroup);
        // The prefilled name comes from the intent and may be null, which leaves the field empty.
        siteName = getIntent().getStringExtra("siteName");
        // The incoming type, a code or an index, is mapped below to a picker index into siteTypeName.
        currentType = getIntent().getIntExtra("type", 0);
        createSiteNameEditText.setText(siteName);
        handler = new Handler();
        // Not cancelable, so the user cannot dismiss it while the create request is in flight;
        // every outcome path dismisses it in code.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
    }

    @Override
    void setListeners() {
        createSitePropertyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before showing the type overlay. peekDecorView can
                // return null before the window is set up, hence the check.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                createSitePropertyRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
        createSitePropertyRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the overlay closes it, and the picked value is kept.
                createSitePropertyRelativeLayout.setVisibility(View.GONE);
            }
        });

        // Displayed values and the range 0..length-1 are set together so the array length matches
        // the picker range.
        createSitePropertyNumberPicker.setDisplayedValues(siteTypeName);
        createSitePropertyNumberPicker.setMinValue(0);
        createSitePropertyNumberPicker.setMaxValue(siteTypeName.length - 1);

        createSitePropertyNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The button label and currentType are kept in step with the picker index.
                createSitePropertyButton.setText(siteTypeName[newVal]);
                currentType = siteType[newVal];
            }
        });

        // A value found as a code wins; otherwise an in-range value is used as an index, and
        // anything else falls back to the last entry. For example, 51 starts at 18 and the loop
        // finds index 16; 17 stays at index 17 (code 52); 99 or -1 ends at 18 (code 53).
        int typeIndex = currentType >= 0 && currentType < siteType.length ? currentType : siteType.length - 1;
        for (int i = 0; i < siteType.length; i++) {
            if (siteType[i] == currentType) {
                typeIndex = i;
            }
        }
        // From here on currentType is a code, not an index.
        currentType = siteType[typeIndex];
        createSitePropertyNumberPicker.setValue(typeIndex);

        createSitePropertyButton.setText(siteTypeName[typeIndex]);

        createSiteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.createSiteSingleRadioButton) {
                    hasSubPlace = false;
                } else {
                    hasSubPlace = true;
                }
            }
        });
    }

    @Override
    void loadData() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_site, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.create_site_action_create) {
            // Spaces are stripped only for this emptiness check; the name sent at creation keeps
            // them.
            if (TextUtils.isEmpty(createSiteNameEditText.getText().toString().replace(" ", ""))) {
                ToastUtil.shortToast("场所名称不能为空");
            } else {
                progressDialog.show();
                // Removing any pending run first means repeated taps within the one-second delay
                // schedule only a single creation.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            creatSite();
        }
    };

    void creatSite() {
        // Only onLocationSucceed continues the flow; onLocationChanged ignores intermediate fixes.
        LocationManager.getInstance().request(true, LocAccuracy.HIGH, 7000, new LocationListener() {

            @Override
            public void onLocationChanged(Loc loc) {
            }

            @Override
            public void onLocationSucceed(Loc loc) {

                handleLocation(loc);
            }

            @Override
            public void onLocationFailed(LocError error) {
                // A missing permission gets its own message, and every other error points the user
                // to network and GPS.
                if (error == LocError.PERMISSION) {
                    ToastUtil.shortToast("没有定位权限");
                } else {
                    ToastUtil.shortToast("定位失败,请检查网络,并开启GPS");
                }
                progressDialog.dismiss();
            }

            private void handleLocation(Loc loc) {
                // Fields are read at callback time, so edits made during the delay and location
                // request are included.
                siteName = createSiteNameEditText.getText().toString();
                Footprints.newShop(getApplicationContext(), siteName, createSiteAddressEditText.getText().toString(), createSitePhoneEditText.getText().toString(), currentType, hasSubPlace, loc, new Callback<String>() {
                    @Override
                    public void onCompleted(final String object) {


                        // Code 11 is 住宅 in siteType. The new shop's id is then saved through
                        // MyLoc.setHome.
                        if (currentType == 11) {//家
                            // Both outcomes report success and finish, because the site itself was
                            // already created.
                            MyLoc.setHome(getApplicationContext(), object, new Callback<String>() {
                                @Override
                                public void onCompleted(String object1) {
                                    ToastUtil.shortToast("创建成功");
                                    progressDialog.dismiss();

                                    finish();
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast("创建成功");
                                    progressDialog.dismiss();

                                    finish();
                                }
                            });

                        } else if (currentType == 10 || currentType == 12) {

                            // Codes 10 (写字楼) and 12 (学校) register the new id through setSchool,
                            // with the same finish-on-either-outcome handling as the home case.
                            MyLoc.setSchool(getApplicationContext(), object, new Callback<String>() {
                                @Override
                                public void onCompleted(String object1) {
                                    ToastUtil.shortToast("创建成功");
                                    progressDialog.dismiss();

                                    finish();
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast("创建成功");
                                    progressDialog.dismiss();

                                    finish();
                                }
                            });

                        } else {
                            ToastUtil.shortToast("创建成功");
                            // Other types open the new shop's page using the id returned by
                            // newShop before this screen finishes.
                            Router.getInstance().createRequest("/shop").putString("SHOP_ID", object).navigate(CreateSiteActivity.this);
                            progressDialog.dismiss();

                            finish();
                        }

                    }

                    @Override
                    public void onException(ErrorType type, String error) {
                        // On failure the screen stays open with the entered data, so the user can
                        // retry.
                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }


    @Override
    public void onBackPressed() {

        // Back closes the type overlay first and leaves the screen only when the overlay is
        // hidden.
        if (createSitePropertyRelativeLayout.getVisibility() == View.VISIBLE) {
            createSitePropertyRelativeLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}

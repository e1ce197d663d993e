/*
 * Collects corrections for a place and submits them with ShopReport.reportPlaceInfoIncorrect:
 * name, phone, address, a place category and whether the place has sub-places. The category comes
 * from a NumberPicker shown in an overlay. The picker's index selects both the label shown and the
 * numeric code sent, through the parallel arrays siteTypeName and siteType. A dialog chooses
 * between a single place and one with several sub-places, which sets hasSubPlace. While the
 * request runs, a non-cancelable progress dialog blocks input. The dialog is dismissed on both
 * success and failure, and the screen closes only on success.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.ShopReport;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

public class SiteCorrectActivity extends BaseToolBarActivity {
    private EditText siteCorrectNameEditText;
    private EditText siteCorrectPhoneEditText;
    private EditText siteCorrectAddressEditText;
    private TextView siteCorrectTypeTextView;
    private TextView siteCorrectPropertyTextView;
    private LinearLayout siteCorrectTypeLinearLayout;
    private LinearLayout siteCorrectPropertyLinearLayout;
    private String shopId;
    /**
     * Picker labels. Each index must line up with the code at the same index in siteType.
     */
    String[] siteTypeName = {"餐饮", "酒店·住宿", "酒吧·咖啡·茶馆", "休闲·娱乐·KTV", "公司·写字楼·住宅", "文体·学校", "购物·广场", "景区", "其他"};
    /**
     * Category codes sent to the server. The last label maps to 0, and the others map to their
     * index plus one.
     */
    int[] siteType = {1, 2, 3, 4, 5, 6, 7, 8, 0};
    private NumberPicker correctSitePropertyNumberPicker;
    private RelativeLayout correctSitePropertyRelativeLayout;
    /**
     * Starts at 1, the code for index 0, so it matches the label set in initViews before the
     * picker is ever moved.
     */
    int currentType = 1;
    private ProgressDialog progressDialog;
    /**
     * Starts false, matching the single-place text set in initViews.
     */
    private boolean hasSubPlace = false;

    @Override
    void initViews() {
        setContentView(R.layout.activity_site_correct);

        correctSitePropertyRelativeLayout = (RelativeLayout) findViewById(R.id.correctSitePropertyRelativeLayout);
        correctSitePropertyNumberPicker = (NumberPicker) findViewById(R.id.correctSitePropertyNumberPicker);

        siteCorrectNameEditText = (EditText) findViewById(R.id.siteCorrectNameEditText);

        siteCorrectPhoneEditText = (EditText) findViewById(R.id.siteCorrectPhoneEditText);

        siteCorrectAddressEditText = (EditText) findViewById(R.id.siteCorrectAddressEditText);

        siteCorrectTypeTextView = (TextView) findViewById(R.id.siteCorrectTypeTextView);

        siteCorrectPropertyTextView = (TextView) findViewById(R.id.siteCorrectPropertyTextView);

        siteCorrectTypeLinearLayout = (LinearLayout) findViewById(R.id.siteCorrectTypeLinearLayout);

        siteCorrectPropertyLinearLayout = (LinearLayout) findViewById(R.id.siteCorrectPropertyLinearLayout);

        // The place id is read from the launching intent and passed unchanged to the report call.
        shopId = getIntent().getStringExtra("shopId");

        progressDialog = new ProgressDialog(SiteCorrectActivity.this);
        progressDialog.setMessage("请稍等...");
        // The dialog cannot be dismissed by the user, so input is blocked until a report callback
        // dismisses it.
        progressDialog.setCancelable(false);

        siteCorrectTypeTextView.setText("单个场所");
        siteCorrectPropertyTextView.setText("餐饮");
    }

    @Override
    void setListeners() {
        siteCorrectTypeLinearLayout.setOnClickListener(listener);
        siteCorrectPropertyLinearLayout.setOnClickListener(listener);
        correctSitePropertyRelativeLayout.setOnClickListener(listener);
    }

    @Override
    void loadData() {
        // The range 0 to length minus 1 lets picker values index both arrays directly.
        correctSitePropertyNumberPicker.setDisplayedValues(siteTypeName);
        correctSitePropertyNumberPicker.setMinValue(0);
        correctSitePropertyNumberPicker.setMaxValue(siteTypeName.length - 1);
        correctSitePropertyNumberPicker
                .setOnValueChangedListener(new OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                            int newVal) {
                        // Reads the picker's current value, which equals newVal here. For example,
                        // value 2 shows label index 2 and sets currentType to siteType[2], which
                        // is 3.
                        siteCorrectPropertyTextView
                                .setText(siteTypeName[correctSitePropertyNumberPicker
                                        .getValue()]);
                        currentType = siteType[correctSitePropertyNumberPicker
                                .getValue()];
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_site_correct, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        if (item.getItemId() == R.id.site_correct_action_submit) {
            progressDialog.show();

            // Text fields are sent as typed, so an untouched field goes as an empty string. The
            // category and sub-place flag go as their last chosen values.
            ShopReport.reportPlaceInfoIncorrect(getApplicationContext(), shopId,
                    siteCorrectNameEditText.getText().toString(),
                    currentType,
                    hasSubPlace,
                    siteCorrectPhoneEditText.getText().toString(),
                    siteCorrectAddressEditText.getText().toString(),
                    new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            // Dismissing in both callbacks keeps the blocking dialog from staying
                            // up after a failure.
                            progressDialog.dismiss();
                            ToastUtil.shortToast("提交成功");
                            finish();
                        }

                        @Override
                        public void onException(Callback.ErrorType type,
                                               String message) {
                            progressDialog.dismiss();
                            ToastUtil.shortToast(ErrorString.getErrorString(
                                    type, message));
                        }
                    });
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.siteCorrectTypeLinearLayout) {

                String[] array = new String[] { "单个场所", "包含多个场所" };
                Dialog alertDialog = new AlertDialog.Builder(
                        SiteCorrectActivity.this)
                        .setTitle("地点类别")
                        .setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                                // Item 0 clears hasSubPlace and item 1 sets it, with the label
                                // updated to match. Cancelling leaves both as they were.
                                switch (which) {
                                case 0:
                                    hasSubPlace = false;
                                    siteCorrectTypeTextView.setText("单个场所");

                                    break;
                                case 1:
                                    hasSubPlace = true;
                                    siteCorrectTypeTextView.setText("包含多个场所");
                                    break;
                                }
                            }
                        })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                }).create();
                alertDialog.show();
            }
            if (v.getId() == R.id.siteCorrectPropertyLinearLayout) {

                // hide the keyboard before showing the picker
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
                            0);
                }

                // The overlay holds the picker. Tapping the overlay itself hides it again, and so
                // does the back key.
                correctSitePropertyRelativeLayout.setVisibility(View.VISIBLE);
            }
            if (v.getId() == R.id.correctSitePropertyRelativeLayout) {

                correctSitePropertyRelativeLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While the picker overlay is visible, back only closes the overlay and the activity stays
        // open.
        if (correctSitePropertyRelativeLayout.getVisibility() == View.VISIBLE) {
            correctSitePropertyRelativeLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}

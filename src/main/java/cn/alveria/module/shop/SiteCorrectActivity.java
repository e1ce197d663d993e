/*
 * Lets the user send corrected details for a shop: its name, whether it holds a single site or
 * several, a category code, a phone number and an address. initLayout binds the views, reads the
 * shop id from the router params and sets default labels. initData attaches one shared click
 * listener to the type row, the category row and the category panel, and initListeners fills the
 * number picker, whose changes update categoryCode. Both use views bound in initLayout, so they
 * must run after it. The submit menu item sends every field and the current user id through
 * shopRepository.rateShop behind a non-cancelable progress dialog, and the back key closes an open
 * category panel before it leaves the screen.
 */
package cn.alveria.module.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

public class SiteCorrectActivity extends AppBaseActivity {

    private EditText nameEditText;
    private TextView typeTextView;
    private TextView propertyTextView;
    private EditText phoneEditText;
    private EditText addressEditText;
    private RelativeLayout propertyPanel;
    private LinearLayout typeLayout;
    private LinearLayout propertyLayout;
    private NumberPicker propertyPicker;

    private SafeProgressDialog progressDialog;

    /**
     * Stays an empty string when the router params carry no SHOP_ID, and is passed to rateShop
     * unchanged.
     */
    private String shopId;

    /**
     * Labels shown by the category picker. Index i here pairs with categoryCodes[i], so the two
     * arrays must keep the same length and order.
     */
    String[] categoryNames = {"餐饮", "酒店·住宿", "酒吧·咖啡·茶馆",
            "休闲·娱乐·KTV", "公司·写字楼·住宅", "文体·学校", "购物·广场", "景区", "其他"};
    /**
     * Runs parallel to categoryNames: picker indices 0 to 7 give codes 1 to 8, and index 8, the
     * last label, gives code 0.
     */
    int[] categoryCodes = {1, 2, 3, 4, 5, 6, 7, 8, 0};
    /**
     * Starts at 1 to match the first label, which initLayout shows by default. It changes only
     * when the picker value changes, so a user who never touches the picker submits 1.
     */
    int categoryCode = 1;
    /**
     * Sent to rateShop as the multi-site flag. Its starting value of false matches the default
     * type text set in initLayout.
     */
    private boolean multiSite = false;

    /**
     * onOptionsItemSelected uses these three without null checks, so they must be set before the
     * submit item is tapped.
     */
    ShopRepository shopRepository;
    SourceProvider userRepository;
    ToastHelper toaster;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_site_correct);

        propertyPanel = (RelativeLayout) findViewById(AppResources.IdRes.correctSitePropertyRelativeLayout);
        propertyPicker = (NumberPicker) findViewById(AppResources.IdRes.correctSitePropertyNumberPicker);
        nameEditText = (EditText) findViewById(AppResources.IdRes.siteCorrectNameEditText);
        phoneEditText = (EditText) findViewById(AppResources.IdRes.siteCorrectPhoneEditText);
        addressEditText = (EditText) findViewById(AppResources.IdRes.siteCorrectAddressEditText);
        typeTextView = (TextView) findViewById(AppResources.IdRes.siteCorrectTypeTextView);
        propertyTextView = (TextView) findViewById(AppResources.IdRes.siteCorrectPropertyTextView);
        typeLayout = (LinearLayout) findViewById(AppResources.IdRes.siteCorrectTypeLinearLayout);
        propertyLayout = (LinearLayout) findViewById(AppResources.IdRes.siteCorrectPropertyLinearLayout);

        // An absent SHOP_ID falls back to an empty id, never to null.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");

        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // Not cancelable, so the user cannot dismiss it while rateShop is running. Only the two
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        // These labels mirror the starting state of multiSite (false) and categoryCode (1, the
        // first label).
        typeTextView.setText("单个场所");
        propertyTextView.setText("餐饮");
    }

    @Override
    protected void initData() {
        // One listener serves all three views and branches on the view id inside onClick.
        typeLayout.setOnClickListener(clickListener);
        propertyLayout.setOnClickListener(clickListener);
        propertyPanel.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three id checks are separate ifs, and each view has its own id, so a click runs
            // only the branch for the view that was clicked.
            if (v.getId() == AppResources.IdRes.siteCorrectTypeLinearLayout) {
                final String[] items = new String[]{"单个场所", "包含多个场所"};
                AlertDialog.Builder builder = new AlertDialog.Builder(SiteCorrectActivity.this).setTitle("地点类别")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog reports the tapped item's index as which: 0 clears
                                // multiSite and 1 sets it, and the label text follows the same
                                // choice.
                                switch (which) {
                                    case 0:
                                        multiSite = false;
                                        typeTextView.setText("单个场所");
                                        break;
                                    case 1:
                                        multiSite = true;
                                        typeTextView.setText("包含多个场所");
                                        break;
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();
            }
            if (v.getId() == AppResources.IdRes.siteCorrectPropertyLinearLayout) {
                // peekDecorView can return null before the window has a decor view, so the
                // keyboard is hidden only when there is a window token to pass.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Showing the panel is the only way the picker appears; no category is committed
                // here, because the picker listener already updates it on each change.
                propertyPanel.setVisibility(View.VISIBLE);
            }
            // Tapping the panel closes it. The chosen category stays at whatever the picker last
            // reported.
            if (v.getId() == AppResources.IdRes.correctSitePropertyRelativeLayout) {
                propertyPanel.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initListeners() {

        propertyPicker.setDisplayedValues(categoryNames);
        propertyPicker.setMinValue(0);
        // Displayed values must cover every index from the minimum to the maximum, so the maximum
        // is length - 1. For example, 9 labels give values 0 to 8.
        propertyPicker.setMaxValue(categoryNames.length - 1);
        propertyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Uses the picker's current value as the index into both parallel arrays. For
                // example, value 8 shows the last label and sets categoryCode to 0.
                propertyTextView.setText(categoryNames[propertyPicker.getValue()]);
                categoryCode = categoryCodes[propertyPicker.getValue()];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(AppResources.MenuRes.menu_site_correct, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Submits whatever the text fields hold at this moment. No field is checked for emptiness
        // on this screen.
        if (id == AppResources.IdRes.site_correct_action_submit) {
            progressDialog.show();
            // The user id is read from userRepository.provide() at the moment of submission.
            shopRepository.rateShop(getHostContext(), userRepository.provide().getUserId(), shopId,
                    nameEditText.getText().toString(), categoryCode,
                    multiSite, phoneEditText.getText().toString(),
                    addressEditText.getText().toString(), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // The rest of the callback runs only while nameEditText is set. When
                            // it does, the dialog is dismissed before the toast, and finish()
                            // closes the screen.
                            if (null == nameEditText) return;
                            progressDialog.dismiss();
                            toaster.showShort("提交成功");
                            finish();
                        }

                        @Override
                        public void onError(Throwable error) {
                            // On failure the screen stays open with the entered values, so the
                            // user can submit again.
                            if (null == nameEditText) return;
                            progressDialog.dismiss();
                            ErrorHandler.showError(error);
                        }
                    });
            // Returning true marks the submit item as handled. Any other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first hides the category panel if it is showing, and leaves the screen only when
        // the panel is already hidden.
        if (propertyPanel.getVisibility() == View.VISIBLE) {
            propertyPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Lets the user report a shop with a free-text reason. initLayout binds the reason field, prepares
 * a non-cancelable progress dialog and reads the shop id from the router params. The submit menu
 * item rejects a reason made only of spaces. Otherwise it sends the reason with the current user
 * id through shopRepository.reportShop, and it closes the screen on success or shows the error and
 * stays open on failure.
 */
package cn.alveria.module.shop;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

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

public class SiteCorrectOtherReasonActivity extends AppBaseActivity {

    private EditText reasonEditText;

    private SafeProgressDialog progressDialog;

    /**
     * Stays an empty string when SHOP_ID is missing from the router params.
     */
    private String shopId;

    ShopRepository shopRepository;
    SourceProvider userRepository;
    ToastHelper toaster;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_site_correct_other_reason);

        reasonEditText = (EditText) findViewById(AppResources.IdRes.siteCorrectOtherReasonEditText);
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // Not cancelable, so only the reportShop callbacks dismiss it once the request ends.
        progressDialog.setCancelable(false);

        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(AppResources.MenuRes.menu_site_correct_other_reason, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == AppResources.IdRes.site_correct_other_reason_action_submit) {
            // Only ordinary spaces are stripped for this check, so a reason of three spaces counts
            // as empty, while a tab or a line break does not.
            if (TextUtils.isEmpty(reasonEditText.getText().toString().replace(" ", "")))
                toaster.showShort("您木有写任何原因哦");
            else {
                progressDialog.show();
                shopRepository.reportShop(getHostContext(), userRepository.provide().getUserId(),
                        shopId, reasonEditText.getText().toString(), new Callback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                // The rest of the callback runs only while reasonEditText is set.
                                // It then dismisses the dialog, shows the toast and closes the
                                // screen.
                                if (null == reasonEditText) return;
                                progressDialog.dismiss();
                                toaster.showShort("反馈成功");
                                finish();
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On error the screen stays open and keeps the typed reason, so it
                                // can be sent again.
                                if (null == reasonEditText) return;
                                progressDialog.dismiss();
                                ErrorHandler.showError(error);
                            }
                        });
            }
            // Returns true for the submit item whether or not the reason passed the check.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

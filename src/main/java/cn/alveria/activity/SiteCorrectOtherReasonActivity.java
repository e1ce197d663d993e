/*
 * Sends a free-text reason about a shop through ShopReport.reportPlaceOtherIssue, with the shop
 * given by the launching intent's "shopId" extra. initViews must run first: it binds the text
 * field, builds a progress dialog the user cannot cancel, and reads the id. The submit menu item
 * checks the text, shows the dialog, and starts the report. Its callback dismisses the dialog and
 * either closes the screen or shows the error text from ErrorString.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.ShopReport;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

public class SiteCorrectOtherReasonActivity extends BaseToolBarActivity {

    private EditText siteCorrectOtherReasonEditText;
    private ProgressDialog progressDialog;
    private String shopId;

    @Override
    void initViews() {
        setContentView(R.layout.activity_site_correct_other_reason);
        siteCorrectOtherReasonEditText = (EditText) findViewById(R.id.siteCorrectOtherReasonEditText);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        Intent it = getIntent();
        // shopId stays null when the intent has no such extra, and it is passed to the report call
        // as it is.
        shopId = it.getStringExtra("shopId");
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_site_correct_other_reason, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        boolean result;

        if (id == R.id.site_correct_other_reason_action_submit) {

            // Only ASCII spaces are stripped, and only for this check, so "   " counts as empty
            // and shows a toast; a tab or newline passes, and the text sent below keeps its
            // spaces.
            if(TextUtils.isEmpty(siteCorrectOtherReasonEditText.getText().toString().replace(" ", "")))
            {
                ToastUtil.shortToast("您木有写任何原因哦");
            }
            else
            {
                // The dialog was made non-cancelable in initViews, so it stays up until one of the
                // two callbacks below dismisses it.
                progressDialog.show();
                ShopReport.reportPlaceOtherIssue(getApplicationContext(), shopId, siteCorrectOtherReasonEditText.getText().toString(), new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {

                        progressDialog.dismiss();

                        ToastUtil.shortToast("反馈成功");

                        // Only success closes the screen; on failure the typed text stays, so the
                        // user can submit again.
                        finish();

                    }

                    @Override
                    public void onException(Callback.ErrorType type, String error) {

                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));

                        progressDialog.dismiss();

                    }
                });
            }

            // The submit item counts as handled whether the text was rejected or sent.
            result = true;


        } else {
            result = super.onOptionsItemSelected(item);
        }


        return result;
    }


}

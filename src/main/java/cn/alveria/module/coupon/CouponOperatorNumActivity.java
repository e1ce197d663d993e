/*
 * Screen where an operator types a coupon number and submits it. initLayout sets the layout and
 * finds the input and commit views. initData then wires three things to them: a text watcher that
 * enables the button only for non-blank input, a Done-key handler that forwards to the button, and
 * the click handler itself. A commit routes to "/couponOperatorDetail" with the trimmed number and
 * the current user id from the injected repository. The soft keyboard is shown on resume and
 * hidden on pause.
 */
package cn.alveria.module.coupon;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.common.KeyboardUtils;

public class CouponOperatorNumActivity extends AppBaseActivity implements View.OnClickListener{
    EditText couponInput;
    Button commitButton;
    /**
     * CouponActivityInjector fills this field, and onClick reads the operator id from it, so it
     * must be set before the first commit.
     */
    @Inject
    SourceProvider repository;

    public CouponOperatorNumActivity() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_coupon_operator_num);
        couponInput = (EditText) findViewById(R.id.couponInputView);
        commitButton = (Button) findViewById(R.id.couponCommit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.showSoftInput(getBaseContext(), couponInput);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(getBaseContext(), couponInput);
    }

    @Override
    protected void initData() {
        // Registers listeners on views found in initLayout, so those views must already be
        // assigned when this runs.
        couponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // input made only of whitespace is discarded
                if (TextUtils.isEmpty(s.toString().trim())) {
                    s.clear();
                }

                // Example: "   " is cleared to length 0 and disables the button, while " A1 "
                // keeps length 4 and enables it; onClick later trims it to "A1".
                commitButton.setEnabled(s.length() > 0);
            }
        });

        couponInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is always consumed, even for empty text, so the keyboard does nothing
                // further; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace-only text has already been cleared by the watcher, so non-empty
                    // here means there is something to submit; callOnClick runs the registered
                    // listener directly.
                    if (!TextUtils.isEmpty(v.getText())) {
                        commitButton.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });

        commitButton.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int i = v.getId();

        // The activity is the listener, so the id check selects the commit button.
        if (i == R.id.couponCommit) {
            // USER_ID and SHOP_ID are sent as explicit null strings, and the coupon number is
            // trimmed so surrounding spaces are not passed on.
            Router.getInstance().createRequest("/couponOperatorDetail") .withString("COUPON_NUMBER", couponInput.getText().toString().trim()) .withString("USER_ID", (String)null) .withString("OPERATOR_ID", repository.provide().getUserId()) .withString("SHOP_ID", (String)null) .navigate(this);
        }
    }

}

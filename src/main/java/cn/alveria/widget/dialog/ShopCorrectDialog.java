/*
 * Bottom-styled dialog whose whole content closes it on a tap.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.alveria.R;

public class ShopCorrectDialog extends Dialog {
    View rootView;

    public ShopCorrectDialog(Context context) {
        super(context, R.style.CommonBottomDialogStyle);
        this.setOwnerActivity((Activity) context);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_correct, null);
        // exitListener is a field initializer, so it runs before this constructor body and is
        // already set here.
        rootView.setOnClickListener(exitListener);

        this.setContentView(rootView);
    }

    /**
     * Adds nothing to the base show.
     */
    @Override
    public void show() {
        super.show();
    }

    View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShopCorrectDialog.this.dismiss();
        }
    };
}

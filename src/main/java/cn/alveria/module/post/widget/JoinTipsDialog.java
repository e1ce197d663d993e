/*
 * Centered dialog that shows a single text message with a close control. The constructor inflates
 * the layout, makes the close view call dismiss, and sets the layout as content. showMessage then
 * fills in the text and shows the dialog, and it can be called again on the same instance.
 */
package cn.alveria.module.post.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.AppResources.StyleRes;

/**
 * desc  : 消息提示对话框
 */
public class JoinTipsDialog extends Dialog {

    private View rootView;
    private TextView contentView;
    private View closeView;

    public JoinTipsDialog(Context context) {
        super(context, StyleRes.CommonCenterDialogStyle);
        // The layout is inflated with no parent because it is attached to the dialog later, by
        // setContentView.
        rootView = LayoutInflater.from(context).inflate(LayoutRes.dialog_join_tips, null);
        contentView = rootView.findViewById(IdRes.contentView);
        closeView = rootView.findViewById(IdRes.closeView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    public void showMessage(String text) {
        contentView.setText(text);
        show();
    }
}

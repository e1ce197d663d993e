/*
 * Router target that turns a request's "PHONES" value into phone numbers and opens the system
 * dialer for one of them. A single number is dialed straight away, several are offered in a
 * chooser dialog, and none does nothing. ACTION_DIAL only fills the number into the dialer, so the
 * user still places the call.
 */
package cn.alveria.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.interceptor.Navigator;

public class DialPhoneHandler implements Navigator {
    @Override
    public void navigate(final Context context, Request request, RouteCallback callback) {
        List<String> phones = StringListParser.parse(request.getData().getString("PHONES"));
        showPhoneChooser(context, phones);
    }

    private void showPhoneChooser(final Context context, final List<String> phones) {
        // A null or empty list returns without showing anything.
        if (phones == null || phones.size() == 0) {
            return;
        }
        if (phones.size() == 1) {
            dial(context, phones.get(0));
        } else {
            new AlertDialog.Builder(context)
                    .setItems(phones.toArray(new String[phones.size()]),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row's index, and it matches the list
                                    // because the dialog's array was built from the list in the
                                    // same order.
                                    dial(context, phones.get(which));
                                }
                            })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The cancel button needs no action because the dialog dismisses itself
                        // when any of its buttons is pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}

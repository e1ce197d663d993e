/*
 * Attaches a ViewInjector around the target view and puts a new empty View, which carries the
 * given click listener, into the injector's mask slot.
 */
package cn.alveria.widget.common;

import android.content.Context;
import android.view.View;

public class ClickView {

    private ViewInjector viewInjector;
    private View clickView;

    public ClickView(Context context, View targetView, View.OnClickListener onClickListener) {
        viewInjector = new ViewInjector(context);
        viewInjector.attach(targetView);

        clickView = new View(context);
        clickView.setOnClickListener(onClickListener);
        viewInjector.setMaskViews(clickView);
    }
}

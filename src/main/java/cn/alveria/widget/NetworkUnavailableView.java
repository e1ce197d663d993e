/*
 * Full-area placeholder shown when the network is unreachable: it inflates its layout into itself
 * and makes the whole view a tap target that forwards taps to an optional reload callback.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.alveria.R;

public class NetworkUnavailableView extends RelativeLayout {

    /**
     * Can be called before or after the view is shown; passing null stops taps from doing
     * anything.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    public NetworkUnavailableView(Context context) {
        super(context);
        init();
    }

    public NetworkUnavailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkUnavailableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.network_unavailable, this, true);

        // The listener sits on the whole view, not a button, so a tap anywhere in it counts; it
        // reads the field at tap time, so a later setCallBack takes effect.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onReload();
                }
            }
        });
    }

    /**
     * Implemented by the screen that owns this view to retry its loading.
     */
    public interface CallBack {

        public void onReload();
    }
}

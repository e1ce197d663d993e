/*
 * Recording overlay that shows a number for elapsed time, a microphone level image and a tip that
 * turns red while a release would cancel. Callers push each value through the setters; the view
 * keeps no state beyond its inflated children.
 */
package cn.alveria.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;

public class ChatMicView extends FrameLayout {
    private TextView timeView;
    private ImageView micView;
    private TextView tipsView;

    public ChatMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.chat_mic_view, this, true);

        timeView = (TextView) findViewById(AppResources.IdRes.timeView);

        micView = (ImageView) findViewById(AppResources.IdRes.micView);

        tipsView = (TextView) findViewById(AppResources.IdRes.tipsView);
    }

    /**
     * The number is shown as given with no unit or formatting, e.g. 7 becomes "7".
     */
    public void setTime(int time) {
        timeView.setText(time + "");
    }

    /**
     * Levels 0 to 5 map to the six mic_play images in order; any other value, including negative
     * ones, shows the last image.
     */
    public void setMicLevel(int level) {
        switch (level) {
            case 0:
                micView.setImageResource(AppResources.Drawable2.mic_play_1);
                break;
            case 1:
                micView.setImageResource(AppResources.Drawable2.mic_play_2);
                break;
            case 2:
                micView.setImageResource(AppResources.Drawable2.mic_play_3);
                break;
            case 3:
                micView.setImageResource(AppResources.Drawable2.mic_play_4);
                break;
            case 4:
                micView.setImageResource(AppResources.Drawable2.mic_play_5);
                break;
            case 5:
                micView.setImageResource(AppResources.Drawable2.mic_play_6);
                break;
            default:
                micView.setImageResource(AppResources.Drawable2.mic_play_6);
                break;
        }
    }

    /**
     * true gives red text with the release-to-cancel tip, false gives white text with the swipe-up
     * tip.
     */
    public void setCancelState(boolean cancel) {
        if (cancel) {
            tipsView.setTextColor(getResources().getColor(AppResources.Color2.red));
            tipsView.setText("松开手指,取消发送");
        } else {
            tipsView.setTextColor(getResources().getColor(AppResources.Color2.white));
            tipsView.setText("向上滑动,取消发送");
        }
    }
}

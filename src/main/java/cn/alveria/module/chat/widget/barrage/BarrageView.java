/*
 * One message row that shows either a plain text line or an award line with an image, text and
 * award detail; BarrageContainer takes these from its layout and calls bind before each entry
 * animation. For both known types bind sets the visibility, width cap and margins again, so a
 * reused row does not keep the other type's layout.
 */
package cn.alveria.module.chat.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.chat.model.BarrageMessage;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

public class BarrageView extends LinearLayout {
    ImageView icon;
    TextView name;
    TextView award;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.widget_barrage_view, this);
        icon = (ImageView) findViewById(AppResources.IdRes.gameIcon);
        name = (TextView) findViewById(AppResources.IdRes.nameView);
        award = (TextView) findViewById(AppResources.IdRes.awardView);
    }

    public void bind(BarrageMessage barrage, ImageLoader imageLoader) {
        // Any type other than these two falls through and leaves the row as the previous bind set
        // it.
        switch (barrage.getType()) {
            case COMING_BARRAGE:
                icon.setVisibility(GONE);
                name.setText(barrage.getText());
                // Lifts the 80 dp cap that an earlier award binding may have set on this reused
                // row.
                name.setMaxWidth(Integer.MAX_VALUE);
                setMargins(name, 10, 10);
                award.setVisibility(GONE);
                break;
            case AWARD_BARRAGE:
                icon.setVisibility(VISIBLE);
                imageLoader.displayPlain(barrage.getAwardee(), icon);
                // Wraps the text in quotes and appends the fixed suffix from the format string.
                name.setText(String.format("\"%s\"获得", barrage.getText()));
                name.setMaxWidth(KeyboardUtils.dpToPx(getContext(), 80));
                setMargins(name, 5, 0);
                award.setText(barrage.getAwardDetail());
                award.setVisibility(VISIBLE);
                break;
        }
    }

    private void setMargins(View view, float left, float right) {
        // The view must sit in a LinearLayout so that its params are LinearLayout.LayoutParams;
        // margins are given in dp, and setLayoutParams reapplies the params so the new values take
        // effect.
        LayoutParams nameLP = (LayoutParams) view.getLayoutParams();
        nameLP.leftMargin = KeyboardUtils.dpToPx(getContext(), left);
        nameLP.rightMargin = KeyboardUtils.dpToPx(getContext(), right);
        view.setLayoutParams(nameLP);
    }
}

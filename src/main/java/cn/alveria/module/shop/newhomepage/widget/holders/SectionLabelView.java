/*
 * Wraps an already inflated label view as a ViewHolder and fills a title, an optional description,
 * and a "more" text.
 */
package cn.alveria.module.shop.newhomepage.widget.holders;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.util.imageloader.ImageLoader;

public class SectionLabelView extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView descView;
    TextView moreView;
    ImageLoader imageLoader;

    public SectionLabelView(View itemView, ImageLoader imageLoader) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.nameView);
        descView = (TextView) itemView.findViewById(R.id.descView);
        moreView = (TextView) itemView.findViewById(R.id.moreView);
        this.imageLoader = imageLoader;
    }

    public void bind(String name, String desc,String more) {
        nameView.setText(name);

        // Visibility is set again on every bind, so an empty desc hides the line and a later
        // non-empty one shows it again.
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        descView.setText(desc);

        moreView.setText(more);
    }

}

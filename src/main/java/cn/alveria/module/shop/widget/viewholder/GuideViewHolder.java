/*
 * Holds the image, name text and container of a guide row. The three fields get their values only
 * when a GuideViewHolder_ViewBinding is built for this holder.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alveria.R;

public class GuideViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.guideImageView)
    ImageView guideImageView;
    @BindView(R.id.guideNameTextView)
    TextView guideNameTextView;
    @BindView(R.id.guideLinearLayout)
    LinearLayout guideLinearLayout;

    /**
     * Because it is protected, only subclasses and classes in this package can create one.
     */
    protected GuideViewHolder(View itemView) {
        super(itemView);
    }


}

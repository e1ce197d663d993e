/*
 * Holds a RecyclerView for a list of recommended themes and refreshes it each time a new list is
 * bound. ThemeHolder binds the image and two text views of one theme card. The holder keeps the
 * bound list in its own field and only asks the RecyclerView's adapter to redraw.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.guangguang.GuangAdsModel;

import java.util.List;

public class ThemeListViewHolder
        extends BaseViewHolder<List<GuangAdsModel.RecommendThemes>> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<GuangAdsModel.RecommendThemes> themes;

    @Override
    protected void bindData(List<GuangAdsModel.RecommendThemes> item) {
        super.bindData(item);
        themes = item;
        // The adapter is fetched from the RecyclerView, so one must be attached before the first
        // bind.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The constructor hands the row's view to the base class and binds its views.
     */
    protected ThemeListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    static class ThemeHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.content)
        TextView contentView;
        @BindView(R.id.subContent)
        TextView subContentView;

        protected ThemeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a topic header's description above the recommended items, hiding the text view when there
 * is no description.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.ThemeDetail;

public class RecommendTopicHeaderHolder extends IViewHolder {

    TextView descView;

    public static RecommendTopicHeaderHolder create(Context context){
      // No parent is given to inflate, so the root layout params written in the XML are not
      // applied here.
      View view =  LayoutInflater.from(context).inflate(AppResources.LayoutRes.recommend_topic_header,null);
        return new RecommendTopicHeaderHolder(view);
    }

    private RecommendTopicHeaderHolder(View itemView) {
        super(itemView);
        descView= (TextView) itemView.findViewById(AppResources.IdRes.topicDesc);
    }

    public void bind(ThemeDetail.ThemeHeader themeHeader){
        // TextUtils.isEmpty treats both null and "" as empty; either one collapses the view with
        // GONE so it takes no space.
        if(!TextUtils.isEmpty(themeHeader.getDesc())){
            descView.setText(themeHeader.getDesc());
            descView.setVisibility(View.VISIBLE);
        }else {
            descView.setVisibility(View.GONE);
        }
    }
}

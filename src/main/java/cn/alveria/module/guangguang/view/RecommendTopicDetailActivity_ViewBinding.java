/*
 * Connects a RecommendTopicDetailActivity to its nine views: the loading, empty and offline state
 * views, an app bar with its toolbar background and title, a header image, the content list and a
 * floating shop image. The constructor assigns each field from the source view by id, casting
 * where a concrete type is declared. Unbind sets all nine back to null and releases the target.
 */
package cn.alveria.module.guangguang.view;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.common.RatioImageView;

import com.aspsine.irecyclerview.IRecyclerView;

public class RecommendTopicDetailActivity_ViewBinding<T extends RecommendTopicDetailActivity> implements Unbinder {
    protected T target;

    public RecommendTopicDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
        // Untyped lookups, such as the three above, return a plain View. Typed lookups like this
        // one cast to the named class, and a view of any other class makes construction fail.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbarBackground, "field 'toolbarBackground'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.headerImage, "field 'headerImage'", RatioImageView.class);
        target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", IRecyclerView.class);
        target.floatingShop = Utils.findRequiredViewAsType(source, R.id.floatingShop, "field 'floatingShop'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadingView = null;
        target.emptyView = null;
        target.networkUnavailableView = null;
        target.appBarLayout = null;
        target.toolbarBackground = null;
        target.title = null;
        target.headerImage = null;
        target.contentList = null;
        target.floatingShop = null;

        this.target = null;
    }
}

/*
 * Copies the three views TopicListActivity needs out of a bound source into its package-visible
 * fields, looking each one up by resource id through the finder, and nulls those fields again on
 * unbind so the activity stops holding them.
 */
package cn.alveria.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class TopicListActivity$$ViewBinder<T extends cn.alveria.activity.TopicListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout;
        // the quoted text names the field in that failure.
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.topicListView,
                "field 'topicListView'");
        target.topicListView = (RecyclerView) finder.castView(view, cn.alveria.R.id.topicListView,
                "field 'topicListView'");
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.loadingView,
                "field 'loadingView'");
        target.loadingView = view;
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.networkUnavailableView,
                "field 'networkUnavailableView'");
        target.networkUnavailableView = view;
    }

    @Override
    public void unbind(T target) {
        target.topicListView = null;
        target.loadingView = null;
        target.networkUnavailableView = null;
    }
}

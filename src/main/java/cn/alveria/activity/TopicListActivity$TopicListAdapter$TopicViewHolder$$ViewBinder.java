/*
 * Fills a topic row holder's image view and three text views from its inflated row layout, with
 * one required lookup by resource id per field, and clears all four fields on unbind.
 */
package cn.alveria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TopicListActivity$TopicListAdapter$TopicViewHolder$$ViewBinder<T extends cn.alveria.activity.TopicListActivity.TopicListAdapter.TopicViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        // Each lookup is followed by castView, which checks the found view against the field's
        // declared type. A layout with the wrong widget under an id then fails here with the field
        // named, not at a later cast.
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.topicImageView,
                "field 'topicImageView'");
        target.topicImageView = (ImageView) finder.castView(view, cn.alveria.R.id.topicImageView,
                "field 'topicImageView'");
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.topicNameView,
                "field 'topicNameView'");
        target.topicNameView = (TextView) finder.castView(view, cn.alveria.R.id.topicNameView,
                "field 'topicNameView'");
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.topicCommentCountView,
                "field 'topicCommentCountView'");
        target.topicCommentCountView = (TextView) finder.castView(view, cn.alveria.R.id.topicCommentCountView,
                "field 'topicCommentCountView'");
        view = (View) finder.findRequiredView(source, cn.alveria.R.id.topicReadCountView,
                "field 'topicReadCountView'");
        target.topicReadCountView = (TextView) finder.castView(view, cn.alveria.R.id.topicReadCountView,
                "field 'topicReadCountView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets a discarded holder drop its references to the row's views.
        target.topicImageView = null;
        target.topicNameView = null;
        target.topicCommentCountView = null;
        target.topicReadCountView = null;
    }
}

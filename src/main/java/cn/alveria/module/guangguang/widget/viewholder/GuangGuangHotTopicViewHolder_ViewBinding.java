/*
 * Connects all fifteen view fields of the hot-topic holder to views found by id in the item view,
 * and nulls them all on unbind. The fields are the image, title and layout of each of the four
 * slots, plus thirdAndFourthLayout, hotTopicLayout and hotLayout. ButterKnife.bind in the holder's
 * constructor runs this with itemView as the source.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangHotTopicViewHolder_ViewBinding<T extends GuangGuangHotTopicViewHolder> implements Unbinder {
  protected T target;

  public GuangGuangHotTopicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its class, so an id of the wrong view type fails
    // here rather than later in bindTopics.
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.imageOne, "field 'imageOne'", ImageView.class);
    target.topicOne = Utils.findRequiredViewAsType(source, R.id.topicOne, "field 'topicOne'", TextView.class);
    target.hotTopicOneLayout = Utils.findRequiredViewAsType(source, R.id.hotTopicOneLayout, "field 'hotTopicOneLayout'", LinearLayout.class);
    target.imageSecond = Utils.findRequiredViewAsType(source, R.id.imageSecond, "field 'imageSecond'", ImageView.class);
    target.topicSecond = Utils.findRequiredViewAsType(source, R.id.topicSecond, "field 'topicSecond'", TextView.class);
    target.hotTopicSecondLayout = Utils.findRequiredViewAsType(source, R.id.hotTopicSecondLayout, "field 'hotTopicSecondLayout'", LinearLayout.class);
    target.imageThird = Utils.findRequiredViewAsType(source, R.id.imageThird, "field 'imageThird'", ImageView.class);
    target.topicThird = Utils.findRequiredViewAsType(source, R.id.topicThird, "field 'topicThird'", TextView.class);
    target.hotTopicThirdLayout = Utils.findRequiredViewAsType(source, R.id.hotTopicThirdLayout, "field 'hotTopicThirdLayout'", LinearLayout.class);
    target.imageFourth = Utils.findRequiredViewAsType(source, R.id.imageFourth, "field 'imageFourth'", ImageView.class);
    target.topicFourth = Utils.findRequiredViewAsType(source, R.id.topicFourth, "field 'topicFourth'", TextView.class);
    target.hotTopicFourthLayout = Utils.findRequiredViewAsType(source, R.id.hotTopicFourthLayout, "field 'hotTopicFourthLayout'", LinearLayout.class);
    // bindTopics shows and hides these three containers, along with the second and fourth slot
    // layouts.
    target.thirdAndFourthLayout = Utils.findRequiredViewAsType(source, R.id.thirdAndFourthLayout, "field 'thirdAndFourthLayout'", LinearLayout.class);
    target.hotTopicLayout = Utils.findRequiredViewAsType(source, R.id.hotTopicLayout, "field 'hotTopicLayout'", LinearLayout.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hotLayout, "field 'hotLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder drop its references to the views.
    target.imageOne = null;
    target.topicOne = null;
    target.hotTopicOneLayout = null;
    target.imageSecond = null;
    target.topicSecond = null;
    target.hotTopicSecondLayout = null;
    target.imageThird = null;
    target.topicThird = null;
    target.hotTopicThirdLayout = null;
    target.imageFourth = null;
    target.topicFourth = null;
    target.hotTopicFourthLayout = null;
    target.thirdAndFourthLayout = null;
    target.hotTopicLayout = null;
    target.hotLayout = null;

    // Cleared last, so the null check above rejects any further call.
    this.target = null;
  }
}

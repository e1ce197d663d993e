/*
 * Binds fifteen views of TopicDetailActivity into its fields: the app bar and topic header views
 * (image, shadow, name, content and the post and read counts), the loading and network-unavailable
 * views, sendPostView, and the pager with its tabs. unbind nulls the same fifteen fields and then
 * the target reference, so each binding can be unbound only once.
 */
package cn.alveria.module.post.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  public TopicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.topicInfoView = Utils.findRequiredView(source, R.id.topicInfoView, "field 'topicInfoView'");
    // topicImageView and topicShadowView are both cast to ImageView, so giving either a different
    // view class in the layout makes this constructor throw.
    target.topicImageView = Utils.findRequiredViewAsType(source, R.id.topicImageView, "field 'topicImageView'", ImageView.class);
    target.topicShadowView = Utils.findRequiredViewAsType(source, R.id.topicShadowView, "field 'topicShadowView'", ImageView.class);
    target.topicNameView = Utils.findRequiredViewAsType(source, R.id.topicNameView, "field 'topicNameView'", TextView.class);
    target.talkLayout = Utils.findRequiredViewAsType(source, R.id.talkLayout, "field 'talkLayout'", RelativeLayout.class);
    target.topicContentView = Utils.findRequiredViewAsType(source, R.id.topicContentView, "field 'topicContentView'", TextView.class);
    // topicContentLayout is looked up by topicContentViewLayout, and below it postListPager and
    // tabLayout are looked up by postListPagerView and tabsView. The id, not the field name, must
    // match the layout.
    target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.topicContentViewLayout, "field 'topicContentViewLayout'", LinearLayout.class);
    target.postCountView = Utils.findRequiredViewAsType(source, R.id.postCountView, "field 'postCountView'", TextView.class);
    target.readCountView = Utils.findRequiredViewAsType(source, R.id.readCountView, "field 'readCountView'", TextView.class);
    // loadingView and networkUnavailableView are untyped Views, so a widget of any class may carry
    // these ids.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    target.sendPostView = Utils.findRequiredViewAsType(source, R.id.sendPostView, "field 'sendPostView'", LinearLayout.class);
    target.postListPager = Utils.findRequiredViewAsType(source, R.id.postListPagerView, "field 'postListPagerView'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsView, "field 'tabsView'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the previous unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.topicInfoView = null;
    target.topicImageView = null;
    target.topicShadowView = null;
    target.topicNameView = null;
    target.talkLayout = null;
    target.topicContentView = null;
    target.topicContentLayout = null;
    target.postCountView = null;
    target.readCountView = null;
    target.loadingView = null;
    target.networkUnavailableView = null;
    target.sendPostView = null;
    target.postListPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}

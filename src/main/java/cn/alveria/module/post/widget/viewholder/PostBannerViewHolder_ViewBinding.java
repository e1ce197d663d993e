/*
 * Connects PostBannerViewHolder to its layout for ButterKnife. The constructor finds the looping
 * pager, the three tag labels and the tag row by id in the given view and assigns them to the
 * holder's fields. A required view that is missing or has the wrong type makes the lookup throw,
 * so PostBannerViewHolder can use postViewPager right after binding.
 */
package cn.alveria.module.post.widget.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

public class PostBannerViewHolder_ViewBinding<T extends PostBannerViewHolder> implements Unbinder {
  protected T target;

  public PostBannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.postViewPager = Utils.findRequiredViewAsType(source, R.id.postViewPager, "field 'postViewPager'", LoopRecyclerViewPager.class);
    target.tagView1 = Utils.findRequiredViewAsType(source, R.id.tagView1, "field 'tagView1'", TextView.class);
    target.tagView2 = Utils.findRequiredViewAsType(source, R.id.tagView2, "field 'tagView2'", TextView.class);
    target.tagView3 = Utils.findRequiredViewAsType(source, R.id.tagView3, "field 'tagView3'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears all five view fields and then the target. A second call throws
    // IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postViewPager = null;
    target.tagView1 = null;
    target.tagView2 = null;
    target.tagView3 = null;
    target.tagLayout = null;

    this.target = null;
  }
}

/*
 * Shows one add-post view in a site's home list; tapping it routes to "/shopPost" with the site's
 * id and name, both read at click time from the SiteInfoModel passed to the constructor.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.shop.SiteInfoModel;

public class AddPostButtonHolder extends BaseViewHolder {
  private Activity activity;
  @BindView(R.id.add_post)
  View addPost;

  private SiteInfoModel siteInfo;

  public AddPostButtonHolder(View itemView, Activity activity, SiteInfoModel siteInfo) {
    super(itemView);
    this.activity = activity;
    this.siteInfo = siteInfo;
    // Binding must come before the listener below, because addPost is null until ButterKnife fills
    // it.
    ButterKnife.bind(this, itemView);
    addPost.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The numeric sid becomes a string by appending it to "", and siteInfo must be non-null by
        // the time a click happens.
        Router.getInstance().build("/shopPost").withString("SHOP_ID", AddPostButtonHolder.this.siteInfo.getSid() + "")
            .withString("SHOP_NAME", AddPostButtonHolder.this.siteInfo.getName())
            .navigate(AddPostButtonHolder.this.activity);
      }
    });
  }
}

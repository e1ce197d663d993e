/*
 * Shows a section header row with a title, a description and an optional "more" view, all taken
 * from a HomeWidget.NavigatorItem. Tapping the "more" view or the whole row asks the currently
 * bound item for a NavigatorAction, passing the activity and siteInfo given at construction, and
 * runs it. The action is built on each tap, so it always follows the most recent onBind.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.entity.shop.SiteInfoModel;
import cn.alveria.module.shop.newhomepage.widget.home.HomeWidget;

public class NavigatorViewHolder extends BaseViewHolder<HomeWidget.NavigatorItem> {
  @BindView(R.id.name) TextView nameTextView;
  @BindView(R.id.desc) TextView descTextView;
  @BindView(R.id.more) View navigatorView;

  private Activity activity;
  private SiteInfoModel siteInfo;

  public NavigatorViewHolder(View itemView, Activity activity, SiteInfoModel siteInfo) {
    super(itemView);

    ButterKnife.bind(this, itemView);
    this.siteInfo = siteInfo;
    this.activity = activity;
    navigatorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getData() must already hold an item when a tap happens, so onBind has to run before the
        // row can be clicked.
        getData().createAction(NavigatorViewHolder.this.activity, NavigatorViewHolder.this.siteInfo).navigate();
      }
    });
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getData().createAction(NavigatorViewHolder.this.activity, NavigatorViewHolder.this.siteInfo).navigate();
      }
    });
  }

  @Override
  public void onBind(HomeWidget.NavigatorItem navigatorItem) {
    super.onBind(navigatorItem);

    // GONE removes the "more" view from layout, not just from sight, so the row is laid out
    // without it.
    if (navigatorItem.isMoreVisible()) {
      navigatorView.setVisibility(View.VISIBLE);
    } else {
      navigatorView.setVisibility(View.GONE);
    }
    nameTextView.setText(navigatorItem.getTitle());
    descTextView.setText(navigatorItem.getDescription());
  }

  /**
   * The single callback that a tap on the header triggers.
   */
  public interface NavigatorAction {
    void navigate();
  }
}

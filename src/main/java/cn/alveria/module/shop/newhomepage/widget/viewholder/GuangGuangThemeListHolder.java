/*
 * Shows a section of topic cards topped by a fixed header. Drawing the cards is handed to a
 * GuangGuangThemesViewHolder built over the same item view, and each onBind passes it the new
 * topic list. The header is a NavigatorViewHolder bound once in the constructor with fixed title
 * and description texts, and its action routes to "/guangTopicList".
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.shop.SiteInfoModel;
import cn.alveria.module.guangguang.model.Topic;
import cn.alveria.module.guangguang.widget.viewholder.GuangGuangThemesViewHolder;
import cn.alveria.module.shop.newhomepage.widget.home.HomeWidget;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangThemeListHolder extends BaseViewHolder<List<Topic>> {
  @BindView(R.id.navigator) ViewGroup navigator;
  private GuangGuangThemesViewHolder themesViewHolder;
  private Activity activity;
  private ImageLoader imageLoader;

  public GuangGuangThemeListHolder(View itemView, Activity activity, ImageLoader imageLoader) {
    super(itemView);
    this.imageLoader = imageLoader;
    this.activity = activity;
    // Built before ButterKnife binds, because it takes the item view directly and does not need
    // this holder's fields.
    themesViewHolder = new GuangGuangThemesViewHolder(activity, itemView, imageLoader);

    // Must come before the next line, which reads navigator.
    ButterKnife.bind(this, itemView);

    // siteInfo is null here; the action below ignores the siteInfo it is given and routes with
    // this holder's activity.
    NavigatorViewHolder navigatorViewHolder = new NavigatorViewHolder(navigator, activity, null);
    // Bound once with fixed content, so later onBind calls never change the header.
    navigatorViewHolder.bind(new HomeWidget.NavigatorItem() {
      @Override
      public NavigatorViewHolder.NavigatorAction createAction(Activity activity, SiteInfoModel siteInfo) {
        return new NavigatorViewHolder.NavigatorAction() {
          @Override
          public void navigate() {
            Router.getInstance().build("/guangTopicList").navigate(GuangGuangThemeListHolder.this.activity);
          }
        };
      }

      @Override
      public String getTitle() {
        return "专题推荐";
      }

      @Override
      public String getDescription() {
        return "带你发现，吃喝玩乐的另一种选择";
      }

      @Override
      public boolean isMoreVisible() {
        return true;
      }
    });
  }

  @Override
  protected void onBind(List<Topic> listModel) {
    super.onBind(listModel);
    themesViewHolder.bindThemes(activity, listModel);
    // Runs after super.onBind and removes any click listener on the root view present at that
    // point, so taps on the section outside its own controls do nothing.
    rootView.setOnClickListener(null);
  }
}

/*
 * Connects the settings screen's rows to its activity. Each tappable row is stored in the
 * activity's field as a plain View and gets a debounced listener that passes the tapped view to
 * the single handler onViewClicked. The notification switch, version name text, cache size text
 * and new-version dot are stored without listeners. Nine private fields keep the tappable views so
 * unbind() can detach their listeners. unbind() is valid once after construction: it nulls the
 * activity's thirteen fields, removes the nine listeners and then clears target.
 */
package cn.alveria.module.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View thirdPartyBindClickView;

  private View notificationClickView;

  private View privacyClickView;

  private View aboutClickView;

  private View feedbackClickView;

  private View siteCorrectClickView;

  private View versionNameClickView;

  private View clearCacheClickView;

  private View logoutClickView;

  /**
   * Each required lookup throws IllegalStateException if its ID is absent, and castView throws if
   * the found view is not the expected class. Changing or removing any of these IDs in the layout
   * therefore breaks the screen when it is created.
   */
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.thirdPartyBind, "field 'thirdPartyBind' and method 'onViewClicked'");
    target.thirdPartyBind = view;
    thirdPartyBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row shares onViewClicked, which receives v, the tapped row itself, so the activity
        // must tell rows apart from that view. The debounce flag is shared, so when two rows are
        // tapped in quick succession only the first runs.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification, "field 'notification' and method 'onViewClicked'");
    target.notification = view;
    notificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch gets no click listener from this binding; only its field is set.
    view = Utils.findRequiredView(source, R.id.notificationSwitch, "field 'notificationSwitch'");
    target.notificationSwitch = Utils.castView(view, R.id.notificationSwitch, "field 'notificationSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = view;
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLianLian, "field 'aboutLianLian' and method 'onViewClicked'");
    target.aboutLianLian = view;
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = view;
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siteCorrect, "field 'siteCorrect' and method 'onViewClicked'");
    target.siteCorrect = view;
    siteCorrectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionNameLayout, "field 'versionNameLayout' and method 'onViewClicked'");
    target.versionNameLayout = view;
    versionNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = Utils.castView(view, R.id.versionName, "field 'versionName'", TextView.class);
    // No castView here: the found View is assigned to newVersionDot as it is, so the field's type
    // must accept a plain View.
    target.newVersionDot = Utils.findRequiredView(source, R.id.newVersionDot, "field 'newVersionDot'");
    view = Utils.findRequiredView(source, R.id.clearCacheLayout, "field 'clearCacheLayout' and method 'onViewClicked'");
    target.clearCacheLayout = view;
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheSizeView, "field 'cacheSizeView'");
    target.cacheSizeView = Utils.castView(view, R.id.cacheSizeView, "field 'cacheSizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logoutButton, "field 'logoutButton' and method 'onViewClicked'");
    target.logoutButton = view;
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thirdPartyBind = null;
    target.notification = null;
    target.notificationSwitch = null;
    target.privacy = null;
    target.aboutLianLian = null;
    target.feedback = null;
    target.siteCorrect = null;
    target.versionNameLayout = null;
    target.versionName = null;
    target.newVersionDot = null;
    target.clearCacheLayout = null;
    target.cacheSizeView = null;
    target.logoutButton = null;

    // Listeners are removed through the private copies because the activity's fields were nulled
    // just above. The listeners capture target, so clearing them lets the views drop the activity.
    thirdPartyBindClickView.setOnClickListener(null);
    thirdPartyBindClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    siteCorrectClickView.setOnClickListener(null);
    siteCorrectClickView = null;
    versionNameClickView.setOnClickListener(null);
    versionNameClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;

    this.target = null;
  }
}

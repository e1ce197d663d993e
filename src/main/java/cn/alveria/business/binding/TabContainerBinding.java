/*
 * Abstract binding for a tab container that exposes a ViewPager and a SlidingTabLayout as public
 * final fields. It declares no variables, so the subclass only finds the two views and passes them
 * in.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class TabContainerBinding extends ViewDataBinding {
  public final ViewPager tabPager;

  public final SlidingTabLayout tabLayout;

  protected TabContainerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ViewPager tabPager, SlidingTabLayout tabLayout) {
    super(bindingComponent, root_, localFieldCount);
    this.tabPager = tabPager;
    this.tabLayout = tabLayout;
  }
}

/*
 * Abstract binding that exposes a single JzvdStd video player view as a public final field, with
 * no variables.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.jzvd.JzvdStd;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  public final JzvdStd videoPlayer;

  protected VideoPlayerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      JzvdStd videoPlayer) {
    super(bindingComponent, root_, localFieldCount);
    this.videoPlayer = videoPlayer;
  }
}

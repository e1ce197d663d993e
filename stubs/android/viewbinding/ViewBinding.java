// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding 9.5.0, which the served databinding library 9.5.0 extends but Maven Central does not serve): the one-method interface ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}

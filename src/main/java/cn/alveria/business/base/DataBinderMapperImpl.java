/*
 * Maps this module's layout resource ids to their view-binding classes and back. getDataBinder
 * turns a layout id into a local number through sLayoutIdMap, checks that the root view's tag
 * names the same layout, and builds the matching binding. getLayoutId turns such a tag string back
 * into a layout id through InnerLayoutIdLookup. Both tables are filled once in static initializers
 * and only read afterwards.
 */
package cn.alveria.business.base;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.alveria.business.base.binding.DialogPrivacyProtocolBindingImpl;
import cn.alveria.business.base.binding.FragmentHotPostBindingImpl;
import cn.alveria.business.base.binding.ItemPostBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout this mapper does not handle.
   */
  static final int LAYOUT_DIALOGPRIVACYPROTOCOL = 1;
  static final int LAYOUT_FRAGMENTHOTPOST = 2;
  static final int LAYOUT_ITEMPOST = 3;
  private static final SparseIntArray sLayoutIdMap = new SparseIntArray(3);
  static {
    sLayoutIdMap.put(R.layout.dialog_privacy_protocol, LAYOUT_DIALOGPRIVACYPROTOCOL);
    sLayoutIdMap.put(R.layout.fragment_hot_post, LAYOUT_FRAGMENTHOTPOST);
    sLayoutIdMap.put(R.layout.item_post, LAYOUT_ITEMPOST);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, R.layout.item_post gives 3 and reaches the LAYOUT_ITEMPOST case. Any layout id
    // not in the table gives 0, and null is returned.
    int localizedLayoutId = sLayoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A matching layout id is not enough. A view with no tag throws, and a tag naming another
      // layout throws IllegalArgumentException instead of binding the wrong class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPRIVACYPROTOCOL: {
          if("layout/dialog_privacy_protocol_0".equals(tag)) {
            return new DialogPrivacyProtocolBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTPOST: {
          if("layout/fragment_hot_post_0".equals(tag)) {
            return new FragmentHotPostBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOST: {
          if("layout/item_post_0".equals(tag)) {
            return new ItemPostBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_post is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, and only the first view's tag is
    // checked. The switch has no cases, so every call that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sLayoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the table gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a new one-element list holding the base adapters mapper from the data
    // binding library.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }
  }
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);
    static {
      // These keys must equal the tag strings compared in getDataBinder, or a tag would resolve
      // here but fail there.
      sKeys.put("layout/dialog_privacy_protocol_0", R.layout.dialog_privacy_protocol);
      sKeys.put("layout/fragment_hot_post_0", R.layout.fragment_hot_post);
      sKeys.put("layout/item_post_0", R.layout.item_post);
    }
  }
}

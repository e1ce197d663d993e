/*
 * Top-level data-binding mapper for the app package that binds no layouts itself. Its layout table
 * and its tag table are never filled, so both getDataBinder methods return null and getLayoutId
 * returns 0. Its work is done by collectDependencies, which hands over the three mappers that do
 * know layouts, and by convertBrIdToString, which turns a binding variable id into its name.
 */
package cn.alveria;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(0);
    
        private static class LayoutTags {
            final static HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(0);

        }
    
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding rtnVal = null;
        
        // No layout is ever put into layoutIds, so get returns 0 for any id and this method
        // returns null without reading the view's tag.
        if(layoutIds.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return rtnVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Three mappers in this order: the business module's, the base module's, then the
        // library's adapters.
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(3);;
        mappers.add(new cn.alveria.business.DataBinderMapperImpl());
        mappers.add(new cn.alveria.business.base.DataBinderMapperImpl());
        mappers.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }    

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // LayoutTags.layoutTagIds has no entries, so every non-null tag also ends up as 0.
        final Integer tmpVal = LayoutTags.layoutTagIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if(view == null || view.length == 0)  return null;
        if(layoutIds.get(layoutId) > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Indexes the same three names as the business mapper: id 1 gives "firstValue", while a
        // negative id or an id of 3 or more gives null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"firstValue"
            ,"secondValue"};
    }
}

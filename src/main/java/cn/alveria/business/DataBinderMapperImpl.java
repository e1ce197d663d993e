/*
 * Maps the business module's thirteen layouts to their binding classes for data binding. A static
 * SparseIntArray turns a resource layout id into a local constant from 1 to 13. LayoutTags turns
 * the tag string on each layout's root view, such as "layout/activity_boot_0", back into the
 * resource id. getDataBinder uses the first table to pick a switch case, then checks the view's
 * tag against the expected string before building the binding. collectDependencies names the two
 * mappers this module relies on, and convertBrIdToString turns a binding variable id into its
 * name.
 */
package cn.alveria.business;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import cn.alveria.business.binding.CommentMessageBindingImpl;
import cn.alveria.business.binding.CommentMessageItemBinding;
import cn.alveria.business.binding.ImageAdBindingImpl;
import cn.alveria.business.binding.LianAssistantBindingImpl;
import cn.alveria.business.binding.ListRefreshBindingImpl;
import cn.alveria.business.binding.LoadingListBinding;
import cn.alveria.business.binding.NoticeOptionsBindingImpl;
import cn.alveria.business.binding.ShopAssistantBindingImpl;
import cn.alveria.business.binding.ShopUsersBindingImpl;
import cn.alveria.business.binding.ShopUsersItemBinding;
import cn.alveria.business.binding.TabContainerBindingImpl;
import cn.alveria.business.binding.UserCardBinding;
import cn.alveria.business.binding.VideoPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * The local layout constants run from 1 to 13 with no gaps or repeats. 0 is left free because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as not one of
     * this module's layouts.
     */
    private static final int LAYOUT_ACTIVITYAUDITNOTICE = 1;

    private static final int LAYOUT_ACTIVITYBOOT = 2;

    private static final int LAYOUT_ACTIVITYCOMMENTMESSAGE = 3;

    private static final int LAYOUT_ACTIVITYFEED = 4;

    private static final int LAYOUT_ACTIVITYLIANASSISTANT = 5;

    private static final int LAYOUT_ACTIVITYSHOPASSISTANT = 6;

    private static final int LAYOUT_ACTIVITYSHOPUSERS = 7;

    private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 8;

    private static final int LAYOUT_FRAGMENTFRIENDFEED = 9;

    private static final int LAYOUT_FRAGMENTSHOPFEED = 10;

    private static final int LAYOUT_INCLUDESHOPUSERTAGS = 11;

    private static final int LAYOUT_ITEMCOMMENTMESSAGE = 12;

    private static final int LAYOUT_ITEMSHOPUSER = 13;

    /**
     * Keyed by resource layout id, with the local constant as the value; the capacity of 13
     * matches the thirteen puts below. A new layout needs a constant, a put here, a tag entry and
     * a switch case.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        layoutIds.put(BusinessResources.LayoutRes.activity_audit_notice, LAYOUT_ACTIVITYAUDITNOTICE);
        layoutIds.put(BusinessResources.LayoutRes.activity_boot, LAYOUT_ACTIVITYBOOT);
        layoutIds.put(BusinessResources.LayoutRes.activity_comment_message, LAYOUT_ACTIVITYCOMMENTMESSAGE);
        layoutIds.put(BusinessResources.LayoutRes.activity_feed, LAYOUT_ACTIVITYFEED);
        layoutIds.put(BusinessResources.LayoutRes.activity_lian_assistant, LAYOUT_ACTIVITYLIANASSISTANT);
        layoutIds.put(BusinessResources.LayoutRes.activity_shop_assistant, LAYOUT_ACTIVITYSHOPASSISTANT);
        layoutIds.put(BusinessResources.LayoutRes.activity_shop_users, LAYOUT_ACTIVITYSHOPUSERS);
        layoutIds.put(BusinessResources.LayoutRes.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
        layoutIds.put(BusinessResources.LayoutRes.fragment_friend_feed, LAYOUT_FRAGMENTFRIENDFEED);
        layoutIds.put(BusinessResources.LayoutRes.fragment_shop_feed, LAYOUT_FRAGMENTSHOPFEED);
        layoutIds.put(BusinessResources.LayoutRes.include_shop_user_tags, LAYOUT_INCLUDESHOPUSERTAGS);
        layoutIds.put(BusinessResources.LayoutRes.item_comment_message, LAYOUT_ITEMCOMMENTMESSAGE);
        layoutIds.put(BusinessResources.LayoutRes.item_shop_user, LAYOUT_ITEMSHOPUSER);
    }

    /**
     * The tag map sits in a nested class, so it is filled only when getLayoutId first touches it,
     * under the JVM's class initialization rules.
     */
    private static class LayoutTags {
        final static HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(13);

        static {
            // Each key is the exact tag string the layout's root view carries; a tag not listed
            // here makes getLayoutId return 0.
            layoutTagIds.put("layout/activity_audit_notice_0", BusinessResources.LayoutRes.activity_audit_notice);
            layoutTagIds.put("layout/activity_boot_0", BusinessResources.LayoutRes.activity_boot);
            layoutTagIds.put("layout/activity_comment_message_0", BusinessResources.LayoutRes.activity_comment_message);
            layoutTagIds.put("layout/activity_feed_0", BusinessResources.LayoutRes.activity_feed);
            layoutTagIds.put("layout/activity_lian_assistant_0", BusinessResources.LayoutRes.activity_lian_assistant);
            layoutTagIds.put("layout/activity_shop_assistant_0", BusinessResources.LayoutRes.activity_shop_assistant);
            layoutTagIds.put("layout/activity_shop_users_0", BusinessResources.LayoutRes.activity_shop_users);
            layoutTagIds.put("layout/activity_video_player_0", BusinessResources.LayoutRes.activity_video_player);
            layoutTagIds.put("layout/fragment_friend_feed_0", BusinessResources.LayoutRes.fragment_friend_feed);
            layoutTagIds.put("layout/fragment_shop_feed_0", BusinessResources.LayoutRes.fragment_shop_feed);
            layoutTagIds.put("layout/include_shop_user_tags_0", BusinessResources.LayoutRes.include_shop_user_tags);
            layoutTagIds.put("layout/item_comment_message_0", BusinessResources.LayoutRes.item_comment_message);
            layoutTagIds.put("layout/item_shop_user_0", BusinessResources.LayoutRes.item_shop_user);
        }
    }
    
    
    /**
     * Returns the binding for a single root view, or null when layoutId is not in layoutIds. For a
     * known layout the view must carry a non-null tag equal to that layout's string; otherwise the
     * method throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding rtnVal = null;
        // Example: the activity_boot resource id maps to 2, so case LAYOUT_ACTIVITYBOOT runs. With
        // the tag "layout/activity_boot_0" it returns an ImageAdBindingImpl; with any other tag it
        // throws an IllegalArgumentException that names the tag it received.
        int localizedLayoutId = layoutIds.get(layoutId);
        // An unknown id gives 0 and skips all checks, so the method returns null instead of
        // throwing and never reads the tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag is reported with its own RuntimeException before any case runs,
            // separate from the per-layout IllegalArgumentException for a wrong tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class for each case is fixed here and not derived from the layout name,
            // so activity_audit_notice yields NoticeOptionsBindingImpl and fragment_shop_feed
            // yields LoadingListBinding.
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYAUDITNOTICE: {
                    if ("layout/activity_audit_notice_0".equals(tag)) {
                        return new NoticeOptionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_audit_notice is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBOOT: {
                    if ("layout/activity_boot_0".equals(tag)) {
                        return new ImageAdBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_boot is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCOMMENTMESSAGE: {
                    if ("layout/activity_comment_message_0".equals(tag)) {
                        return new CommentMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_comment_message is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEED: {
                    if ("layout/activity_feed_0".equals(tag)) {
                        return new TabContainerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feed is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLIANASSISTANT: {
                    if ("layout/activity_lian_assistant_0".equals(tag)) {
                        return new LianAssistantBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lian_assistant is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOPASSISTANT: {
                    if ("layout/activity_shop_assistant_0".equals(tag)) {
                        return new ShopAssistantBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_shop_assistant is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOPUSERS: {
                    if ("layout/activity_shop_users_0".equals(tag)) {
                        return new ShopUsersBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_shop_users is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOPLAYER: {
                    if ("layout/activity_video_player_0".equals(tag)) {
                        return new VideoPlayerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFRIENDFEED: {
                    if ("layout/fragment_friend_feed_0".equals(tag)) {
                        return new ListRefreshBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_friend_feed is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHOPFEED: {
                    if ("layout/fragment_shop_feed_0".equals(tag)) {
                        return new LoadingListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_shop_feed is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDESHOPUSERTAGS: {
                    if ("layout/include_shop_user_tags_0".equals(tag)) {
                        return new UserCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_shop_user_tags is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOMMENTMESSAGE: {
                    if ("layout/item_comment_message_0".equals(tag)) {
                        return new CommentMessageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_comment_message is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHOPUSER: {
                    if ("layout/item_shop_user_0".equals(tag)) {
                        return new ShopUsersItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_user is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids not in layoutIds, because every case either returns or throws.
        return rtnVal;
    }

    /**
     * Lists the mappers of the modules this one builds on: the base module's and the library's
     * adapters. The root mapper lists both of these again and adds this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);;
        mappers.add(new cn.alveria.business.base.DataBinderMapperImpl());
        mappers.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }    

    /**
     * Returns the resource layout id for a root tag string, or 0 for a null or unlisted tag; for
     * example, "layout/item_shop_user_0" gives item_shop_user's id.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutTags.layoutTagIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }


    /**
     * Version for a layout whose root is several views, and this mapper builds no binding here.
     * For an id in layoutIds it only requires the first view to carry a tag and throws if that tag
     * is null; in every case it returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read.
        if(view == null || view.length == 0)  return null;
        if(layoutIds.get(layoutId) > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Gets the variable name by indexing sKeys: 0 gives "_all" and 2 gives "secondValue", while a
     * negative id or an id of 3 or more gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Names indexed by binding variable id; the length of this array is the upper bound that
     * convertBrIdToString checks.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"firstValue"
            ,"secondValue"};
    }
}

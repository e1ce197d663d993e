/*
 * Static setters that write collaborators into package-visible fields of SiteChatFragment, one
 * setter per field, with no checks or side effects. The fragment reads viewModelFactory in
 * onCreate and postRepository in onCreateView, so setting these before the fragment is created
 * lets those steps see them.
 */
package cn.alveria.module.chat;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.util.ToastHelper;

public final class ChatFragmentInjector {

   /**
    * Feeds the coupon convert dialog.
    */
   public static void setCouponRepository(SiteChatFragment fragment, CouponRepository repository) {
      fragment.couponRepository = repository;
   }

   public static void setShopRepository(SiteChatFragment fragment, ShopRepository repository) {
      fragment.shopRepository = repository;
   }

   /**
    * The SourceProvider lands in a field named postRepository; the fragment calls provide() on it
    * for the current user's avatar and hands it to the message adapter and user-info dialogs.
    */
   public static void setPostRepository(SiteChatFragment fragment, SourceProvider provider) {
      fragment.postRepository = provider;
   }

   public static void setToaster(SiteChatFragment fragment, ToastHelper toaster) {
      fragment.toaster = toaster;
   }

   public static void setViewModelFactory(SiteChatFragment fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }

   public static void setGroupImageActions(SiteChatFragment fragment, GroupImageActions helper) {
      fragment.groupImageActions = helper;
   }

   /**
    * onLikeChanged calls this PostActions for both branches of a like toggle.
    */
   public static void setPostLikeManager(SiteChatFragment fragment, PostActions manager) {
      fragment.postLikeManager = manager;
   }
}

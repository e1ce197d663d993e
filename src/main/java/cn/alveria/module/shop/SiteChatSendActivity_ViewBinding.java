/*
 * Assigns twelve views of SiteChatSendActivity from the layout by resource ID and nulls them all
 * on unbind. Many fields are named differently from their IDs, so renaming either side means
 * updating the lookup here.
 */
package cn.alveria.module.shop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.shop.widget.topic.SelectionEditText;

public class SiteChatSendActivity_ViewBinding<T extends SiteChatSendActivity> implements Unbinder {
    protected T target;

    public SiteChatSendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup throws if its ID is not found in source, and typed lookups also throw when
        // the view is of another class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbarLine, "field 'toolbarLine'");
        target.topicListLayout = Utils.findRequiredView(source, R.id.topicListLayout, "field 'topicListLayout'");
        // photoRecyclerView comes from the ID siteChatSendImagesRecyclerView.
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.siteChatSendImagesRecyclerView, "field 'siteChatSendImagesRecyclerView'", RecyclerView.class);
        // The text field must be a SelectionEditText, not a plain EditText, or the lookup throws.
        target.editText = Utils.findRequiredViewAsType(source, R.id.uploadMultiImageEditText, "field 'uploadMultiImageEditText'", SelectionEditText.class);
        // The two share buttons are read from the uploadMultiImage IDs and must be ImageViews.
        target.wechatButton = Utils.findRequiredViewAsType(source, R.id.uploadMultiImageShareToWechatButton, "field 'uploadMultiImageShareToWechatButton'", ImageView.class);
        target.weiboButton = Utils.findRequiredViewAsType(source, R.id.uploadMultiImageShareToWeiboButton, "field 'uploadMultiImageShareToWeiboButton'", ImageView.class);
        // rootLayout reads the ID activity_upload_images_layout, while its error label names
        // activityUploadImagesLayout.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_upload_images_layout, "field 'activityUploadImagesLayout'", LinearLayout.class);
        // The ID TopicRecyclerView starts with a capital letter and must match the layout exactly.
        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.TopicRecyclerView, "field 'TopicRecyclerView'", RecyclerView.class);
        // Typed only as ViewGroup, so any container fits for the go_long_post ID.
        target.longPostLayout = Utils.findRequiredViewAsType(source, R.id.go_long_post, "field 'goLongPostLayout'", ViewGroup.class);
        target.selectShopLayout = Utils.findRequiredView(source, R.id.selectShopLayout, "field 'selectShopLayout'");
        target.shopNameView = Utils.findRequiredViewAsType(source, R.id.shopNameView, "field 'shopNameView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarLine = null;
        target.topicListLayout = null;
        target.photoRecyclerView = null;
        target.editText = null;
        target.wechatButton = null;
        target.weiboButton = null;
        target.rootLayout = null;
        target.topicRecyclerView = null;
        target.longPostLayout = null;
        target.selectShopLayout = null;
        target.shopNameView = null;

        // Clearing target keeps a second unbind from running and drops the reference to the
        // activity.
        this.target = null;
    }
}

/*
 * Binds one comment message row. CommentItem fields go into three text views, a thumbnail and the
 * avatar, and three views forward clicks to CommentMessageViewModel through ViewClickListener.
 * Setters set bits in dirtyFlags and request a rebind. executeBindings then snapshots and clears
 * those bits and touches only the views the set bits cover. Bit 0x1 is the item, 0x2 the view
 * model and 0x4 a full invalidation, which the constructor triggers so the click listeners are
 * attached on the first pass.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.ResourceIds;
import cn.alveria.business.click.ViewClickListener;
import cn.alveria.image.ImageBindings;
import cn.alveria.image.ImageLoader;
import cn.alveria.module.message.comment.CommentItem;
import cn.alveria.module.message.comment.CommentMessageViewModel;
import cn.alveria.module.user.widget.UserAvatarView;

public class CommentMessageItemBinding extends CommentMessageBinding2 implements ViewClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final LinearLayout rootLayout;
    private final LinearLayout replyLayout;
    private final TextView nameText;
    private final TextView timeText;
    private final TextView contentText;
    private final ImageView thumbImage;
    private final View.OnClickListener likeClickListener;
    private final View.OnClickListener replyClickListener;
    private final View.OnClickListener deleteClickListener;
    private long dirtyFlags = -1;


    public CommentMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array from the root's tagged views, with slot 0 as the
        // root. The indexes cast in the private constructor must match these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private CommentMessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (UserAvatarView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.replyLayout = (LinearLayout) bindings[1];
        this.replyLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.thumbImage = (ImageView) bindings[6];
        this.thumbImage.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // listeners
		this.likeClickListener = new ViewClickListener(this,1);
		this.replyClickListener = new ViewClickListener(this,3);
		this.deleteClickListener = new ViewClickListener(this,2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is only read or written under this object's lock. A setter's bit is therefore
        // either caught by the snapshot in executeBindings or left for the next pass.
        synchronized (this) {
            // Assigning drops any pending 0x1 or 0x2. That loses nothing, because 0x4 alone passes
            // both the 0x5 and 0x4 tests in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than item or viewModel returns false, telling the caller the variable was
        // not taken.
        if (ResourceIds.item == variableId) {
            setItem((CommentItem) variable);
        } else if (ResourceIds.viewModel == variableId) {
            setViewModel((CommentMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is tested by executeBindings through mask 0x5, so a new item refreshes every
     * item-driven view.
     */
    public void setItem(CommentItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ResourceIds.item);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is in neither mask that executeBindings checks, so a new view model changes no view.
     * It is only read when a click arrives.
     */
    public void setViewModel(cn.alveria.module.message.comment.CommentMessageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResourceIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            // The mask is taken and zeroed in one locked step, so bits set after this point start
            // a fresh pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CommentItem item = this.item;
        CommentMessageViewModel viewModel = this.viewModel;

        String itemName = null;
        String itemTime = null;
        String itemText = null;
        String itemUrl = null;
        String itemAvatar = null;
        boolean itemMaster = false;

        // 0x5 means an item change or a full rebind. With a null item every local keeps its
        // default. The texts are then set to null, and the image helpers get null url and avatar
        // with master false.
        if ((flags & 0x5L) != 0) {

            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.time
                itemTime = item.getTime();
                // read item.text
                itemText = item.getText();
                // read item.url
                itemUrl = item.getUrl();
                // read item.avatar
                itemAvatar = item.getAvatar();
                // read item.master
                itemMaster = item.isMaster();
            }
        }
        // Listeners are attached only on a full rebind, since the listener objects never change
        // after construction.
        if ((flags & 0x4L) != 0) {
            this.replyLayout.setOnClickListener(likeClickListener);
            this.nameText.setOnClickListener(replyClickListener);
            this.avatar.setOnClickListener(deleteClickListener);
        }
        if ((flags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, itemName);
            TextViewBindingAdapter.setText(this.timeText, itemTime);
            TextViewBindingAdapter.setText(this.contentText, itemText);
            ImageLoader.loadImage(this.thumbImage, itemUrl);
            ImageBindings.loadAvatar(this.avatar, itemAvatar);
            ImageBindings.applyUserType(this.avatar, itemMaster);
        }
    }

    @Override
    public final void onViewClick(int callbackId, View view) {
        // item may be null and is passed on as is. No call is made while viewModel is null. Cases
        // 2 and 3 both end in onItemClick.
        switch (callbackId) {
            case 1: {
                CommentItem item = this.item;
                CommentMessageViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPostIdClick(item);
                }
                break;
            }
            case 2: {
                CommentItem item = this.item;
                CommentMessageViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(item);
                }
                break;
            }
            case 3: {
                CommentItem item = this.item;
                CommentMessageViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(item);
                }
                break;
            }
        }

    }
}

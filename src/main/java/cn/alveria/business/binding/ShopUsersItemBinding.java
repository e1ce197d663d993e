/*
 * Binds one shop user row from a Topic: the avatar, a follow button image, two text views, and an
 * included tags layout whose ItemBinding gets the same Topic. Setters and the tags binding set
 * bits in dirtyFlags. executeBindings snapshots the mask, updates the matching views, then always
 * runs the tags binding. Bit 0x1 is a tags binding change, 0x2 the item, 0x4 the view model and
 * 0x8 a full invalidation. Two click listeners route to ShopUsersViewModel, choosing follow or
 * unfollow from the item's lock flag.
 */
package cn.alveria.business.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.business.BR;
import cn.alveria.business.R;
import cn.alveria.business.ResourceIds;
import cn.alveria.business.click.ViewClickListener;
import cn.alveria.image.ImageBindings;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.shop.users.ShopUsersViewModel;
import cn.alveria.module.user.widget.UserAvatarView;

public class ShopUsersItemBinding extends ShopUsersBinding2 implements ViewClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // There are eight binding slots. The include_shop_user_tags layout inside the view at slot
        // 2 gets its binding in slot 6, and contentLayout is found by id at slot 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        String[] includesRes = {"include_shop_user_tags"};
        int[] indexes = {6};
        int[] layoutRes = {R.layout.include_shop_user_tags};
        includes.setIncludes(2, includesRes, indexes, layoutRes);
        viewIds = new SparseIntArray();
        viewIds.put(R.id.contentLayout, 7);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener likeClickListener;
    private final View.OnClickListener followClickListener;
    private long dirtyFlags = -1;


    public ShopUsersItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private ShopUsersItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for tagsBinding, which onFieldChange depends
        // on.
        super(bindingComponent, root, 1, (UserAvatarView) bindings[1]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3],
                (ItemBinding) bindings[6]);
        this.avatar.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.tagsLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        this.likeClickListener = new ViewClickListener(this, 2);
        this.followClickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes both the 0xa and 0x8 masks. A full pass therefore rebinds texts,
            // images, listeners and the tags item.
            dirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also redraws the tags layout.
        tagsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included tags binding still counts as pending here.
        if (tagsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (ResourceIds.item == variableId) {
            setItem((Topic) variable);
        } else if (ResourceIds.viewModel == variableId) {
            setViewModel((ShopUsersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Topic item) {
        this.item = item;
        synchronized (this) {
            // 0x2 is part of mask 0xa, so every item-driven view refreshes on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResourceIds.item);
        super.requestRebind();
    }

    public void setViewModel(ShopUsersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in no mask that executeBindings tests. The view model is read only when a
            // click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ResourceIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on makes the included binding follow the same lifecycle as this row.
        tagsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTagsBinding((ItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTagsBinding(ItemBinding tagsBinding, int fieldId) {
        // Only a whole-object change of the tags binding sets bit 0x1. Single-property changes
        // return false and are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        Topic item = this.item;
        ShopUsersViewModel viewModel = this.viewModel;
        boolean itemHidden = false;
        boolean itemLock = false;
        String itemBody = null;
        int itemLikeCount = 0;
        boolean itemVerified = false;
        String itemAuthor = null;
        String itemLikeText = null;

        // 0xa means an item change or a full rebind. The like text is built even for a null item:
        // the count stays 0, so the text is "0" followed by the fixed suffix.
        if ((flags & 0xaL) != 0) {


            if (item != null) {
                // read item.isHidden()
                itemHidden = item.isHidden();
                // read item.isLocked()
                itemLock = item.isLocked();
                // read item.body
                itemBody = item.getBody();
                // read item.getLikeCount()
                itemLikeCount = item.getLikeCount();
                // read item.isVerified()
                itemVerified = item.isVerified();
                // read item.author
                itemAuthor = item.getAuthor();
            }
            // read item.getLikeCount() + "人 喜欢TA"
            itemLikeText = "" + itemLikeCount + "人 喜欢TA";
        }
        if ((flags & 0x8L) != 0) {
            this.avatarImage.setOnClickListener(likeClickListener);
            this.rootLayout.setOnClickListener(followClickListener);
        }
        if ((flags & 0xaL) != 0) {

            // avatar takes its image from the body and its badge from the verified flag. nameText
            // receives the like text and countText the author.
            ImageBindings.loadAvatar(this.avatar, itemBody);
            ImageBindings.applyUserType(this.avatar, itemVerified);
            ImageBindings.setFollowButtonImage(this.avatarImage, itemLock, itemHidden);
            TextViewBindingAdapter.setText(this.nameText, itemLikeText);
            TextViewBindingAdapter.setText(this.countText, itemAuthor);
            // The included binding gets the same Topic, which may be null.
            this.tagsBinding.setItem(item);
        }
        // This runs outside the mask checks, so the included binding flushes its own pending
        // changes on every pass of this one.
        executeBindingsOn(tagsBinding);
    }

    @Override
    public final void onViewClick(int callbackId, View view) {
        // Case 1 passes item on even when it is null. Case 2 needs a non-null item to read its
        // lock flag: locked leads to unfollowUser, otherwise followUser. Neither case calls
        // anything without a view model.
        switch (callbackId) {
            case 1: {
                Topic item = this.item;
                ShopUsersViewModel viewModel = this.viewModel;


                boolean isNotNull = viewModel != null;


                if (isNotNull) {
                    viewModel.setLastUserId(item);
                }
                break;
            }
            case 2: {
                Topic item = this.item;
                ShopUsersViewModel viewModel = this.viewModel;


                boolean itemNotNull = item != null;


                if (itemNotNull) {
                    boolean itemLock = item.isLocked();
                    if (itemLock) {


                        if (viewModel != null) {
                            viewModel.unfollowUser(item);
                        }
                    } else {


                        if (viewModel != null) {
                            viewModel.followUser(item);
                        }
                    }
                }
                break;
            }
        }
    }
}

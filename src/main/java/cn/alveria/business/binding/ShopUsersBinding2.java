/*
 * Abstract base for the shop user row binding. It holds the views found by the subclass, the
 * included tags binding, and the Topic item and ShopUsersViewModel that ShopUsersItemBinding sets
 * and reads.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.model.topic.Topic;
import cn.alveria.module.shop.users.ShopUsersViewModel;
import cn.alveria.module.user.widget.UserAvatarView;

public abstract class ShopUsersBinding2 extends android.databinding.ViewDataBinding {

    protected ShopUsersBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            UserAvatarView avatar, LinearLayout infoLayout, ImageView avatarImage, TextView nameText,
            LinearLayout tagsLayout, TextView countText, ItemBinding tagsBinding) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.tagsLayout = tagsLayout;
        this.countText = countText;
        this.tagsBinding = tagsBinding;
        // Registering tagsBinding as contained routes its rebind requests through this binding.
        // The subclass then flushes it from its own executeBindings.
        setContainedBinding(tagsBinding);
    }

    public final UserAvatarView avatar;
    public final LinearLayout infoLayout;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final LinearLayout tagsLayout;
    public final TextView countText;
    public final ItemBinding tagsBinding;

    protected Topic item;
    protected ShopUsersViewModel viewModel;

}

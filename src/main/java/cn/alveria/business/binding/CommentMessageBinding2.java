/*
 * Abstract base for the comment message row binding. It keeps the avatar view handed over by the
 * subclass constructor, plus the view model and item that CommentMessageItemBinding stores and
 * reads during binding and clicks.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import cn.alveria.module.message.comment.CommentItem;
import cn.alveria.module.message.comment.CommentMessageViewModel;

public abstract class CommentMessageBinding2 extends android.databinding.ViewDataBinding {

    protected CommentMessageBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            cn.alveria.module.user.widget.UserAvatarView avatar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

    public final cn.alveria.module.user.widget.UserAvatarView avatar;

    protected CommentMessageViewModel viewModel;
    protected CommentItem item;

}

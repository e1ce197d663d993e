/*
 * Shows a sender's avatar and user-type badge in a chat row, and reports avatar taps as the
 * sender's id. An AvatarListener loads the image and answers the manager and owner checks. For the
 * current user's own messages, the avatar and master flag come from the SourceProvider's user; for
 * all other messages they come from the message.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.module.user.widget.UserAvatarView;

public class UserAvatarHolder extends MessageHolder {

    UserAvatarView avatarView;

    SourceProvider userRepository;

    public UserAvatarHolder(SourceProvider userRepository) {
        this.userRepository = userRepository;
    }


    @Override
    public void bindViews(View convertView) {
        avatarView = (UserAvatarView) convertView.findViewById(AppResources.IdRes.avatarView);
    }

    @Override
    public void bind(int position, final XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        // With an empty sender, or with no AvatarListener set, the avatar and user type are left
        // as the previous bind set them.
        if (!TextUtils.isEmpty(message.from) && listener != null && listener instanceof AvatarListener) {
            String avatar = message.isPostByMyself ? userRepository.provide().getAvatar() : message.senderAvatar;
            ((AvatarListener) listener).loadAvatar(message.from, avatar, avatarView.getAvatarView());
            // The type is chosen in order: manager and owner gives 2, manager only gives 1; for
            // non-managers, a master value of 1 gives 3 and anything else gives 0. isOwner is
            // asked only about managers.
            if (((AvatarListener) listener).isManager(message.from)) {
                if (((AvatarListener) listener).isOwner(message.from)) {
                    avatarView.setUserType(2);
                } else {
                    avatarView.setUserType(1);
                }
            } else {

                int master = message.isPostByMyself ? userRepository.provide().getMaster() : message.master;

                if (master == 1) {
                    avatarView.setUserType(3);
                } else {
                    avatarView.setUserType(0);
                }

            }
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender and listener checks run again here because the tap is handled later,
                // against the message captured in this bind.
                if (!TextUtils.isEmpty(message.from) && listener != null && listener instanceof AvatarListener) {
                    ((AvatarListener) listener).onAvatarClick(message.from);
                }
            }
        });
    }

    public interface AvatarListener extends ChatHandler {
        void loadAvatar(String userId, String avatarUrl, ImageView imageView);
        boolean isManager(String userId);
        boolean isOwner(String userId);

        void onAvatarClick(String userId);
    }
}

/*
 * Binds one user card from a Topic item. It loads a rounded avatar, fills in the name, age, sign
 * and two joined text lists, and toggles the badges. A tap on the card goes to the card view
 * model's selectUser. Two tip flags live on the holder rather than on the item, so they survive
 * rebinding: bind reapplies them, and the setters update the tip views directly when a flag
 * changes.
 */
package cn.alveria.module.shop.users;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class ShopUserCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tip flags are kept per holder and default to false, so both tips start INVISIBLE until a
     * setter turns them on.
     */
    private boolean showLikeTips;
    private boolean showNextTips;

    /**
     * These initializers run after the super constructor has stored the inflated view in itemView,
     * so the lookups find the card's child views.
     */
    ImageView avatarView = (ImageView) itemView.findViewById(R.id.userAvatarView);
    TextView nameView = (TextView) itemView.findViewById(R.id.userNameView);
    TextView ageView = (TextView) itemView.findViewById(R.id.ageView);
    LinearLayout ageLayout = (LinearLayout) itemView.findViewById(R.id.ageLayout);
    TextView constellationView = (TextView) itemView.findViewById(R.id.constellationView);
    LinearLayout basicInfoLayout = (LinearLayout) itemView.findViewById(R.id.userBasicInfo);
    TextView fanCountView = (TextView) itemView.findViewById(R.id.fanCountView);
    TextView oftenVisitView = (TextView) itemView.findViewById(R.id.oftenVisitView);
    TextView likeTogetherView = (TextView) itemView.findViewById(R.id.likeTogetherView);
    ImageView genderView = (ImageView) itemView.findViewById(R.id.genderView);
    TextView dfwNameView = (TextView) itemView.findViewById(R.id.dfwNameView);
    TextView cjwNameView = (TextView) itemView.findViewById(R.id.cjwNameView);
    ImageView likeTipsView = (ImageView) itemView.findViewById(R.id.likeTipsView);
    ImageView nextTipsView = (ImageView) itemView.findViewById(R.id.nextTipsView);

    private ImageLoader imageLoader;

    public ShopUserCardViewHolder(ViewGroup parent, ImageLoader imageLoader) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_user_card, parent, false));
        this.imageLoader = imageLoader;
    }

    /**
     * Precondition: getThumbnails and getImageUrls must be non-null, because their sizes are read
     * directly. Every optional view is set to VISIBLE or GONE on both branches, because a recycled
     * holder may still show the previous user's state.
     */
    public void bind(Topic user, ShopUsersCardViewModel viewModel) {
        int cornerRadius = KeyboardUtils.dp2px(itemView.getContext(), 12.0F);
        // The corner radius is 12dp converted to pixels for this context, and the avatar URL comes
        // from the item's body.
        imageLoader.displayRounded(user.getBody(), cornerRadius, avatarView);

        nameView.setText(user.getAuthor());

        // The age block appears only for flagged items, and the age arrives as text in createdAt.
        // isAnonymous picks the male background and icon; otherwise the female ones are used.
        if (user.isFeatured()) {
            ageLayout.setVisibility(View.VISIBLE);
            ageView.setText(user.getCreatedAt());
            if (user.isAnonymous()) {
                ageLayout.setBackgroundResource(R.drawable.bg_user_card_male);
                genderView.setBackgroundResource(R.drawable.ic_user_man);
            } else {
                ageLayout.setBackgroundResource(R.drawable.bg_user_card_female);
                genderView.setBackgroundResource(R.drawable.ic_user_woman);
            }
        } else {
            ageLayout.setVisibility(View.GONE);
        }

        if (user.isSticky()) {
            constellationView.setVisibility(View.VISIBLE);
            constellationView.setText(user.getCategory());
        } else {
            constellationView.setVisibility(View.GONE);
        }

        if (user.isFollowing()) {
            cjwNameView.setVisibility(View.VISIBLE);
        } else {
            cjwNameView.setVisibility(View.GONE);
        }
        if (user.isFavorite()) {
            dfwNameView.setVisibility(View.VISIBLE);
        } else {
            dfwNameView.setVisibility(View.GONE);
        }

        fanCountView.setText(user.getLikeCount() + " 人喜欢TA");

        // Entries are joined with "/" and no trailing separator, so ["A","B","C"] gives the prefix
        // plus "A/B/C". An empty list leaves just the prefix.
        StringBuilder visitBuilder = new StringBuilder();
        visitBuilder.append("经常去: ");
        List<String> visitList = user.getThumbnails();
        for (int j = 0; j < visitList.size(); j++) {
            if (j == visitList.size() - 1) {
                visitBuilder.append(visitList.get(j));
            } else {
                visitBuilder.append(visitList.get(j) + "/");
            }
        }
        oftenVisitView.setText(visitBuilder.toString());

        StringBuilder likeBuilder = new StringBuilder();
        likeBuilder.append("和你一样喜欢: ");
        List<String> likeList = user.getImageUrls();
        for (int j = 0; j < likeList.size(); j++) {
            if (j == likeList.size() - 1) {
                likeBuilder.append(likeList.get(j));
            } else {
                likeBuilder.append(likeList.get(j) + "/");
            }
        }
        likeTogetherView.setText(likeBuilder.toString());

        // INVISIBLE rather than GONE keeps the tip's space in the layout.
        likeTipsView.setVisibility(showLikeTips ? View.VISIBLE : View.INVISIBLE);
        nextTipsView.setVisibility(showNextTips ? View.VISIBLE : View.INVISIBLE);

        // This replaces any listener from an earlier bind, so a recycled card always selects its
        // current user.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.selectUser(user);
            }
        });
    }

    /**
     * The view is touched only when the flag actually changes. The stored value is also what the
     * next bind applies.
     */
    public void setShowLikeTips(boolean showLikeTips) {
        if (this.showLikeTips != showLikeTips) {
            this.showLikeTips = showLikeTips;
            likeTipsView.setVisibility(showLikeTips ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setShowNextTips(boolean showNextTips) {
        if (this.showNextTips != showNextTips) {
            this.showNextTips = showNextTips;
            nextTipsView.setVisibility(showNextTips ? View.VISIBLE : View.INVISIBLE);
        }
    }

}

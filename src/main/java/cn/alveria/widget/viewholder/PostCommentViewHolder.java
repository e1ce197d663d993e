/*
 * Shows one comment row in a RecyclerView, either as a plain comment or as a reply. create
 * inflates the row layout and the constructor binds its views through ButterKnife. update uses
 * isRecomment to choose which of the two LinearLayouts is visible and fills it. Clicks on either
 * layout go to the stored OnPostCommentCallback with the position and data passed to update.
 */
package cn.alveria.widget.viewholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.model.PostCommentData;
import cn.alveria.util.DfaceImageLoader;

public class PostCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself; parent is
     * still passed so its layout params apply.
     */
    public static PostCommentViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.trends_detail_list_item_type_comment, parent, false);
        return new PostCommentViewHolder(itemView);
    }

    /**
     * These fields are package-private so the binder class can assign them directly.
     */
    @Bind(R.id.trendsDetailListItemCommentLinearLayout)
    LinearLayout trendsDetailListItemCommentLinearLayout;
    @Bind(R.id.trendsDetailListItemReplyLinearLayout)
    LinearLayout trendsDetailListItemReplyLinearLayout;
    @Bind(R.id.trendsDetailListItemReplyAvatarImageView)
    ImageView trendsDetailListItemReplyAvatarImageView;
    @Bind(R.id.trendsDetailListItemReplyNameTextView)
    TextView trendsDetailListItemReplyNameTextView;
    @Bind(R.id.trendsDetailListItemReplyTimeTextView)
    TextView trendsDetailListItemReplyTimeTextView;
    @Bind(R.id.trendsDetailListItemReplyTextView)
    TextView trendsDetailListItemReplyTextView;
    @Bind(R.id.trendsDetailListItemAvatarImageView)
    ImageView trendsDetailListItemAvatarImageView;
    @Bind(R.id.trendsDetailListItemNameTextView)
    TextView trendsDetailListItemNameTextView;
    @Bind(R.id.trendsDetailListItemCommentTextView)
    TextView trendsDetailListItemCommentTextView;
    @Bind(R.id.trendsDetailListItemTimeTextView)
    TextView trendsDetailListItemTimeTextView;
    /**
     * Replaced on every update; the click listeners read this field when clicked, so they call
     * whichever callback update received last.
     */
    OnPostCommentCallback cb;

    public PostCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * activity may be null, in which case no avatar is loaded; data must not be null because it is
     * dereferenced at once.
     */
    public void update(Activity activity, final int position, final PostCommentData data,
        OnPostCommentCallback callback) {
        cb = callback;
        // Only one of the two layouts is shown; the other is set to GONE so it takes no space.
        if (data.isRecomment()) {
            trendsDetailListItemCommentLinearLayout.setVisibility(View.GONE);
            trendsDetailListItemReplyLinearLayout.setVisibility(View.VISIBLE);
            trendsDetailListItemReplyNameTextView.setText(data.getUserName());
            trendsDetailListItemReplyTimeTextView.setText(data.getTime());
            if (activity != null) {
                DfaceImageLoader.loadRoundAvatar(activity, data.getUserAvatar(),
                    trendsDetailListItemReplyAvatarImageView);
            }

            String name = data.getRecommentUserName();
            String message = data.getContent();
            // The body is a two-character prefix, then the name, a colon and the message.
            String body = "回复" + name + ":" + message;
            if (!TextUtils.isEmpty(name)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(body);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(itemView.getContext().getResources()
                    .getColor(R.color.theme_blue));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The name starts at index 2, right after the prefix; for example, the name "Ann"
                // gets blue bold styling on 2..5 of "回复Ann:hi".
                spannableStringBuilder.setSpan(foregroundColorSpan, 2, 2 + name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(styleSpan, 2, 2 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                trendsDetailListItemReplyTextView.setText(spannableStringBuilder);
            } else {
                // With an empty name, the body is shown without any styling.
                trendsDetailListItemReplyTextView.setText(body);
            }
        } else {
            trendsDetailListItemCommentLinearLayout.setVisibility(View.VISIBLE);
            trendsDetailListItemReplyLinearLayout.setVisibility(View.GONE);
            trendsDetailListItemNameTextView.setText(data.getUserName());
            trendsDetailListItemTimeTextView.setText(data.getTime());
            trendsDetailListItemCommentTextView.setText(data.getContent());
            if (activity != null) {
                DfaceImageLoader.loadRoundAvatar(activity, data.getUserAvatar(), trendsDetailListItemAvatarImageView);
            }
        }

        // Listeners are set on both layouts on every update, replacing the earlier ones. They
        // capture position and data from this call and report those values even if the item has
        // moved since.
        trendsDetailListItemCommentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.commentPost(position, data);
            }
        });

        trendsDetailListItemReplyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.commentPost(position, data);
            }
        });

    }

}

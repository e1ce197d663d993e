/*
 * Overlays a sending-state panel on a chat post. bindPost reads the post's send state and does one
 * of three things: it shows the progress layout, shows the resend/cancel layout, or hides the
 * whole root view. The resend and cancel buttons report the post most recently given to bindPost
 * back to the listener.
 */
package cn.alveria.module.chat.widget.viewhelper;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.SendingPost;

public class PostSendingStateLayer {

    /**
     * Last post passed to bindPost; it stays null until the first bind, and a click before then
     * hands null to the listener.
     */
    private Post post;

    @BindView(R.id.state_loading)
    View sendingLayout;
    @BindView(R.id.state_edit)
    View editLayout;
    @BindView(R.id.resend)
    View resendView;
    @BindView(R.id.cancel)
    View cancelView;


    private PostSendingStateListener listener;
    ViewGroup rootView;

    public static PostSendingStateLayer create(ViewGroup rootView, PostSendingStateListener listener) {
        return new PostSendingStateLayer(rootView, listener);
    }
    /**
     * Private, so instances come from create. Views are bound before the click listeners are set,
     * because resendView and cancelView stay null until ButterKnife.bind fills them.
     */
    private PostSendingStateLayer(final ViewGroup rootView, final PostSendingStateListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        ButterKnife.bind(this, rootView);

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the post field when the click happens, not when the listener is made, so a
                // rebound layer reports its newest post.
                listener.onResend(post);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(post);
            }
        });

        // A clickable root consumes the touches its children leave unhandled, so taps on the
        // overlay do not pass through to views behind it.
        rootView.setClickable(true);
    }


    public void bindPost(Post post) {
        this.post = post;
        // A post that is not a SendingPost hides the overlay. So does any send state other than
        // the two handled cases.
        if (post instanceof SendingPost) {
            int state = ((SendingPost) post).getSendState();
            switch (state) {
                // sending: show the progress layout
                case 1:
                    rootView.setVisibility(View.VISIBLE);
                    sendingLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    break;
                // failed: show the resend / cancel layout
                case 3:
                    rootView.setVisibility(View.VISIBLE);
                    sendingLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    rootView.setVisibility(View.GONE);
                    break;
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public interface PostSendingStateListener {
        void onResend(Post post);

        void onCancel(Post post);
    }
}

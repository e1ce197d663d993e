/*
 * Drives a status overlay for a post: it shows a loading view or an edit view inside a container
 * and forwards resend and cancel clicks to a SendActionListener, along with the post last passed
 * to bind. create looks up the child views once; bind must be called for each post shown, and only
 * GroupImageItem posts with status 1 or 3 make the container visible.
 */
package cn.alveria.module.chat.widget.sendstatus;

import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.GroupImageItem;

public class SendStatusController {

    private SendActionListener listener;
    ViewGroup container;
    View loadingView;
    View editView;
    View resendView;
    View cancelView;
    private Post post;

    public static SendStatusController create(ViewGroup container, SendActionListener listener) {
        return new SendStatusController(container, listener);
    }

    private SendStatusController(ViewGroup container, SendActionListener listener) {
        this.container = container;
        this.listener = listener;
        // The container must hold all four ids; a missing resend or cancel view makes the listener
        // setup below fail.
        loadingView = container.findViewById(AppResources.IdRes.state_loading);
        editView = container.findViewById(AppResources.IdRes.state_edit);
        resendView = container.findViewById(AppResources.IdRes.resend);
        cancelView = container.findViewById(AppResources.IdRes.cancel);
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it sends the post from the latest bind, or
                // null if bind has not been called.
                listener.onResend(post);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(post);
            }
        });
        // Makes the container consume taps so they do not fall through to the item beneath while
        // the overlay shows.
        this.container.setClickable(true);
    }

    public void bind(Post post) {
        this.post = post;
        if (post instanceof GroupImageItem) {
            final int status = ((GroupImageItem) post).status();
            switch (status) {
                // Any other status, like any post that is not a GroupImageItem, hides the whole
                // container; the visibility of resend and cancel is never changed here.
                default:
                    container.setVisibility(View.GONE);
                    break;
                case 1:
                    // Status 1 shows only the loading view and status 3 only the edit view; each
                    // case sets both views, so a reused controller drops the previous state.
                    container.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    editView.setVisibility(View.GONE);
                    break;
                case 3:
                    container.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public interface SendActionListener {
        void onResend(Post post);

        void onCancel(Post post);
    }
}

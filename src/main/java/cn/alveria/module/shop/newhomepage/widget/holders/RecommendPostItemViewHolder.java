/*
 * Binds one recommended post row: an image, text content, and a send-status overlay. The overlay
 * is driven by a SendStatusController that is created once per holder over the state layer and
 * rebound with each post. bind stores the post, and the tap listener set in the constructor reads
 * it to choose between two routes. Web posts open a web page with their URL; any other post opens
 * the post detail route.
 */
package cn.alveria.module.shop.newhomepage.widget.holders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.domain.model.Post;
import cn.alveria.module.chat.widget.sendstatus.SendStatusController;
import cn.alveria.util.imageloader.ImageLoader;

public class RecommendPostItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.item_site_pgc_item;

    private ImageLoader imageLoader;
    /**
     * Set by bind and read at tap time, so a row must be bound before it can be tapped.
     */
    private Post post;
    private SendStatusController sendStatus;
    ImageView icon;
    TextView content;
    ViewGroup stateLayer;
    private SendStatusController.SendActionListener listener;

    private Activity activity;

    public RecommendPostItemViewHolder(View itemView, Activity activity, ImageLoader imageLoader, SendStatusController.SendActionListener listener) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.activity = activity;

        icon = (ImageView) itemView.findViewById(R.id.img);
        content = (TextView) itemView.findViewById(R.id.content);
        stateLayer = (ViewGroup) itemView.findViewById(R.id.state_layer);

        // Created once per holder with the given listener, then reused for every post bound here.
        sendStatus = SendStatusController.create(stateLayer, listener);

        itemView.setOnClickListener(view -> {
            if (post.isWebPost()) {
                Router.getInstance().createRequest("/web").put("URL", post.getUrl()).start(RecommendPostItemViewHolder.this.activity);
            } else {
                // Passes the post id, a fixed source marker, comments hidden, and the holder's
                // adapter position as read at the moment of the tap.
                Router.getInstance().createRequest("/postDetail")
                        .put("POST_ID", post.getId())
                        .put("FROM", "site")
                        .put("SHOW_COMMENTS", false)
                        .put("POSITION", getAdapterPosition())
                        .start(activity);
            }
        });
    }

    public void bind(Post post) {
        this.post = post;
        imageLoader.displayWithOptions(post.getImageUrl(), icon, true, true, true);
        content.setText(post.getContent());
        sendStatus.bind(post);
    }
}

/*
 * Looks up twenty views of the post detail screen in source by id and stores them in the matching
 * fields of a PostDetailActivity. unbind later sets every one of those fields back to null and
 * drops the reference to the activity. source must already hold all these ids, because each
 * required lookup throws as soon as one is missing, and every field after it stays unset.
 */
package cn.alveria.module.post.view;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.widget.LinkableEllipsizeTextView;
import cn.alveria.widget.emoji.EmojiLayout;

import com.tencent.smtt.sdk.WebView;

public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  public PostDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Plain findRequiredView returns an untyped View, so loadingView, shopLayout, likeLayout and
    // emojiToggleView need no cast. The other lookups also check the class and throw on a
    // mismatch.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The cast checks against the WebView class imported from com.tencent.smtt.sdk, so the
    // layout's webView element must be of that type, not the platform WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.postDetailLayout = Utils.findRequiredViewAsType(source, R.id.postDetailLayout, "field 'postDetailLayout'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.postTime = Utils.findRequiredViewAsType(source, R.id.postTime, "field 'postTime'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'postContent'", LinkableEllipsizeTextView.class);
    target.postPhotos = Utils.findRequiredViewAsType(source, R.id.postPhotos, "field 'postPhotos'", MultiImagesView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.shopLayout = Utils.findRequiredView(source, R.id.shopLayout, "field 'shopLayout'");
    target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", LikeView.class);
    target.likeUserAvatars = Utils.findRequiredViewAsType(source, R.id.likeUserAvatars, "field 'likeUserAvatars'", HorizontalUserAvatarsView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.likeLayout = Utils.findRequiredView(source, R.id.likeLayout, "field 'likeLayout'");
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", TextView.class);
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.commentsList, "field 'commentsList'", RecyclerView.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.commentInputView, "field 'commentInputView'", EditText.class);
    target.emojiToggleView = Utils.findRequiredView(source, R.id.emojiToggleView, "field 'emojiToggleView'");
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", EmojiLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field leaves the activity with no view references after unbind. Adding a
    // binding means adding its line both here and in the constructor.
    target.loadingView = null;
    target.appBarLayout = null;
    target.webView = null;
    target.postDetailLayout = null;
    target.userAvatar = null;
    target.userName = null;
    target.postTime = null;
    target.postContent = null;
    target.postPhotos = null;
    target.shopName = null;
    target.shopLayout = null;
    target.likeView = null;
    target.likeUserAvatars = null;
    target.likeCount = null;
    target.likeLayout = null;
    target.commentCount = null;
    target.commentsList = null;
    target.commentInputView = null;
    target.emojiToggleView = null;
    target.emojiLayout = null;

    // Dropping the activity reference is what makes the guard above reject a second call.
    this.target = null;
  }
}

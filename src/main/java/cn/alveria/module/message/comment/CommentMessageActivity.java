/*
 * Shows the list of comment notifications and turns taps into navigation. The view model's comment
 * LiveData drives both the list and the empty state, while three more LiveData values each carry a
 * user, shop or post id that the activity forwards to a router path. The view model factory must
 * be injected before onCreate asks ViewModelProviders for the view model, and every pause marks
 * all messages read.
 */
package cn.alveria.module.message.comment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.alveria.business.BR;
import cn.alveria.business.R;
import cn.alveria.business.binding.CommentMessageBinding;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BindingAdapter;

import java.util.List;

public class CommentMessageActivity extends AppBaseActivity {

  /**
   * Set by CommentMessageInjector and must be non-null before onCreate runs.
   */
  ViewModelProvider.Factory viewModelFactory;

  CommentMessageViewModel viewModel;

  CommentMessageBinding binding;

  BindingAdapter<CommentItem, CommentMessageViewModel> adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_comment_message);
    // Lets LiveData expressions in the layout update along with this activity's lifecycle.
    binding.setLifecycleOwner(this);

    // The provider keeps the same view model across configuration changes, so the repository
    // subscription made in its constructor is not repeated on rotation.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommentMessageViewModel.class);
    binding.setViewModel(viewModel);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    binding.commentList.setLayoutManager(layoutManager);

    // Each row inflates item_comment_message, and the adapter is given the view model together
    // with two generated binding variable ids.
    adapter = new BindingAdapter<>(R.layout.item_comment_message, viewModel,
        BR.secondValue, BR.firstValue);
    binding.commentList.setAdapter(adapter);

    viewModel.getComments().observe(this, new Observer<List<CommentItem>>() {
      @Override public void onChanged(@Nullable List<CommentItem> comments) {
        // Null and empty lists are treated alike: the list is hidden, the empty view is shown, and
        // the title is disabled and grayed; the adapter gets data only when there is at least one
        // comment.
        if (comments != null && comments.size() != 0) {
          binding.commentList.setVisibility(View.VISIBLE);
          binding.emptyView.setVisibility(View.INVISIBLE);
          binding.titleView.setEnabled(true);
          binding.titleView.setTextColor(Color.BLACK);
          adapter.setItems(comments);
          adapter.notifyDataSetChanged();
        } else {
          binding.commentList.setVisibility(View.INVISIBLE);
          binding.emptyView.setVisibility(View.VISIBLE);
          binding.titleView.setEnabled(false);
          binding.titleView.setTextColor(Color.GRAY);
        }
      }
    });
    viewModel.getUserIds().observe(this, new Observer<String>() {
      @Override public void onChanged(@Nullable String userId) {
        // Each user id published by onItemClick opens the user home route with that id.
        Router
            .getInstance()
            .createRequest("/userHome")
            .putExtra("USER_ID", userId)
            .start(CommentMessageActivity.this);
      }
    });
    viewModel.getShopIds().observe(this, new Observer<String>() {
      @Override public void onChanged(@Nullable String shopId) {
        // The shop id arrives with its 's' characters already removed by the view model.
        Router
            .getInstance()
            .createRequest("/shop")
            .putExtra("SHOP_ID", shopId)
            .start(CommentMessageActivity.this);
      }
    });
    viewModel.getPostIds().observe(this, new Observer<String>() {
      @Override public void onChanged(@Nullable String postId) {
        // Opens post detail with the comment section hidden and a fixed origin tag.
        Router
            .getInstance()
            .createRequest("/postDetail")
            .putExtra("POST_ID", postId)
            .putExtra("FROM", "relatedTrends")
            .putExtra("SHOW_COMMENTS", false)
            .start(CommentMessageActivity.this);
      }
    });
  }

  @Override protected void onPause() {
    super.onPause();

    // Marks every message in the repository read each time the screen goes to the background,
    // including when a tap opens another screen.
    viewModel.clearMessages();
  }

  @Override protected void onSessionChanged() {
    super.onSessionChanged();
    initListeners();
  }
}

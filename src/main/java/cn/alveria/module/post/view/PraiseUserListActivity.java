/*
 * Shows the users who liked a post and opens the page of whichever user is tapped. initLayout
 * binds the views, attaches an adapter over the shared users list and reads the post id.
 * initListeners then loads the likers for that id and refills the same list, so the adapter sees
 * the new rows once notified. initData installs the click routing: the current user goes to their
 * own home, shops go to the shop page and everyone else goes to a user home. onNewIntent repeats
 * the id read and the load for a new post.
 */
package cn.alveria.module.post.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.PhotosLikeUsersModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.common.TimeUtils;
import cn.alveria.widget.common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class PraiseUserListActivity extends AppBaseActivity {
  /**
   * Shared by reference with the adapter. It is cleared and refilled in place and never replaced,
   * so the adapter always shows the current rows.
   */
  private List<PraiseUser> users = new ArrayList<>();
  private PraiseUserAdapter adapter;
  private ListView listView;
  private View emptyView;
  private View loadingView;
  private String postId;
  PostRepository photosRepository;
  SourceProvider userRepository;

  @Override protected void initLayout() {
    setContentView(R.layout.activity_praise_user_list);
    listView = (ListView) findViewById(R.id.praiseUserListView);
    emptyView = findViewById(R.id.praiseUserListEmptyLayout);
    loadingView = findViewById(R.id.praiseUserListLoadingLayout);
    adapter = new PraiseUserAdapter(users);
    listView.setAdapter(adapter);
    readPostId(getIntent());
  }

  private void readPostId(Intent intent) {
    // The id comes from the router's params for this activity, with an empty string when POST_ID
    // is absent.
    postId = Router.getInstance().paramsOf(this).getString("POST_ID", "");
  }

  @Override protected void initData() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes users directly; the adapter is backed by the same list, so rows and
        // entries line up.
        PraiseUser user = users.get(position);
        // The current user's own row is checked first, so a shop account that belongs to the
        // current user still opens the self home page.
        if (TextUtils.equals(user.getUserSid(), userRepository.provide().getUserSid())) {
          Router.getInstance().createRequest("/selfHome").start(PraiseUserListActivity.this);
        } else if (user.isShop()) {
          // The shop id is the user sid with every "s" removed; for example, a sid of "s2048"
          // gives SHOP_ID "2048". String.replace removes all occurrences, not only a leading one.
          Router.getInstance()
              .createRequest("/shop")
              .put("SHOP_ID",
                  user.getUserSid().replace("s", ""))
              .start(PraiseUserListActivity.this);
        } else {
          Router.getInstance()
              .createRequest("/userHome")
              .put("USER_ID", user.getUserSid())
              .start(PraiseUserListActivity.this);
        }
      }
    });
  }

  @Override protected void initListeners() {
    photosRepository.loadPhotoLikeUsers(getHostContext(), postId,
        new Callback<PhotosLikeUsersModel>() {
          @Override public void onSuccess(PhotosLikeUsersModel model) {
            // Returns without touching any view when listView has not been set.
            if (listView == null)
              return;
            // Clearing before the size check means an empty result also empties the list before
            // the empty view is shown.
            users.clear();
            if (model.getUsers().size() > 0) {
              // Results replace the existing list, so a second load for a new intent shows only
              // the new post's likers.
              users.addAll(PraiseUser.wrapList(model.getUsers()));
              adapter.notifyDataSetChanged();
              emptyView.setVisibility(View.GONE);
              loadingView.setVisibility(View.GONE);
            } else {
              adapter.notifyDataSetChanged();
              emptyView.setVisibility(View.VISIBLE);
              loadingView.setVisibility(View.GONE);
            }
          }

          // On failure the rows from the last successful load stay in users, and the empty view is
          // shown with loading hidden.
          @Override public void onError(Throwable error) {
            if (listView == null)
              return;
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
          }
        });
  }

  /**
   * A new intent reloads likers for the new post id, replacing the listed users when the result
   * arrives.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // readPostId reads the activity's intent, so the new one is kept first.
    setIntent(intent);
    readPostId(intent);
    // Starts a new load with the id just read. Its callback clears users, so the previous post's
    // likers stay visible until the result arrives.
    initListeners();
  }

  class PraiseUserAdapter extends BaseAdapter {
    List<PraiseUser> items;

    PraiseUserAdapter(List<PraiseUser> items) {
      this.items = items;
    }

    @Override public int getCount() {
      return items.size();
    }

    @Override public Object getItem(int position) {
      return null;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      PraiseUser user = items.get(position);
      // Rows are recycled, and a convertView keeps whatever its last bind set, so the code below
      // sets each view's visibility in both branches.
      if (convertView == null)
        convertView = LayoutInflater.from(PraiseUserListActivity.this)
            .inflate(R.layout.praise_user_list_item, null);
      UserAvatarView userAvatarView = ViewFinder.findView(convertView, R.id.userAvatar);
      TextView nameTextView =
          ViewFinder.findView(convertView, R.id.praiseUserListItemNameTextView);
      TextView timeTextView =
          ViewFinder.findView(convertView, R.id.praiseUserListItemTimeTextView);
      TextView commonView = ViewFinder.findView(convertView, R.id.commonView);
      LinearLayout linearLayout =
          ViewFinder.findView(convertView, R.id.userInfoIconGenderLinearLayout);
      ImageView genderImageView =
          ViewFinder.findView(convertView, R.id.userInfoIconGenderImageView);
      ImageView jobImageView = ViewFinder.findView(convertView, R.id.userInfoIconJobImageView);
      getImageLoader().displayAvatarCircle(user.getAvatar(), userAvatarView.getAvatarView());
      // Shop is tested before master, so a user with type 2 and master 1 is shown with user type
      // 1.
      if (user.isShop()) {
        userAvatarView.setUserType(1);
      } else if (user.isMaster()) {
        userAvatarView.setUserType(3);
      } else {
        userAvatarView.setUserType(0);
      }
      nameTextView.setText(user.getName());
      timeTextView.setText(user.getTimeText());
      if (TextUtils.isEmpty(user.getSignature())) {
        // INVISIBLE keeps the signature's space in the row, which GONE would collapse.
        commonView.setVisibility(View.INVISIBLE);
      } else {
        commonView.setVisibility(View.VISIBLE);
        commonView.setText(user.getSignature());
      }
      // getDefaultCount returns 0, so the gender row shows only for a nonzero gender. Gender 1
      // gets the man icon and gender 2 the woman icon.
      if (user.getGender() == 0 && user.getDefaultCount() <= 0) {
        linearLayout.setVisibility(View.GONE);
      } else {
        linearLayout.setVisibility(View.VISIBLE);
        switch (user.getGender()) {
          case 0:
            genderImageView.setVisibility(View.GONE);
            break;
          case 1:
            genderImageView.setVisibility(View.VISIBLE);
            genderImageView.setImageResource(R.drawable.ic_user_man);
            break;
          case 2:
            genderImageView.setVisibility(View.VISIBLE);
            genderImageView.setImageResource(
                R.drawable.ic_user_woman);
            break;
        }
      }
      // Job type 11 hides the icon. getJobType turns a missing job type into 11, so users without
      // one show no job icon.
      if (user.getJobType() == 11) {
        jobImageView.setVisibility(View.GONE);
      } else {
        jobImageView.setVisibility(View.VISIBLE);
        jobImageView.setImageResource(JobIconMapper.getJobIcon(user.getJobType()));
      }
      return convertView;
    }
  }

  /**
   * Read-only view over one liker entity that turns its raw codes into the flags and text a row
   * needs.
   */
  private static class PraiseUser {
    private PhotosLikeUsersModel.UsersEntity user;

    /**
     * Wraps the entities in order, one PraiseUser each, so list positions follow the model's
     * order.
     */
    public static List<PraiseUser> wrapList(List<PhotosLikeUsersModel.UsersEntity> users) {
      List<PraiseUser> praiseUsers = new ArrayList<>();
      for (PhotosLikeUsersModel.UsersEntity user : users) {
        praiseUsers.add(new PraiseUser(user));
      }
      return praiseUsers;
    }

    public PraiseUser(PhotosLikeUsersModel.UsersEntity user) {
      this.user = user;
    }

    public String getAvatar() {
      return this.user.getLogoSmall();
    }

    public boolean isMaster() {
      return this.user.getMaster() == 1;
    }

    public boolean isShop() {
      return this.user.getType() == 2;
    }

    public String getName() {
      return this.user.getName();
    }

    public String getUserSid() {
      return this.user.getUserSid();
    }

    public String getSignature() {
      return this.user.getSignature();
    }

    public String getTimeText() {
      if (this.user.getTime() != null) {
        // The time string is parsed as a long and passed through TimeUtils.toMillis before
        // relative formatting. A non-numeric string makes Long.parseLong throw
        // NumberFormatException, while null yields an empty label.
        return DateUtils2.formatChatTimeRelative(TimeUtils.toMillis(Long.parseLong(this.user.getTime())));
      } else {
        return "";
      }
    }

    public int getGender() {
      return this.user.getGender();
    }

    public int getJobType() {
      // A null job type becomes 11, the value getView treats as having no job icon.
      return this.user.getJobtype() == null ? 11 : this.user.getJobtype();
    }

    public int getDefaultCount() {
      return 0;
    }
  }
}

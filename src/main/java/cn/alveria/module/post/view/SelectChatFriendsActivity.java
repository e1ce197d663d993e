/*
 * Lets the user pick someone to chat with and returns that person's id to the caller as a USER_ID
 * extra with RESULT_OK. initListeners reads the chat history, drops the system channels, stores
 * the remaining ids in chatUids and then calls loadContacts. loadContacts fetches those users'
 * contact records and maps them to Topic rows for FriendsAdapter. Tapping a row returns the
 * Topic's title as the id. The contacts entry instead opens the /selectFriend route and forwards
 * its id when that screen answers with result code 1112.
 */
package cn.alveria.module.post.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.chat.ChatHistory;
import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.repository.user.mapper.ContactsMapper;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.util.JobIconMapper;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectChatFriendsActivity extends AppBaseActivity {
  ChatHistoryRepository chatHistoryRepository;
  UserRepository friendsRepository;
  SourceProvider userRepository;

  Toolbar toolbar;
  TextView nearChatText;
  RecyclerView friendsList;
  LinearLayout selectFriendLayout;
  View emptyLayout;

  private LinearLayoutManager layoutManager;
  private FriendsAdapter adapter;
  /**
   * Filled by storeChatUids on the main thread and read by loadContacts; it stays null until the
   * history load succeeds.
   */
  private String[] chatUids;
  private ContactsMapper converter = new ContactsMapper();

  @Override protected void initLayout() {
    setContentView(R.layout.activity_select_chat);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    nearChatText = (TextView) findViewById(R.id.nearChatTextView);
    friendsList = (RecyclerView) findViewById(R.id.chatFriendsListView);
    selectFriendLayout = (LinearLayout) findViewById(R.id.myContactsLayout);
    emptyLayout = findViewById(R.id.listEmptyLayout);

    layoutManager = new LinearLayoutManager(this);
    adapter = new FriendsAdapter(getImageLoader());
    friendsList.setLayoutManager(layoutManager);
    friendsList.setAdapter(adapter);
  }

  @Override protected void initData() {
    adapter.setOnSelectListener(new OnFriendSelectListener() {
      @Override public void onSelected(Topic topic) {
        Intent data = new Intent();
        // The Topic title carries the user id here. The /selectFriend path sets the same USER_ID
        // extra, so callers handle both results alike.
        data.putExtra("USER_ID", topic.getTitle());
        setResult(RESULT_OK, data);
        finish();
      }
    });
    selectFriendLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Router.getInstance()
            .createRequest("/selectFriend")
            .start(SelectChatFriendsActivity.this, new RouteCallback() {

              @Override public void onSuccess(Object o) {
                // Any result that is not an ActivityResult is ignored.
                if (o instanceof ActivityResult) {
                  ActivityResult result = (ActivityResult) o;
                  // Only a result with result code 1112 is forwarded; any other code leaves this
                  // screen open.
                  if (result.getResultCode() == 1112) {
                    String uid = result.getData().getStringExtra("USER_ID");
                    Intent data = new Intent();
                    data.putExtra("USER_ID", uid);
                    setResult(RESULT_OK, data);
                    finish();
                  }
                }
              }

              @Override public void onError(Throwable error) {

              }
            });
      }
    });
  }

  @Override protected void initListeners() {
    chatHistoryRepository.getHistory()
        .flatMap(new Func1<List<ChatHistory>, Observable<List<String>>>() {
          @Override public Observable<List<String>> call(List<ChatHistory> chatHistories) {
            List<String> chatUids = new ArrayList<String>();
            for (ChatHistory chatHistory : chatHistories) {
              // keep only conversations with real users, not the system message channels
              if (!TextUtils.equals(chatHistory.getUid(), "____MESSAGE_VISIT_UUID")
                  && !TextUtils.equals(chatHistory.getUid(),
                      "____MESSAGE_SYSTEM_UUID")
                  && !TextUtils.equals(chatHistory.getUid(),
                      "____MESSAGE_COMMENT_UUID")
                  && !TextUtils.equals(chatHistory.getUid(),
                      "____MESSAGE_FEED_UUID")
                  && !TextUtils.equals(chatHistory.getUid(),
                      "____MESSAGE_AWARD_UUID")
                  && !TextUtils.equals(chatHistory.getUid(),
                      "____MESSAGE_COUPON_NOTICE_UUID")) {
                chatUids.add(chatHistory.getUid());
              }
            }
            return Observable.just(chatUids);
          }
        })
        .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<String>>() {
          @Override public void call(List<String> chatUids) {
            storeChatUids(chatUids);
          }

          public void storeChatUids(List<String> chatUids) {
            // The ids are copied into an array because getContactsByPhones takes them as String[].
            // An empty history gives a zero-length array.
            SelectChatFriendsActivity.this.chatUids = new String[chatUids.size()];
            for (int i = 0; i < chatUids.size(); i++) {
              SelectChatFriendsActivity.this.chatUids[i] = chatUids.get(i);
            }
            SelectChatFriendsActivity.this.loadContacts();
          }
        }, new Action1<Throwable>() {
          // A history failure only shows the empty layout; no contact request is made.
          @Override public void call(Throwable error) {
            emptyLayout.setVisibility(View.VISIBLE);
          }
        });
  }

  private void loadContacts() {
    // With no ids, for example when every history entry was a system channel, the empty layout is
    // shown and no request is sent.
    if (chatUids != null && chatUids.length > 0) {
      // The current user's sid is sent along with the chat ids.
      friendsRepository.getContactsByPhones(getApplicationContext(), chatUids,
          userRepository.provide().getUserSid(), new Callback<ContactsModel>() {
            @Override public void onSuccess(ContactsModel model) {
              if (friendsList == null)
                return;
              // A null model changes nothing on screen, while an empty mapped list shows the empty
              // layout.
              if (model != null) {
                List<Topic> topics = converter.mapList(model.getUsers());
                if (topics != null && topics.size() > 0) {
                  emptyLayout.setVisibility(View.GONE);
                  adapter.setFriends(topics);
                } else {
                  emptyLayout.setVisibility(View.VISIBLE);
                }
              }
            }

            // A failed contact request leaves the list and the empty layout as they were.
            @Override public void onError(Throwable error) {
              if (friendsList == null)
                return;
            }
          });
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  public interface OnFriendSelectListener {
    void onSelected(Topic topic);
  }

  /**
   * Holds one row's views. Being static, it reaches an image loader only through the one passed at
   * creation.
   */
  static class FriendViewHolder extends RecyclerView.ViewHolder {

    UserAvatarView avatarView;
    TextView nameView;
    LinearLayout genderLayout;
    ImageView genderIcon;
    ImageView jobIcon;
    TextView signatureView;

    private ImageLoader imageLoader;
    private OnFriendSelectListener listener;

    public static FriendViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.chat_friends_list_item, parent, false);
      return new FriendViewHolder(view, imageLoader);
    }

    public FriendViewHolder(View itemView, ImageLoader imageLoader) {
      super(itemView);
      this.imageLoader = imageLoader;
      avatarView = (UserAvatarView) itemView.findViewById(R.id.userAvatarView);
      nameView = (TextView) itemView.findViewById(R.id.userNameView);
      genderLayout = (LinearLayout) itemView.findViewById(R.id.userInfoIconGenderLinearLayout);
      genderIcon = (ImageView) itemView.findViewById(R.id.userInfoIconGenderImageView);
      jobIcon = (ImageView) itemView.findViewById(R.id.userInfoIconJobImageView);
      signatureView = (TextView) itemView.findViewById(R.id.signatureView);
    }

    /**
     * The listener is stored on each bind, so a recycled holder always carries the listener from
     * its latest bind.
     */
    public void bind(final Topic topic, OnFriendSelectListener listener) {
      this.listener = listener;
      // Topic fields carry user data here: body is the avatar, author the name, location the
      // signature, pinned selects avatar type 3, and status holds the job type.
      imageLoader.displayAvatarCircle(topic.getBody(), avatarView.getAvatarView());
      avatarView.setUserType(topic.isPinned() ? 3 : 0);
      nameView.setText(topic.getAuthor());
      String signature = topic.getLocation();
      // The else branch clears the text, so a recycled row does not keep another user's signature.
      if (!TextUtils.isEmpty(signature))
        signatureView.setText(topic.getLocation());
      else
        signatureView.setText("");
      if (!topic.isRecommended()) {
        genderLayout.setVisibility(View.GONE);
      } else {
        genderLayout.setVisibility(View.VISIBLE);
        // The gender row appears only for recommended topics. Anonymous selects the man icon and
        // anything else the woman icon.
        if (topic.isAnonymous()) {
          genderIcon.setImageResource(R.drawable.ic_user_man);
        } else {
          genderIcon.setImageResource(R.drawable.ic_user_woman);
        }
      }
      // Status 11 hides the job icon, the same rule the liker list applies to job type.
      if (topic.getStatus() == 11) {
        jobIcon.setVisibility(View.GONE);
      } else {
        jobIcon.setVisibility(View.VISIBLE);
        jobIcon.setImageResource(JobIconMapper.getJobIcon(topic.getStatus()));
      }
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Reads the field at click time, so it uses the listener from the most recent bind.
          FriendViewHolder.this.listener.onSelected(topic);
        }
      });
    }
  }

  class FriendsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an immutable empty list, so getItemCount is 0 before any contacts arrive.
     * setFriends replaces the reference and does not copy the list.
     */
    private List<Topic> friends = Collections.emptyList();
    private ImageLoader imageLoader;
    private OnFriendSelectListener listener;

    public FriendsAdapter(ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
    }

    public void setOnSelectListener(OnFriendSelectListener listener) {
      this.listener = listener;
    }

    public void setFriends(List<Topic> friends) {
      this.friends = friends;
      // Full refresh: every visible row is rebound after the list is replaced.
      this.notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return FriendViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FriendViewHolder viewHolder = (FriendViewHolder) holder;
      Topic topic = friends.get(position);
      viewHolder.bind(topic, listener);
    }

    @Override public int getItemCount() {
      return friends.size();
    }
  }
}

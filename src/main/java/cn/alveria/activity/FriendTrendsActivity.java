/*
 * Shows a paged feed of photo posts in a pull-to-refresh list, with a header that counts received
 * comments and opens the related-trends screen. initViews builds the views and the refresh hook,
 * and setListeners wires the header and the scroll paging. loadData depends on the header and list
 * view from initViews; it installs the adapters and fetches page 1 through loadList. loadList is
 * also reached by pull-to-refresh, by the network-error view and by scrolling to the end. Every
 * reply lands in the shared feeds list, which FriendTrendsListAdapter reads through the animation
 * wrapper. Each row drives like, share, delete, report and navigation calls, and the XMPP listener
 * is registered only between onResume and onPause.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Share;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.model.PhotosFeedsModel;
import cn.alveria.library.model.SimpleDataModel;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.util.ViewHolder;
import cn.alveria.widget.SquareRelativeLayout;
import cn.alveria.widget.WrapContentHeightGridView;
import cn.alveria.widget.common.ViewInjector;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class FriendTrendsActivity extends BaseToolBarActivity {
  /**
   * Rows asked for in each Photos.feeds call, so one page holds up to this many feeds.
   */
  private static final int PAGE_SIZE = 20;

  private PullToRefreshLayout friendTrendsRefreshLayout;
  private ObservableListView friendTrendsObservableListView;
  private SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;
  private FriendTrendsListAdapter friendTrendsListAdapter;
  private View headerView;
  private TextView relatedCountTextView;
  private ImageView relatedAvatarRoundedImageView;
  /**
   * The one list every row adapter reads; loadList replaces or extends it and a confirmed delete
   * removes from it, each followed by notifyDataSetChanged on the wrapper.
   */
  private List<PhotosFeedsModel> feeds = new ArrayList<PhotosFeedsModel>();
  /**
   * Last page whose reply was accepted: 1 after a refresh, and the next append asks for this plus
   * one. Being static, the value is shared by every instance of this activity and outlives any one
   * of them.
   */
  private static int pageIndex = 1;
  private View friendsTrendsLoadingLayout;
  /**
   * Shown while a share call runs and closed by that share's onFinish callback or in onResume.
   */
  private ProgressDialog progressDialog;
  /**
   * Holds the tap-to-retry view that loadList shows when a load fails with a network error.
   */
  private AppendView appendView;

  @Override void initViews() {
    setContentView(R.layout.activity_friend_trends);
    friendTrendsRefreshLayout = (PullToRefreshLayout) findViewById(R.id.friendTrendsRefreshLayout);
    friendsTrendsLoadingLayout = findViewById(R.id.friendsTrendsLoadingLayout);
    Options opt = Options.create().scrollDistance(0.3f).build();
    friendTrendsObservableListView =
        (ObservableListView) findViewById(R.id.friendTrendsObservableListView);
    // Every child of the refresh layout can start a pull, and a completed pull calls
    // onRefreshListener, which reloads from page 1.
    ActionBarPullToRefresh.from(this)
        .allChildrenArePullable()
        .options(opt)
        .listener(onRefreshListener)
        .setup(friendTrendsRefreshLayout);
    // Header inflated without a parent; loadData adds it to the list and setListeners wires its
    // click.
    headerView = LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.friends_trends_list_header, null);
    relatedCountTextView = (TextView) headerView.findViewById(R.id.relatedCountTextView);
    relatedAvatarRoundedImageView =
        (ImageView) headerView.findViewById(R.id.relatedAvatarRoundedImageView);
    // Fetches the current user's info only to draw their round avatar in the header; a failure is
    // ignored and leaves the image as the layout sets it.
    User.getUserInfo(getApplicationContext(), Login.getUserId(), new cn.alveria.library.api.Callback<UserInfoBasicModel>() {
      @Override public void onCompleted(UserInfoBasicModel object) {
        DfaceImageLoader.loadRoundAvatar(FriendTrendsActivity.this, object.getLogoThumb2(),
            relatedAvatarRoundedImageView);
      }

      @Override public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
      }
    });
    // Cancelable, so a back press closes it even if a share callback never arrives.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("请稍等...");
    progressDialog.setCancelable(true);
    // Built with the application context and attached to the refresh layout, so the retry view
    // works against the same area the list lives in.
    appendView = new AppendView(getApplicationContext());
    appendView.attach(friendTrendsRefreshLayout);
  }

  /**
   * Wraps a ViewInjector around one network-unavailable view; tapping that view retries a full
   * reload from page 1 through loadList(true).
   */
  private class AppendView {
    ViewInjector viewInjector;
    View networkUnavailableView;
    AppendView(Context context) {
      viewInjector = new ViewInjector(context);
      networkUnavailableView = LayoutInflater.from(context).inflate(R.layout.network_unavailable, null);
      networkUnavailableView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          loadList(true);
        }
      });
    }

    /**
     * Must run before show or hide have an effect: it hooks the injector onto the target view,
     * registers the retry view as its mask and starts it hidden.
     */
    void attach(View view) {
      viewInjector.attach(view);
      viewInjector.setMaskViews(networkUnavailableView);
      hideNetworkUnavailableView();
    }

    void showNetworkUnavailableView() {
      networkUnavailableView.setVisibility(View.VISIBLE);
    }

    void hideNetworkUnavailableView() {
      networkUnavailableView.setVisibility(View.GONE);
    }
  }

  @Override void setListeners() {
    headerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Hides the badge and zeroes the comment tally before opening the related screen, so the
        // recount in onResume shows nothing until new comments arrive.
        relatedCountTextView.setVisibility(View.INVISIBLE);
        XMPPChat.instance().getChatUI().getChatTally().zeroTallyCommentReceived();
        startActivity(
            new Intent(getApplicationContext(), RelatedTrendsActivity.class));
      }
    });
    // Paging trigger: when scrolling stops and the last visible item is the last item in the list,
    // the next page is requested.
    friendTrendsObservableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
          case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 加载更多
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
              loadList(false);
            }
            break;
          default:break;
        }
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
    });
    friendTrendsObservableListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
      @Override
      public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
      }

      @Override public void onDownMotionEvent() {
      }

      @Override public void onUpOrCancelMotionEvent(ScrollState scrollState) {
      }
    });
  }

  @Override void loadData() {
    // The plain adapter renders rows and the swing-in wrapper animates them, so every data change
    // notifies the wrapper, not the inner adapter.
    friendTrendsListAdapter = new FriendTrendsListAdapter();
    swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(friendTrendsListAdapter);
    // The header is added before setAdapter, which ListView requires on older platform versions.
    friendTrendsObservableListView.addHeaderView(headerView);
    // The animation wrapper is given the list view it animates before it becomes that view's
    // adapter.
    swingBottomInAnimationAdapter.setAbsListView(friendTrendsObservableListView);
    friendTrendsObservableListView.setAdapter(swingBottomInAnimationAdapter);
    loadList(true);
  }

  /**
   * Requests one page of PAGE_SIZE feeds. With clearBefore true it restarts at page 1 and replaces
   * the list once the reply arrives; otherwise it asks for the following page and appends, e.g.
   * after pages 1 and 2 the next call asks for page 3 and rows 41 to 60 are added. The page number
   * moves on only when the reply for the requested page arrives, so a failed call asks again.
   */
  void loadList(final boolean clearBefore) {
    final int page;
    if (clearBefore) {
      page = 1;
    } else {
      page = pageIndex + 1;
    }
    Photos.feeds(getApplicationContext(), page, PAGE_SIZE,
        new cn.alveria.library.api.Callback<List<PhotosFeedsModel>>() {
          @Override public void onCompleted(List<PhotosFeedsModel> photosFeedsModels) {
            // Drops a stale append. If two idle scrolls both ask for page 3, the first reply sets
            // pageIndex to 3; the second then sees 3 != 4 and returns, so its rows are not added
            // twice. An append still in flight when a refresh resets pageIndex to 1 is dropped the
            // same way. Refresh replies always pass this check.
            if (!clearBefore && page != pageIndex + 1) return;
            pageIndex = page;
            appendView.hideNetworkUnavailableView();
            // Clearing inside the callback keeps the old rows on screen until the new page has
            // arrived.
            if (clearBefore) feeds.clear();
            feeds.addAll(photosFeedsModels);
            swingBottomInAnimationAdapter.notifyDataSetChanged();
            // The loading overlay is hidden after the first reply of either kind, and the refresh
            // indicator is stopped only if a pull started it.
            if (friendsTrendsLoadingLayout.getVisibility() == View.VISIBLE) {
              friendsTrendsLoadingLayout.setVisibility(View.GONE);
            }
            if (friendTrendsRefreshLayout.isRefreshing()) {
              friendTrendsRefreshLayout.setRefreshComplete();
            }
          }

          @Override public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String error) {
            // Only a network error shows the retry view; other errors hide it, leave the list
            // unchanged and show no message.
            if (errorType == cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK) {
              appendView.showNetworkUnavailableView();
            } else {
              appendView.hideNetworkUnavailableView();
            }
            if (friendsTrendsLoadingLayout.getVisibility() == View.VISIBLE) {
              friendsTrendsLoadingLayout.setVisibility(View.GONE);
            }
            if (friendTrendsRefreshLayout.isRefreshing()) {
              friendTrendsRefreshLayout.setRefreshComplete();
            }
          }
        });
  }

  @Override protected void onResume() {
    super.onResume();
    // A progress dialog still open from a share is closed when the screen comes back.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // The listener is set here and cleared in onPause, so badge and row updates arrive only while
    // this screen is in front. The recount covers comments received while it was paused.
    XMPPChat.instance().setNotificationListener(notificationListener);
    updateCommnetReceivedCount();
  }

  @Override protected void onPause() {
    super.onPause();
    XMPPChat.instance().setNotificationListener(null);
  }
  OnRefreshListener onRefreshListener = new OnRefreshListener() {
    @Override public void onRefreshStarted(View view) {
      loadList(true);
    }
  };
  XMPPChat.NotificationListener notificationListener = new XMPPChat.NotificationListener() {
    @Override public void onChatMessageReceived(XMPPChatMessage message) {
    }

    @Override public void onRoomChatMessageReceived(XMPPChatMessage message) {
    }

    // runOnUiThread runs the badge update on the UI thread, because the badge is a view and this
    // callback may arrive on another thread.
    @Override public void onCommentMessageReceived(XMPPChatMessage message) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          updateCommnetReceivedCount();
        }
      });
    }

    @Override public void onWhoVisitMe(XMPPChatMessage message) {
    }

    @Override public void onWhoAddMe(XMPPChatMessage message) {
    }

    // Rebinds the visible rows so they redraw from the current feed data.
    @Override public void onFeedBadgeUpdate(XMPPChatMessage message) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          swingBottomInAnimationAdapter.notifyDataSetChanged();
        }
      });
    }

    @Override public void onSystemMessageUpdate(
        XMPPChatMessage message) {
    }

    @Override public void onCouponReceived(XMPPChatMessage message) {
    }
  };
  /**
   * Badge rule: 1 to 99 shows the number (42 shows "42"), and 100 or more shows three dots (150
   * shows the dots). Zero or less hides the badge with INVISIBLE, so its space stays in the header
   * layout.
   */
  private void updateCommnetReceivedCount() {
    int commnetReceivedCount = XMPPChat.instance().getChatUI().getChatTally().getTallyCommentReceived();
    if (commnetReceivedCount > 0) {
      if (commnetReceivedCount < 100) {
        relatedCountTextView.setText("" + commnetReceivedCount);
      } else {
        relatedCountTextView.setText("•••");
      }
      relatedCountTextView.setVisibility(View.VISIBLE);
    } else {
      relatedCountTextView.setVisibility(View.INVISIBLE);
    }
  }
  /**
   * Row adapter over feeds. getItem and getItemId return null and 0, so every click for a row is
   * bound inside getView instead of through the list's item listener.
   */
  class FriendTrendsListAdapter extends BaseAdapter {
    @Override public int getCount() {
      return feeds.size();
    }

    @Override public Object getItem(int position) {
      return null;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      // Each call rebinds every view and listener of the row, since convertView may be a recycled
      // row that showed another feed.
      final PhotosFeedsModel photosFeedsModel = feeds.get(position);
      final List<PhotosFeedsModel.Img> photos = photosFeedsModel.getImgs();
      final String trendsPhotoId = photosFeedsModel.getId();
      // A new share dialog is built on each bind and captured by this row's right-button listener;
      // its items are rebuilt further down.
      final CommonBottomDialog commonBottomDialog = DialogFactory.createCommonBottomDialog(FriendTrendsActivity.this);
      commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
      commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
      commonBottomDialog.update();

      if (convertView == null) {
        convertView = LayoutInflater.from(getApplicationContext())
            .inflate(R.layout.friend_trends_list_item, null);
      }
      final LinearLayout friendTrendsListItemSiteLinearLayout = ViewHolder.get(convertView, R.id.friendTrendsListItemSiteLinearLayout);
      final LinearLayout friendTrendsListItemCommentLinearLayout = ViewHolder.get(convertView, R.id.friendTrendsListItemCommentLinearLayout);
      final TextView friendTrendsListItemNameTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemNameTextView);
      final TextView friendTrendsListItemTimeTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemTimeTextView);
      final TextView friendTrendsListItemSiteNameTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemSiteNameTextView);
      final TextView friendTrendsListItemPraiseCountTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemPraiseCountTextView);
      final TextView friendTrendsListItemCommentCountTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemCommentCountTextView);
      final TextView friendTrendsListItemContentTextView = ViewHolder.get(convertView, R.id.friendTrendsListItemContentTextView);
      final Button friendTrendsListItemLikeButton = ViewHolder.get(convertView, R.id.friendTrendsListItemLikeButton);
      final ImageView friendTrendsListItemImageView = ViewHolder.get(convertView, R.id.friendTrendsListItemImageView);
      final ImageView friendTrendsListItemAvatarImageView = ViewHolder.get(convertView, R.id.friendTrendsListItemAvatarImageView);
      final WrapContentHeightGridView friendTrendsListItemGridView = ViewHolder.get(convertView, R.id.friendTrendsListItemGridView);
      final WrapContentHeightGridView friendTrendsListFourItemGridView = ViewHolder.get(convertView, R.id.friendTrendsListFourItemGridView);
      final SquareRelativeLayout friendTrendsListItemSquareRelativeLayout = ViewHolder.get(convertView, R.id.friendTrendsListItemSquareRelativeLayout);
      final Button friendTrendsListItemRightButton = ViewHolder.get(convertView, R.id.friendTrendsListItemRightButton);
      final HListView friendTrendsHListView = ViewHolder.get(convertView, R.id.friendTrendsHListView);

      // An empty or null description hides the text view so it takes no space.
      if (TextUtils.isEmpty(photosFeedsModel.getDesc())) {
        friendTrendsListItemContentTextView.setVisibility(View.GONE);
      } else {
        friendTrendsListItemContentTextView.setVisibility(View.VISIBLE);
        friendTrendsListItemContentTextView.setText(photosFeedsModel.getDesc());
      }
      friendTrendsListItemNameTextView.setText(photosFeedsModel.getUserName());
      friendTrendsListItemTimeTextView.setText(photosFeedsModel.getTime());
      friendTrendsListItemSiteNameTextView.setText(photosFeedsModel.getShopName());
      friendTrendsListItemPraiseCountTextView.setText("" + photosFeedsModel.getLikeCount());
      // With comments the label shows the total count; otherwise it shows a placeholder prompt.
      if (photosFeedsModel.getCommentSize() > 0) {
        friendTrendsListItemCommentCountTextView.setText("全部" + photosFeedsModel.getCommentSize() + "条评论");
      } else {
        friendTrendsListItemCommentCountTextView.setText("评论...");
      }
      // Tags the avatar with this row's feed so the reply below can tell whether the view was
      // recycled in the meantime.
      friendTrendsListItemAvatarImageView.setTag(R.id.friendTrendsListItemAvatarImageView, photosFeedsModel);
      User.getUserInfo(getApplicationContext(), photosFeedsModel.getUserId(), new cn.alveria.library.api.Callback<UserInfoBasicModel>() {
        @Override public void onCompleted(UserInfoBasicModel userInfoBasicModel) {
          // If the view now belongs to a different feed (a reference compare), the late avatar is
          // dropped instead of drawn over another user's row.
          if (friendTrendsListItemAvatarImageView.getTag(R.id.friendTrendsListItemAvatarImageView) != photosFeedsModel) return;
          DfaceImageLoader.loadRoundAvatar(FriendTrendsActivity.this, userInfoBasicModel.getLogoThumb(),
              friendTrendsListItemAvatarImageView);
        }

        @Override public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
        }
      });
      // Layout by photo count: 2 or 4 use the four-item grid, 3 or 5 and more use the general
      // grid, 1 uses the square single image and 0 hides all three. Every branch sets all three
      // visibilities because a recycled row may still show another case.
      if (photos.size() > 1) {
        if (photos.size() == 2 || photos.size() == 4) {
          friendTrendsListItemSquareRelativeLayout.setVisibility(View.GONE);
          friendTrendsListItemGridView.setVisibility(View.GONE);
          friendTrendsListFourItemGridView.setVisibility(View.VISIBLE);
          friendTrendsListFourItemGridView.setAdapter(new FriendTrendsGridAdapter(photos));
        } else {
          friendTrendsListItemSquareRelativeLayout.setVisibility(View.GONE);
          friendTrendsListItemGridView.setVisibility(View.VISIBLE);
          friendTrendsListFourItemGridView.setVisibility(View.GONE);
          friendTrendsListItemGridView.setAdapter(new FriendTrendsGridAdapter(photos));
        }
      } else if (photos.size() == 1) {
        friendTrendsListItemSquareRelativeLayout.setVisibility(View.VISIBLE);
        friendTrendsListItemGridView.setVisibility(View.GONE);
        friendTrendsListFourItemGridView.setVisibility(View.GONE);
        DfaceImageLoader.loadPhotoWallImage(FriendTrendsActivity.this, photos.get(0).getPhoto(),
            friendTrendsListItemImageView);
      } else { // NOTE: No photos
        friendTrendsListItemSquareRelativeLayout.setVisibility(View.GONE);
        friendTrendsListItemGridView.setVisibility(View.GONE);
        friendTrendsListFourItemGridView.setVisibility(View.GONE);
      }

      // The like icon reflects the model's flag at bind time.
      if (photosFeedsModel.getHasLiked()) {
        friendTrendsListItemLikeButton.setBackgroundResource(R.drawable.ic_like);
      } else {
        friendTrendsListItemLikeButton.setBackgroundResource(R.drawable.ic_like_gray);
      }
      // The icon flips at once, before the server answers. Results and errors from like and unlike
      // are ignored, and the wrapper then rebinds the rows from the model.
      friendTrendsListItemLikeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (photosFeedsModel.getHasLiked()) {
            friendTrendsListItemLikeButton.setBackgroundResource(R.drawable.ic_like_gray);
            photosFeedsModel.unlike(
                getApplicationContext(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
                  @Override
                  public void onCompleted(SimpleDataModel simpleDataModel) {

                  }

                  @Override
                  public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String errorMessage) {

                  }
                });
            swingBottomInAnimationAdapter.notifyDataSetChanged();
          } else {
            friendTrendsListItemLikeButton.setBackgroundResource(R.drawable.ic_like);
            photosFeedsModel.like(
                getApplicationContext(), new cn.alveria.library.api.Callback<SimpleDataModel>() {

                  @Override
                  public void onCompleted(SimpleDataModel simpleDataModel) {

                  }

                  @Override
                  public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String errorMessage) {

                  }
                });

            swingBottomInAnimationAdapter.notifyDataSetChanged();
          }
        }
      });

      // The single image opens the photo viewer at index 0 with every photo URL of the post.
      friendTrendsListItemImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ArrayList<String> urls = new ArrayList<String>();
          for (PhotosFeedsModel.Img img : photos) {
            urls.add(img.getPhoto());
          }
          Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(),
              urls, 0);
          startActivity(intent);
        }
      });

      // Grid taps open the viewer at the tapped position, which matches the photo index because
      // the grid adapter maps positions to photos in order.
      friendTrendsListItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          ArrayList<String> urls = new ArrayList<String>();
          for (PhotosFeedsModel.Img img : photos) {
            urls.add(img.getPhoto());
          }
          Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(),
              urls, position);
          startActivity(intent);
        }
      });

      friendTrendsListFourItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
          ArrayList<String> urls = new ArrayList<String>();
          for (PhotosFeedsModel.Img img : photos) {
            urls.add(img.getPhoto());
          }
          Intent intent = PhotoExplorerActivity.getPhotoExplorerIntent(getApplicationContext(),
              urls, position);
          startActivity(intent);
        }
      });

      // Own posts open the personal page. For other posts the user id is compared with the
      // logged-in id at click time, and only a different id opens that user's page with a userId
      // extra.
      if (photosFeedsModel.isPostByMe()) {
        friendTrendsListItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(),
                PersonalHomePageActivity.class);
            startActivity(intent);
          }
        });
      } else {
        friendTrendsListItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (!photosFeedsModel.getUserId().equals(Login.getUserId())) {
              Intent intent = new Intent(getApplicationContext(),
                  UserHomePageActivity.class);
              intent.putExtra("userId", photosFeedsModel.getUserId());
              startActivity(intent);
            } else {
              Intent intent = new Intent(getApplicationContext(),
                  PersonalHomePageActivity.class);
              startActivity(intent);
            }
          }
        });
      }

      // Items are rebuilt so that their indices match the listener below: 0 is the friends share,
      // 1 is the moments share, and 2 is delete for own posts or report otherwise.
      commonBottomDialog.clearItems();
      commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
      commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
      if (photosFeedsModel.isPostByMe()) {
        commonBottomDialog.addItem(R.drawable.ic_share_delete, "删除");
      } else {
        commonBottomDialog.addItem(R.drawable.ic_share_report, "举报");
      }
      commonBottomDialog.update();
      commonBottomDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
        @Override public void onItemClicked(int position) {
          // The friends share uses a fixed title, with the description as body or, when it is
          // empty, a fallback built from the user name and shop name.
          if (position == 0) {
            String title = "我在脸脸发现一组照片，很有趣哦！";
            String desc = photosFeedsModel.getDesc();

            if (TextUtils.isEmpty(desc)) {
              desc = photosFeedsModel.getUserName() + "在" + photosFeedsModel.getShopName() + "分享的照片";
            }
            progressDialog.show();
            // Both shares use the first photo's thumbnail, if any, as the preview image and the post
            // id as the shared target.
            Share.shareToWechatFriends(getApplicationContext(), title, photos.isEmpty() ? null : photos.get(0).getThumb(), photosFeedsModel.getId(), desc, new Share.CallBack() {
              @Override public void onFinish() {
                progressDialog.dismiss();
              }
            });
          } else if (position == 1) {
            // The moments share uses the description as its title, falling back to the fixed
            // title, and passes the raw description even when it is empty.
            String title = photosFeedsModel.getDesc();
            if (TextUtils.isEmpty(title)) {
              title = "我在脸脸发现一组照片，很有趣哦！";
            }
            progressDialog.show();
            Share.shareToWechatMoments(getApplicationContext(), title, photos.isEmpty() ? null : photos.get(0).getThumb(), photosFeedsModel.getId(), photosFeedsModel.getDesc(), new Share.CallBack() {
              @Override public void onFinish() {
                progressDialog.dismiss();
              }
            });
          } else if (position == 2) {
            if (photosFeedsModel.isPostByMe()) {
              // The feed is removed locally only after the server confirms; a failure leaves the
              // row in place.
              Photos.delete(getApplicationContext(), photosFeedsModel.getId(), new cn.alveria.library.api.Callback<SimpleDataModel>() {
                @Override public void onCompleted(SimpleDataModel simpleDataModel) {
                  feeds.remove(photosFeedsModel);
                  swingBottomInAnimationAdapter.notifyDataSetChanged();
                }

                @Override public void onException(cn.alveria.library.api.Callback.ErrorType errorType, String errorMessage) {

                }
              });
            } else {
              report(trendsPhotoId);
            }
          }
        }
      });
      // The right-hand button opens this row's share, delete or report dialog.
      friendTrendsListItemRightButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          commonBottomDialog.show();
        }
      });

      // Shows the avatar URLs of users who liked the post, capped by the adapter; tapping one
      // opens the post detail, not the liker's page.
      friendTrendsHListView.setAdapter(new FriendTrendsHListAdapter(photosFeedsModel.getLike()));
      friendTrendsHListView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> adapterView, View view, int itemPosition, long id) {
          Intent intent = new Intent(getApplicationContext(),
              PostDetailActivity.class);
          intent.putExtra("shopId", photosFeedsModel.getRoom());
          intent.putExtra("postId", trendsPhotoId);
          startActivity(intent);
        }
      });

      // The row, the comment area and the like strip each open the post detail with the room as
      // shopId and the feed id as postId; the site area opens SiteActivity with the same room.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
          intent.putExtra("shopId", photosFeedsModel.getRoom());
          intent.putExtra("postId", trendsPhotoId);
          startActivity(intent);
        }
      });

      friendTrendsListItemCommentLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(),
              PostDetailActivity.class);
          intent.putExtra("shopId", photosFeedsModel.getRoom());
          intent.putExtra("postId", trendsPhotoId);
          startActivity(intent);
        }
      });

      friendTrendsListItemSiteLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getApplicationContext(),
              SiteActivity.class);
          intent.putExtra("shopId", photosFeedsModel.getRoom());
          startActivity(intent);
        }
      });

      return convertView;
    }
  }
  /**
   * Shows a fixed list of reasons, and the chosen label itself is sent as the report reason.
   * Success or a formatted error shows a toast, and cancel does nothing.
   */
  private void report(final String photoId) {
    final String[] reportType = {"色情", "欺诈", "骚扰", "侵权", "其他"};
    Dialog alertDialog = new AlertDialog.Builder(this)
        .setTitle("请选择投诉原因:")
        .setIcon(R.drawable.ic_lianlian_launcher)
        .setItems(reportType, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int idx) {
            Photos.report(getApplicationContext(), photoId, reportType[idx], new cn.alveria.library.api.Callback<String>() {
              @Override public void onCompleted(String object) {
                ToastUtil.shortToast("举报成功");
              }
              @Override public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
              }
            });
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {

          }
        })
        .create();
    alertDialog.show();
  }
  /**
   * Grid of thumbnails over one post's photo list, with positions mapping one-to-one to photos.
   */
  class FriendTrendsGridAdapter extends BaseAdapter {
    private List<PhotosFeedsModel.Img> photos;

    FriendTrendsGridAdapter(List<PhotosFeedsModel.Img> photos) {
      this.photos = photos;
    }

    @Override
    public int getCount() {
      return photos.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.friend_trends_gird_item, null);
      }
      ImageView friendTrendsGridItemImageView = ViewHolder.get(convertView, R.id.friendTrendsGridItemImageView);
      // Grid cells load the thumbnail URL, while the single-photo case loads the full photo URL.
      DfaceImageLoader.loadPhotoWallImage(FriendTrendsActivity.this, photos.get(position).getThumb(), friendTrendsGridItemImageView);
      return convertView;
    }
  }

  /**
   * Horizontal strip of liker avatars; each string in likes is passed to the loader as an image
   * URL.
   */
  class FriendTrendsHListAdapter extends BaseAdapter {
    private List<String> likes;

    FriendTrendsHListAdapter(List<String> likes) {
      this.likes = likes;
    }

    @Override
    public int getCount() {
      // Caps the strip at six cells: 9 likes show 6 cells, and 4 likes show 4.
      return (likes.size() <= 6)? likes.size() : 6;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_horizontal_list_item, null);
      }
      ImageView lianlianHListViewItemImageView = ViewHolder.get(convertView, R.id.lianlianHListViewItemImageView);
      DfaceImageLoader.loadRoundAvatar(FriendTrendsActivity.this, likes.get(position), lianlianHListViewItemImageView);
      return convertView;
    }
  }
}

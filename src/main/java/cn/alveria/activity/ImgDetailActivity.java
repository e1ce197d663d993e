/*
 * Shows one photo with its author, text, images, likes and a comment list, and lets the user like,
 * comment, reply, hide, delete, share or report it. The activity gets a Photo from saved state,
 * from a Parcelable intent extra, or by fetching it by id, and keeps it in mPhoto as the single
 * copy that both inner fragments render. PhotoDetailFragment draws the photo inside the ListView
 * header of PhotoCommentFragment, and each fragment reports taps to the activity through its own
 * CallBack, which the activity answers with dialogs and the message editor. User actions call the
 * server API and change mPhoto locally at the same moment, then redraw through updatePhotoInfo and
 * updatePhotoComments. On leaving, the current photo is returned to the caller as a result marked
 * updated or deleted.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity_new.LikedUsersActivity;
import cn.alveria.activity_new.PhotoReportActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.adapter.UserAvatarNoScrollGridViewAdapter;
import cn.alveria.entities.Comment;
import cn.alveria.entities.Like;
import cn.alveria.entities.Photo;
import cn.alveria.entities.Shop;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.MessageEditorUI;
import cn.alveria.ui.MultiImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.Globals;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.json.ShopJsonParser;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示单张图片的详细信息
 */
public class ImgDetailActivity extends BaseActivity {

    /**
     * Intent and saved-state keys: PHOTO_DETAIL carries a Parcelable Photo, PHOTO_ID a photo id to
     * fetch, PHOTO_TYPE the fetch type read by getPhotoById, and NEED_REFRESH whether a photo
     * passed in should be fetched again.
     */
    public static final String PHOTO_DETAIL = "photo_detail";
    public static final String PHOTO_TYPE = "photo_type";
    public static final String PHOTO_ID = "photo_id";
    public static final String NEED_REFRESH = "need_refresh";

    /**
     * Request code used by ShowImgDetail; a caller matches it when the result comes back and then
     * reads PHOTO_UPDATED or PHOTO_DELETED.
     */
    public static final int PHOTO_DETAIL_REQUEST_CODE = 11;

    /**
     * Result codes set by cancel and notifyPhotoDeleted; both results carry the current photo
     * under PHOTO_DETAIL.
     */
    public static final int PHOTO_UPDATED = 111;
    public static final int PHOTO_DELETED = 112;

    /**
     * The one Photo that every render reads. update(Photo) replaces it, and the like, comment and
     * delete actions change it in place.
     */
    private Photo mPhoto;
    /**
     * Bottom editor shared by new comments and replies; it stays invisible until update has a
     * photo to show.
     */
    private MessageEditorUI messageEditorUI;

    private PhotoDetailFragment photoDetailFragment;
    private PhotoCommentFragment photoCommentFragemnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout given here must contain the comment fragment and the editor, because initView
        // looks them up by id straight after this call.
        super.onCreate(savedInstanceState, R.layout.activity_img_detail);

        // Order matters: initView fills the fragment fields and the editor, bindActions needs
        // those fragments, and initData may render at once through update, which uses all of them.
        initView();

        bindActions();

        initData(savedInstanceState);
    }

    private void initView() {
        // The comment fragment is found first because its ListView receives the header view. The
        // header fragment is looked up only after the header layout has been inflated and added.
        photoCommentFragemnt = (PhotoCommentFragment) getSupportFragmentManager().findFragmentById(
                R.id.photo_detail);
        final View headerView = getLayoutInflater().inflate(
                R.layout.fragment_photo_detail_header, null, false);
        // headerView为不可点击状态，否则会影响ListView列表项的点击效果（尤其是最后一项）
        headerView.setOnClickListener(null);
        // The header occupies list position 0, which is why onListItemClick subtracts
        // getHeaderViewsCount before reading the adapter.
        photoCommentFragemnt.getListView().addHeaderView(headerView);
        photoDetailFragment = (PhotoDetailFragment) getSupportFragmentManager().findFragmentById(
                R.id.header);

        // 当从评论列表跳转到照片详情页时候发出的请求，需要弹出输入框并且进入编辑状态
        messageEditorUI = (MessageEditorUI) findViewById(R.id.llytMessageEditor);
        messageEditorUI.setVisibility(View.INVISIBLE);
        // Starts in plain comment mode: with no target comment, a send posts a new comment.
        setMessageEditorOnSendClickListener(null, "发表评论");

        getSupportActionBar().setTitle("照片详情");
    }

    @Override
    protected void onStart() {
        // This runs on every start, but only loads from the intent while no photo has been
        // obtained yet, so a photo already shown is kept when the screen comes back into view.
        if (mPhoto == null) {
            initData(null);
        }
        super.onStart();
    }

    private void bindActions() {
        // Liking is optimistic. The API call gets no handler, so its response is not read, and the
        // local photo changes right away.
        photoDetailFragment.setCallBack(new PhotoDetailFragment.CallBack() {

            @Override
            public void onLikeClicked() {
                // A liked value of 1 means the current user already likes the photo. With liked=1
                // a dislike is sent and the user's Like is removed; any other value sends a like
                // and adds a Like built from the user's id and name.
                if (mPhoto.getLiked() == 1) {
                    DfaceAPI.dislikePhotos(ImgDetailActivity.this, null, mPhoto.getId());
                    mPhoto.removeLike(Globals.getId());
                } else {
                    DfaceAPI.likePhotos(ImgDetailActivity.this, null, mPhoto.getId());
                    Like like = new Like();
                    like.setId(Globals.getId());
                    like.setName(Globals.getUsername());
                    mPhoto.addLike(like);
                }

                // Redraws the header so the like icon, the count and the avatar strip show the
                // local change.
                updatePhotoInfo();
            }
        });

        photoCommentFragemnt.setCallBack(new PhotoCommentFragment.CallBack() {

            @Override
            public void onCommentSelected(Comment comment) {
                // The tapped comment goes to the role check in showCommentSelectedDialog, which
                // picks one of three menus.
                showCommentSelectedDialog(mPhoto, comment);
            }
        });
    }

    /**
     * Picks the photo source in this order. Saved state is shown as is, with no fetch. Otherwise a
     * Parcelable in the intent is shown at once and fetched again if NEED_REFRESH is true.
     * Otherwise PHOTO_ID is fetched, and the screen renders only when the response arrives.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.get(PHOTO_DETAIL) != null) {
                mPhoto = (Photo) savedInstanceState.get(PHOTO_DETAIL);
                update(mPhoto);
                return;
            }
        }

        Intent intent = getIntent();
        if (intent.getParcelableExtra(PHOTO_DETAIL) == null) {
            String photoId = intent.getStringExtra(PHOTO_ID);
            // PHOTO_TYPE defaults to 4, the only type getPhotoById acts on; any other value makes
            // no request.
            int type = intent.getIntExtra(PHOTO_TYPE, 4);
            getPhotoById(photoId, type);
        } else {
            mPhoto = (Photo) intent.getParcelableExtra(PHOTO_DETAIL);
            update(mPhoto);

            boolean needRefresh = intent.getBooleanExtra(NEED_REFRESH, false);
            if (needRefresh) {
                int type = intent.getIntExtra(PHOTO_TYPE, 4);
                // The passed copy is shown first so the screen is not empty while a fresh copy
                // loads; the response then replaces it through update.
                getPhotoById(mPhoto.getId(), type);
            }
        }
    }

    /**
     * Only type 4 sends a request; for any other value the method returns without doing anything.
     */
    private void getPhotoById(String photoId, int type) {
        switch (type) {
            case 4:
                // 根据照片的id获得照片详情
                DfaceAPI.photosDetail(this, new DfaceBaseHandler(this) {

                    @Override
                    protected void httpFinish(String msg, String baseUrl) {
                        // This local shadows the field, and update assigns the parsed photo to the
                        // field. A response that does not parse gives null and is ignored, so the
                        // screen keeps what it already shows.
                        Photo mPhoto = JSONHelper.parsePhoto(msg, false);
                        if (mPhoto != null) {
                            update(mPhoto);
                        }
                    }
                }, photoId);
                break;
            default:
                break;
        }
    }

    /**
     * Central render step. It stores the photo, asks for the shop when the photo has no shop name,
     * shows the editor, and redraws both fragments.
     */
    private void update(Photo photo) {
        mPhoto = photo;

        if (StringHelper.isEmpty(photo.getShop_name())) {
            // getRoom is sent as the shop id. ShopInfoHandler passes the reply to update(Shop),
            // which fills in the name and redraws the header's address row.
            DfaceAPI.getShopBasicInfo(this, new ShopInfoHandler(this), photo.getRoom());
        }

        if (photo != null) {
            messageEditorUI.setVisibility(View.VISIBLE);
            // Set by the showReply overload of showImgDetail, so the screen opens with the editor
            // ready for typing.
            if (getIntent().getBooleanExtra("showReply", false)) {
                messageEditorUI.showAndEdit("发表评论");
            }
        }

        updatePhotoInfo();
        updatePhotoComments();
    }

    /**
     * Called only from ShopInfoHandler. It writes into mPhoto, so it depends on a photo having
     * been set by an earlier update(Photo).
     */
    private void update(Shop shop) {
        mPhoto.setShop_name(shop.getName());
        updatePhotoInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.img_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The share actions receive null as the image view from here.
                showMoreDialog(this, mPhoto, null);
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void cancel() {
        // Hands back the photo, possibly changed, so a caller that started this screen for a
        // result can replace its copy with the local likes and comments.
        Intent intent = new Intent();
        intent.putExtra(PHOTO_DETAIL, mPhoto);
        setResult(PHOTO_UPDATED, intent);

        super.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存Photo信息，以便重建后恢复
        outState.putParcelable(PHOTO_DETAIL, mPhoto);
        super.onSaveInstanceState(outState);
    }

    /**
     * The menu depends on ownership. The click handler maps index 0 to 2 to the three share
     * actions, and index 3 to delete when the photo is the user's own and to report otherwise.
     */
    private void showMoreDialog(final Activity activity, final Photo photo, final ImageView imageView) {
        if (photo != null) {
            int menuResid = isMyPhoto(photo) ? R.array.photo_wall_menu_for_me
                    : R.array.photo_wall_menu_for_other;
            new AlertDialog.Builder(activity)
                    .setTitle("更多")
                    .setItems(menuResid, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    photo.shareToWeixinCircleOfFriends(activity, imageView);
                                    break;
                                case 1:
                                    photo.shareToWeixinFriend(activity, imageView);
                                    break;
                                case 2:
                                    photo.shareTo(activity, imageView);
                                    break;
                                case 3:
                                    if (isMyPhoto(photo)) {
                                        deletePhoto(activity, photo);
                                    } else {
                                        reportPhoto(activity, photo);
                                    }
                                    break;
                                default:
                            }
                        }
                    }).create().show();
        }
    }

    private boolean isMyPhoto(Photo photo) {
        // A photo is the user's own when its user id equals the logged-in id from Globals.
        return Globals.getId().equals(photo.getUser_id());
    }

    /**
     * Both paths close the screen only from onDeleted, through notifyPhotoDeleted; a canceled
     * delete leaves the screen as it is.
     */
    private void deletePhoto(final Activity activity, final Photo photo) {
        // 签到照片，使用删除流程相同，但删除签到照片的签到记录
        // 普通照片，直接删除
        if (StringHelper.isValidate(photo.getFootprintId())) {
            photo.deleteFootprint(activity, new Photo.OnDeleteListener() {
                @Override
                public void onDeleted(Photo photo) {
                    notifyPhotoDeleted();
                }

                @Override
                public void onCanceled() {

                }
            });
        } else {
            photo.deletePhoto(activity, new Photo.OnDeleteListener() {
                @Override
                public void onDeleted(Photo photo) {
                    notifyPhotoDeleted();
                }

                @Override
                public void onCanceled() {

                }
            });
        }
    }

    /**
     * Returns PHOTO_DELETED with the photo so the caller can drop its copy, then closes the
     * screen.
     */
    private void notifyPhotoDeleted() {

        Intent intent = new Intent();
        intent.putExtra(PHOTO_DETAIL, mPhoto);
        setResult(PHOTO_DELETED, intent);
        finish();
    }

    private void reportPhoto(final Activity activity, final Photo photo) {
        // The report screen starts without a result, so this screen stays open behind it.
        Intent intent = new Intent(getApplicationContext(), PhotoReportActivity.class);
        intent.putExtra(PHOTO_DETAIL, mPhoto);
        startActivity(intent);
    }

    /**
     * Starts the screen for a result with request code 11 and a full Photo, so initData takes the
     * Parcelable branch. refresh becomes NEED_REFRESH, and imgType decides whether that refresh
     * sends a request.
     */
    public static void ShowImgDetail(Activity ctx, Photo photo, boolean refresh, int imgType) {
        Map<String, Object> params = new HashMap<>();
        params.put(PHOTO_DETAIL, photo);
        params.put(PHOTO_TYPE, imgType);
        params.put(NEED_REFRESH, refresh);
        ctx.startActivityForResult(IntentHelper.newIntentWithParams(ctx, ImgDetailActivity.class, params),
                PHOTO_DETAIL_REQUEST_CODE);
    }

    /**
     * Starts the screen by id and not for a result; initData fetches the photo, and nothing is
     * returned to the caller.
     */
    public static void showImgDetail(String photoId, int imgType, String username, Context ctx) {
        Map<String, Object> params = new HashMap<>();

        params.put(PHOTO_ID, photoId);
        params.put(PHOTO_TYPE, imgType);
        params.put("username", username);

        ctx.startActivity(IntentHelper.newIntentWithParams(ctx, ImgDetailActivity.class, params));
    }

    /**
     * Same as the overload above, plus showReply, so that update opens the editor in edit mode
     * once the photo arrives.
     */
    public static void showImgDetail(String photoId, int imgType, String username, boolean showReply, Context ctx) {
        Map<String, Object> params = new HashMap<>();

        params.put(PHOTO_ID, photoId);
        params.put(PHOTO_TYPE, imgType);
        params.put("username", username);
        params.put("showReply", showReply);

        ctx.startActivity(IntentHelper.newIntentWithParams(ctx, ImgDetailActivity.class, params));
    }

    /**
     * Static nested handler that reaches the activity only through a WeakReference. If the
     * activity has been cleared when the shop reply arrives, the reply is dropped.
     */
    private static class ShopInfoHandler extends DfaceBaseHandler {

        private WeakReference<Activity> mActivityrReference;

        public ShopInfoHandler(Activity activity) {
            super(activity);
            mActivityrReference = new WeakReference<>(activity);
        }

        @Override
        protected void httpFinish(String msg, String baseUrl) {
            // The cast holds because update is the only place that builds this handler, and it
            // passes this activity.
            ImgDetailActivity activity = (ImgDetailActivity) mActivityrReference.get();
            if (activity != null) {
                Shop shop = ShopJsonParser.parseShop(msg);
                activity.update(shop);
            }
        }

    }

    /**
     * Renders the photo header: author avatar, name, time, shop address, text, images and the
     * strip of users who liked it. It keeps its own mPhoto reference, sets its listeners again on
     * every render, and hands like taps to the activity through CallBack.
     */
    public static class PhotoDetailFragment extends SherlockFragment {

        // 点赞的按钮
        private View likeLayout;
        private ImageView like;
        private TextView likeCount;
        private TextView addr;
        // 在顶部显示点赞用户的头像
        private GridView likedUsers;
        private UserAvatarNoScrollGridViewAdapter likedUsersAdapter;

        // 点击该view，跳到点赞的人的列表页面
        private View moreLiked;
        private MultiImageView imageContent;

        private ImageView logo;
        private TextView name;
        private TextView time;
        private TextView textContent;

        private Photo mPhoto;
        /**
         * Avatar cap for the strip, passed to the adapter. The link to the full like list shows
         * only when the like count is above it.
         */
        private int maxLikedUserCount = 5;
        private CallBack callBack;

        public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_photo_detail_info, null, false);
            initView(v);
            return v;
        }

        private void initView(View v) {
            logo = (ImageView) v.findViewById(R.id.logo);
            name = (TextView) v.findViewById(R.id.name);
            time = (TextView) v.findViewById(R.id.time);
            textContent = (TextView) v.findViewById(R.id.text_content);
            addr = (TextView) v.findViewById(R.id.addr);
            imageContent = (MultiImageView) v.findViewById(R.id.image_content);

            likeLayout = v.findViewById(R.id.like_layout);
            like = (ImageView) v.findViewById(R.id.like);
            likeCount = (TextView) v.findViewById(R.id.like_count);
            likedUsers = (GridView) v.findViewById(R.id.liked_users);
            moreLiked = v.findViewById(R.id.liked);
        }

        /**
         * Runs on every render, so each listener replaces the one set before and reads the current
         * mPhoto when tapped.
         */
        private void bindActions() {

            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    // The author's id goes to UserInfoActivity under the key friendid.
                    params.put("friendid", mPhoto.getUser_id());
                    startActivity(IntentHelper.newIntentWithParams(getActivity(), UserInfoActivity.class, params));
                }
            });

            imageContent.setOnImageClickListener(new MultiImageView.OnImageClickListener() {

                @Override
                public void onImageClickListener(ImageView imageView, int position) {
                    // The full-size list and the thumbnail list go to the viewer together, with
                    // the tapped position as the starting index.
                    List<String> largeList = mPhoto.getPhotoList();
                    List<String> smallList = mPhoto.getPhotoThumb2List();
                    LargeImgActivity.showLargeImgs(getActivity(), position, largeList, smallList);
                }
            });

            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onLikeClicked();
                    }
                }
            });

            likedUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item is a Like because the adapter was built with DataType.LIKE.
                    Like like = (Like) likedUsersAdapter.getItem(position);
                    Map<String, Object> params = new HashMap<>();

                    String userId = like.getId();
                    params.put("friendid", userId);
                    startActivity(IntentHelper.newIntentWithParams(getActivity(), UserInfoActivity.class, params));
                }
            });

            moreLiked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhoto != null) {
                        Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                        // Passes the whole like list, not just the capped strip.
                        intent.putParcelableArrayListExtra("liked_users",
                                (ArrayList) mPhoto.getLikes());
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initData();
        }

        private void initData() {
            if (mPhoto != null) {
                update(getActivity(), mPhoto);
            }
        }

        /**
         * Null is ignored, so the last photo stays on screen.
         */
        public void update(Photo photo) {
            if (photo != null) {
                mPhoto = photo;
                update(getActivity(), photo);
            }
        }

        private void update(Context context, final Photo photo) {
            if (photo != null) {
                // The avatar loads asynchronously from the author's user record, while the text
                // fields below fill in at once.
                User.getById(context, photo.getUser_id(), new User.GetUserListener() {
                    @Override
                    public void onFinish(User user) {
                        DfaceImageLoader.getInstance().displayOnUiThread(getActivity(), logo,
                                user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
                    }
                });
                name.setText(photo.getUser_name());
                time.setText(photo.getTimeString());
                // An empty shop name hides the address row. Once update(Shop) fills in the name,
                // the next render shows the row and makes it open the shop page.
                if (StringHelper.isEmpty(photo.getShop_name())) {
                    addr.setVisibility(View.GONE);
                } else {
                    addr.setVisibility(View.VISIBLE);
                    addr.setText(photo.getShop_name());
                    addr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopDetailActivity.startShopDetailActivity(
                                    getActivity(),
                                    photo.getRoom(),
                                    0);
                        }
                    });
                }

                String desc = photo.getDesc();
                if (StringHelper.isValidate(desc)) {
                    textContent.setVisibility(View.VISIBLE);
                    textContent.setText(desc.trim());
                } else {
                    textContent.setVisibility(View.GONE);
                }

                List<String> list = photo.getPhotoList();
                // A null or empty list leaves the image view with whatever it showed before.
                if (list != null && list.size() > 0) {
                    if (list.size() == 1) {
                        // 只有一张图片时使用photo的logo地址
                        list.set(0, photo.getLogo());
                    }
                    // With a single image, the first entry of the list returned by getPhotoList
                    // has already been replaced by getLogo before it is shown.
                    imageContent.setData(list);
                }

                showLikedUser(context);
                bindActions();
            }
        }

        // 顶部的点赞的人的列表
        private void showLikedUser(Context context) {
            // The adapter is built once and afterwards only handed the new list, so the grid keeps
            // the same adapter across renders.
            List<Like> likes = mPhoto.getLikes();

            if (likedUsersAdapter == null) {
                likedUsersAdapter = new UserAvatarNoScrollGridViewAdapter((Activity) context, likes,
                        UserAvatarNoScrollGridViewAdapter.DataType.LIKE, maxLikedUserCount);
                likedUsers.setAdapter(likedUsersAdapter);
            } else {
                likedUsersAdapter.setDataList(likes);
                likedUsersAdapter.notifyDataSetChanged();
            }
            setLikeBtnStatus(likes);
        }

        private void setLikeBtnStatus(List<Like> likeList) {
            if (mPhoto.getLiked() == 1) {
                like.setImageResource(R.drawable.ic_message_topic_like_red);
            } else {
                like.setImageResource(R.drawable.ic_message_topic_like_gray);
            }
            likeCount.setText(String.valueOf(mPhoto.getLikesNum()));

            // Example: with 5 likes the strip shows all of them and the link stays invisible; with
            // 6 likes the link appears. INVISIBLE keeps the link's space in the layout.
            if (mPhoto.getLikesNum() <= maxLikedUserCount) {
                moreLiked.setVisibility(View.INVISIBLE);
            } else {
                moreLiked.setVisibility(View.VISIBLE);
            }
        }

        public interface CallBack {

            public void onLikeClicked();
        }
    }

    /**
     * Comment list below the photo header. Comments given before the adapter exists are kept in
     * list and applied in initData, and taps are reported through CallBack with the header offset
     * removed.
     */
    public static class PhotoCommentFragment extends SherlockListFragment {

        private PhotoCommentAdapter adapter;
        private List<Comment> list;

        private CallBack callBack;
        public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * Stores the list even when the adapter does not exist yet, so initData can apply it
         * later.
         */
        public void update(List<Comment> list) {
            this.list = list;
            if (adapter != null) {
                adapter.setData(list);
            }
        }

        /**
         * Unlike update, this does nothing until the adapter exists.
         */
        public void append(List<Comment> list) {
            if (adapter != null) {
                adapter.addData(list);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_photo_detail_comment, null, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initData();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Always-scroll transcript mode makes the list jump to the bottom whenever its data
            // changes, so a newly added comment comes into view.
            getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            if (callBack != null) {
                // Positions include the header row. For example, with one header, position 1 is
                // comment 0.
                Comment comment = (Comment) adapter.getItem(position - getListView().getHeaderViewsCount());
                callBack.onCommentSelected(comment);
            }
        }

        private void initData() {
            adapter = new PhotoCommentAdapter();
            setListAdapter(adapter);
            if (list != null) {
                adapter.setData(list);
            }
        }

        private class PhotoCommentAdapter extends BaseAdapter {

            private List<Comment> list;

            public void setData(List<Comment> list) {
                // Keeps a reference to the caller's list, not a copy, so a later addData appends
                // into that same list.
                this.list = list;
                notifyDataSetChanged();
            }

            public void addData(List<Comment> list) {
                if (this.list == null) {
                    // With no list yet, the passed list is taken over as is.
                    this.list = list;
                } else {
                    this.list.addAll(list);
                }
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int position) {
                return list == null ? null : list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                ViewHolder holder;

                if (v == null) {
                    // A row is inflated only when there is no view to recycle; a recycled row
                    // brings its ViewHolder back through its tag.
                    v = getActivity().getLayoutInflater().inflate(
                            R.layout.listitem_photo_detail_comment, null, false);
                    holder = new ViewHolder(v);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }

                Comment comment = (Comment) getItem(position);
                holder.update(getActivity(), comment);

                return v;
            }

            private class ViewHolder {

                ImageView logo;
                TextView name;
                TextView time;
                TextView content;

                public ViewHolder(View v) {
                    logo = (ImageView) v.findViewById(R.id.logo);
                    name = (TextView) v.findViewById(R.id.name);
                    time = (TextView) v.findViewById(R.id.time);
                    content = (TextView) v.findViewById(R.id.content);
                }

                public void update(final Context context, final Comment comment) {
                    // Here the comment id serves as the commenter's user id: it loads the avatar
                    // and becomes friendid when the avatar is tapped.
                    User.getById(context, comment.getId(), new User.GetUserListener() {
                        @Override
                        public void onFinish(User user) {
                            DfaceImageLoader.getInstance().displayOnUiThread(getActivity(),
                                    logo,
                                    user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
                        }
                    });

                    logo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("friendid", comment.getId());
                            startActivity(IntentHelper.newIntentWithParams(context, UserInfoActivity.class, params));
                        }
                    });
                    name.setText(comment.getName());
                    time.setText(DateHelper.parseZoneTime(comment.getT()));

                    String commentContent = "";
                    // A comment with a reply id is shown as a reply, with the replied-to user's
                    // name placed before its text.
                    if (StringHelper.isNotEmpty(comment.getRid())) {
                        commentContent = "回复 " + comment.getRname() + "：";
                    }
                    commentContent += comment.getTxt();
                    content.setText(commentContent);
                }
            }
        }

        public interface CallBack {

            public void onCommentSelected(Comment comment);
        }
    }

    /**
     * Redraws the header from mPhoto and does nothing when the fragment was not found.
     */
    public void updatePhotoInfo() {
        if (photoDetailFragment != null) {
            photoDetailFragment.update(mPhoto);
        }
    }

    /**
     * Gives the photo's comment list to the list fragment, so it needs mPhoto to be set.
     */
    public void updatePhotoComments() {
        if (photoCommentFragemnt != null) {
            photoCommentFragemnt.update(mPhoto.getComments());
        }
    }

    /**
     * Sets the editor up either for a new comment (null comment, hint only) or for a reply (editor
     * opened with the hint plus the target's name), and replaces the send listener to match. After
     * a reply is sent, the method calls itself with null so the next send is a plain comment
     * again.
     */
    private void setMessageEditorOnSendClickListener(final Comment comment, String hint) {
        if (comment == null) {
            // 点击发表评论的按钮
            messageEditorUI.getEtMessage().setHint(hint);
        } else {
            // 点击回复评论的按钮
            messageEditorUI.showAndEdit(hint + comment.getName() + ":");
        }
        messageEditorUI.setSendButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageEditorUI.getMessage();
                // An empty message shows a toast and sends nothing.
                if (!StringHelper.isEmpty(message)) {

                    if (comment != null) {
                        // As with liking, the post gets no handler. A local Comment is added right
                        // away so the list shows it without a reload.
                        DfaceAPI.recommentPhotos(getBaseContext(), null,
                                XmppInfo.getInstance().getRoomId(), mPhoto.getId(), comment.getId(),
                                message);
                        Comment c = new Comment();
                        c.setId(Globals.getId());
                        c.setName(Globals.getUsername());
                        c.setTxt(message);
                        c.setT(DateHelper.getCurrentDate());
                        // Copies the target's hide flag and records rid and rname, which the list
                        // row uses for its reply prefix.
                        c.setHide(comment.getHide());
                        c.setRid(comment.getId());
                        c.setRname(comment.getName());
                        mPhoto.addComment(c);
                        updatePhotoComments();
                        messageEditorUI.clearMessage();
                        messageEditorUI.setEditorType(MessageEditorUI.EditorType.NONE);

                        setMessageEditorOnSendClickListener(null, "发表评论");
                    } else {
                        DfaceAPI.commentPhotos(ImgDetailActivity.this, null, XmppInfo.getInstance()
                                .getRoomId(), mPhoto.getId(), message);
                        Comment c = new Comment();
                        c.setId(Globals.getId());
                        c.setName(Globals.getUsername());
                        c.setTxt(message);
                        c.setT(DateHelper.getCurrentDate());
                        mPhoto.addComment(c);
                        updatePhotoComments();
                        messageEditorUI.clearMessage();
                        messageEditorUI.setEditorType(MessageEditorUI.EditorType.NONE);
                    }

                } else {
                    ToastHelper.showToast(getBaseContext(), R.string.info_input_needs);
                }
            }
        });
    }

    /**
     * The first matching case wins. For example, the user's own comment on the user's own photo
     * gets the delete menu, not the hide-or-reply one.
     */
    private void showCommentSelectedDialog(Photo photo, Comment comment) {
        if (comment != null) {
            if (Globals.getId().equals(comment.getId())) {
                // 删除自己的评论
                showMyCommentSelectedDialog(this, photo, comment);
            } else if (Globals.getId().equals(photo.getUser_id())) {
                // 隐藏或回复别人在自己的图片的评论
                showCommentOfMyPhotoSelectedDialog(this, photo, comment);
            } else {
                // 只能回复别人在别人照片下的评论
                showCommentOfOthersPhotoSelectedDialog(this, comment);
            }
        }
    }

    private void showMyCommentSelectedDialog(final Activity activity, final Photo photo,
                                             final Comment comment) {
        new AlertDialog.Builder(activity)
                .setTitle(comment.getName())
                .setItems(new String[]{
                                activity.getString(R.string.btn_delete_comment_menu)},
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // The server call identifies the comment by photo id and
                                        // comment text. deleteAllComment then removes it locally,
                                        // and the list is redrawn.
                                        DfaceAPI.deletecommentPhotos(activity, null, photo.getId(),
                                                comment.getTxt());
                                        photo.deleteAllComment(comment);
                                        updatePhotoComments();
                                        break;
                                }

                                dialog.dismiss();
                            }
                        }).create().show();
    }

    private void showCommentOfMyPhotoSelectedDialog(final Activity activity, final Photo photo,
                                                    final Comment comment) {
        new AlertDialog.Builder(activity)
                .setTitle(comment.getName())
                .setItems(new String[]{
                                getString(R.string.btn_delete_comment_menu),
                                getString(R.string.btn_recomment_title_menu)},
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // The owner removes someone else's comment by hiding it on
                                        // the server (photo id, commenter id and text). Locally it
                                        // is removed the same way as a delete.
                                        DfaceAPI.hidecomment(getBaseContext(), null, photo.getId(),
                                                comment.getId(), comment.getTxt());
                                        photo.deleteAllComment(comment);
                                        updatePhotoComments();
                                        break;
                                    case 1:
                                        // Switches the editor into reply mode aimed at this
                                        // comment, with the reply hint.
                                        setMessageEditorOnSendClickListener(comment,
                                                getString(R.string.hint_reply));
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Comments by others on others' photos can only be answered, so the menu has a single reply
     * entry.
     */
    private void showCommentOfOthersPhotoSelectedDialog(final Activity activity,
                                                        final Comment comment) {
        new AlertDialog.Builder(activity)
                .setTitle(comment.getName())
                .setItems(new String[]{
                                activity.getString(R.string.btn_recomment_title_menu)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        setMessageEditorOnSendClickListener(comment,
                                                getString(R.string.hint_reply));
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}

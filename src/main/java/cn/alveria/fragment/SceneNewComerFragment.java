/*
 * Shows an animation of newcomers to a shop scene by chaining background steps over EventBus.
 * ShowSceneNewComerHandler, on SHOW_ANIM, reads the stored newcomer ids for a shop and user. It
 * then posts GetSceneNewComerInfoRunnable, which fetches each user in turn and posts
 * SceneNewComerEvent with the users found. The fragment answers by starting a thread that runs
 * LoadImageOfSceneNewComerRunnable over the users' thumbnail URLs, loading one logo after another
 * before posting SceneNewComerShowAnimEvent. That last event is handled on the main thread, where
 * NewComerView gets the URLs and starts its animation.
 */
package cn.alveria.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.entities.db.RoomNewUser;
import cn.alveria.ui.animate.NewComerView;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DfaceDBHelper;

import com.actionbarsherlock.app.SherlockFragment;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SceneNewComerFragment extends SherlockFragment {

    private NewComerView newComerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scene_new_comer, null, false);
        newComerView = (NewComerView) v.findViewById(R.id.new_comer);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means both events reach the fragment only
        // while it is resumed; an event posted while it is paused is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Plain onEvent runs on the posting thread, which is the one that finished the last user
     * lookup; the logo loads then run on a fresh thread instead of that one.
     */
    public void onEvent(SceneNewComerEvent event) {
        List<String> urls = new LinkedList<String>();
        for (User user : event.users) {
            // Gives one URL per user, in the order the users were fetched, so the animation
            // follows the order of ids read from the database.
            urls.add(user.getLogo_thumb2());
        }
        new Thread(new LoadImageOfSceneNewComerRunnable(urls)).start();
    }

    /**
     * The MainThread variant makes EventBus deliver this on the UI thread, where NewComerView is
     * updated directly.
     */
    public void onEventMainThread(SceneNewComerShowAnimEvent event) {
        showAnim(event.urls);
    }

    private void showAnim(List<String> urls) {
        newComerView.setData(urls);
        newComerView.startAnim();
    }

    public static class SceneNewComerEvent {

        /**
         * Holds only the users whose lookup succeeded, so it is empty if every lookup failed.
         */
        List<User> users;

        public SceneNewComerEvent(List<User> users) {
            this.users = users;
        }
    }

    public static class SceneNewComerShowAnimEvent {

        List<String> urls;

        public SceneNewComerShowAnimEvent(List<String> urls) {
            this.urls = urls;
        }
    }

    public static class ShowSceneNewComerHandler extends Handler {

        /**
         * This is the msg.what value that triggers the lookup; any other value is ignored.
         */
        public static final int SHOW_ANIM = 11;
        private Context context;
        private String shopId;
        private String userJid;

        public ShowSceneNewComerHandler(Context context, String shopId, String userJid) {
            this.context = context;
            this.shopId = shopId;
            this.userJid = userJid;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_ANIM: {
                    LogHelper.d("debug", "SHOW_ANIM");
                    show();
                    break;
                }
            }
        }

        private void show() {
            List<String> list = RoomNewUser.getRoomNewUser(DfaceDBHelper.getInstance(context), shopId, userJid);
            // A null or empty list means there are no newcomers, so nothing is fetched and no
            // event follows.
            if (list == null || list.size() == 0) {
                LogHelper.d("debug", "no new comer of scene");
            } else {
                // post queues the runnable on this handler's own looper, so the first lookup
                // starts from that thread.
                post(new GetSceneNewComerInfoRunnable(context, list));
            }
        }

    }

    public static class GetSceneNewComerInfoRunnable implements Runnable {

        /**
         * Filled from the lookup callbacks and handed as-is to SceneNewComerEvent once the last id
         * is handled.
         */
        private List<User> users;
        private List<String> ids;
        private Context context;

        public GetSceneNewComerInfoRunnable(Context context, List<String> ids) {
            this.context = context;
            this.ids = ids;
            users = new LinkedList<User>();
        }

        @Override
        public void run() {
            LogHelper.d("debug", "try to get " + ids.size() + " user info.");
            Iterator<String> iterator = ids.iterator();
            // An empty id list starts no lookup and posts no event.
            if (iterator.hasNext()) {
                getUserInfo(iterator);
            }
        }

        /**
         * Requests run strictly one at a time, because the shared iterator only advances inside a
         * callback, after the previous lookup has finished or failed. A failure just skips that
         * user. For example, ids A, B and C with B failing end with users [A, C] and one
         * SceneNewComerEvent. If a callback never arrives, the chain stops and nothing is posted.
         */
        private void getUserInfo(final Iterator<String> iterator) {
            final String userId = getId(iterator.next());
            LogHelper.d("debug", "get user info of " + userId);
            User.getById(context, userId, new User.GetUserListener() {
                @Override
                public void onFinish(User user) {
                    LogHelper.d("debug", "get user info " + userId + " succeed.");
                    users.add(user);
                    handleNext();
                }

                @Override
                public void onFailed() {
                    LogHelper.d("debug", "get user info " + userId + " failed.");
                    handleNext();
                }

                private void handleNext() {
                    if (iterator.hasNext()) {
                        getUserInfo(iterator);
                    } else {
                        LogHelper.d("debug", "get new comer info done.");
                        EventBus.getDefault().post(new SceneNewComerEvent(users));
                    }
                }
            });
        }

        private String getId(String s) {
            // For example, "abc@host" becomes "abc", while "abc" passes through unchanged.
            return isJid(s) ? jidToId(s) : s;
        }

        private boolean isJid(String id) {
            return id.contains("@");
        }

        private String jidToId(String jid) {
            // split keeps the part before the first "@".
            return jid.split("@")[0];
        }
    }

    public static class LoadImageOfSceneNewComerRunnable implements Runnable {

        private List<String> urls;

        public LoadImageOfSceneNewComerRunnable(List<String> urls) {
            this.urls = urls;
        }

        /**
         * With an empty list, for example when every user lookup failed, no load starts and no
         * show event is posted, so no animation runs.
         */
        @Override
        public void run() {
            LogHelper.d("debug", "try to load " + urls.size() + " user logos.");
            Iterator<String> iterator = urls.iterator();
            if (iterator.hasNext()) {
                loadUserLogo(iterator);
            }
        }

        /**
         * Uses the same one-at-a-time chaining as the user lookups. The loaded bitmap is not used
         * here, and success and failure both move on. The full URL list is posted at the end
         * whether or not some loads failed.
         */
        private void loadUserLogo(final Iterator<String> iterator) {
            DfaceImageLoader.getInstance().load(iterator.next(), new ImageLoadingListener() {
                @Override
                public void onSucceed(String imageUri, View view, Bitmap loadedBitmap) {
                    LogHelper.d("debug", "load user logo " + imageUri + " succeed.");
                    handleNext();
                }

                @Override
                public void onFailed(String imageUri, View view) {
                    LogHelper.d("debug", "load user logo " + imageUri + " failed.");
                    handleNext();
                }

                private void handleNext() {
                    if (iterator.hasNext()) {
                        loadUserLogo(iterator);
                    } else {
                        LogHelper.d("debug", "load user logos done.");
                        EventBus.getDefault().post(new SceneNewComerShowAnimEvent(urls));
                    }
                }
            });
        }
    }

    /**
     * Starts the lookup chain with a fixed list of five ids, skipping the database read done in
     * ShowSceneNewComerHandler.
     */
    public static void testShowAnim(Context context, Handler handler) {
        handler.post(new GetSceneNewComerInfoRunnable(
                context,
                Arrays.asList(
                        new String[] {
                                "5379dbcac90d8b9809001b37",
                                "529c225ac90d8b5ce1000069",
                                "515ba7c6c90d8b5d60000332",
                                "528dda15c90d8b3f3c000006",
                                "5371bde4c90d8b5109000411"
                        }
                )
        ));
    }
}

/*
 * Turns push events into actions. Each incoming PushMessage becomes a local notification passed to
 * notificationHelper, and each opened notification starts DispatchActivity. Both paths share
 * buildDispatchUri, which maps the JSON payload to a dface URI path and query. subscribe attaches
 * both PushClient streams and resets messageStore, while unsubscribe disposes them and clears
 * messageStore. Each subscribe call adds another pair of subscriptions, so calls should alternate.
 */
package cn.alveria.module.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.alveria.component.push.NotificationOpened;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.PushMessage;
import cn.alveria.component.router.dispatch.DispatchActivity;
import cn.alveria.util.Notifier;
import cn.alveria.util.log.Logger;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.media.MediaInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationHandler {

    /**
     * unsubscribe uses clear(), which disposes the held subscriptions but keeps the container
     * usable, so subscribe can run again afterwards.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private Context context;

    private PushClient pushClient;

    private MediaCallback notificationHelper;

    private Logger logger;

    private Notifier messageStore;

    public PushNotificationHandler(Context context, PushClient pushClient, MediaCallback notificationHelper,
                                   Logger logger, Notifier messageStore) {
        this.context = context;
        this.pushClient = pushClient;
        this.notificationHelper = notificationHelper;
        this.logger = logger;
        this.messageStore = messageStore;
    }

    public void subscribe() {
        pushClient.getMessageStream().subscribe(new io.reactivex.Observer<PushMessage>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Keeping this Disposable is what lets unsubscribe stop the stream.
                disposables.add(d);
            }

            @Override
            public void onNext(PushMessage pushMessage) {
                showPushNotification(pushMessage);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        pushClient.getNotificationStream().subscribe(new io.reactivex.Observer<NotificationOpened>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(NotificationOpened notificationOpened) {
                launchAppFromPush(notificationOpened);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


        messageStore.reset();
    }

    public void unsubscribe() {
        disposables.clear();
        messageStore.clear();
    }

    private void showPushNotification(PushMessage message) {
        // A missing title or text falls back to a fixed default string, and the extras payload
        // becomes the notification's target URI.
        MediaInfo messageIno = new MediaInfo.Builder()
                .setTitle(titleOrDefault(message.getTitle()))
                .setSummary(contentOrDefault(message.getMessage()))
                .setUri(buildDispatchUri(message.getExtras()))
                .build();
        notificationHelper.onMediaSelected(messageIno);
    }

    private void launchAppFromPush(NotificationOpened notificationOpened) {
        // The URI is built again from the opened notification's extras, so type 7 content also
        // reaches messageStore.showMessage on this path.
        context.startActivity(buildDispatchIntent(context, notificationOpened.getExtras()));
    }

    private Intent buildDispatchIntent(Context context, String payload) {
        Intent intent = new Intent(context, DispatchActivity.class);
        // NEW_TASK is needed because the stored context need not be an Activity, and Android
        // requires it to start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(buildDispatchUri(payload));
        return intent;
    }

    private Uri buildDispatchUri(String payload) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("dface");
        uriBuilder.path("/main");
        // A null payload yields the base URI: scheme dface, path /main and no query.
        if (payload == null) return uriBuilder.build();

        try {
            JSONObject json = new JSONObject(payload);
            // optString gives an empty string when type is missing, which matches no branch and
            // keeps /main. For example, {"type":"2","shopSid":"s9"} gives path /shop with
            // SHOP_ID=s9 and an empty SHOP_NAME.
            String jumpType = json.optString("type");
            if ("1".equals(jumpType)) {
                // path() replaces the earlier value, so each branch overwrites the default /main;
                // a missing key becomes an empty query value.
                uriBuilder.path("/main");
                uriBuilder.appendQueryParameter("ORIGINAL_URL", json.optString("url"));
            } else if ("2".equals(jumpType)) {
                uriBuilder.path("/shop");
                uriBuilder.appendQueryParameter("SHOP_ID", json.optString("shopSid"));
                uriBuilder.appendQueryParameter("SHOP_NAME", "");
            } else if ("3".equals(jumpType)) {
                uriBuilder.path("/coupon");
            } else if ("4".equals(jumpType)) {
                uriBuilder.path("/guangTheme");
                uriBuilder.appendQueryParameter("THEME_ID", json.optString("sid"));
            } else if ("5".equals(jumpType)) {
                uriBuilder.path("/shopPost");
                uriBuilder.appendQueryParameter("SHOP_ID", json.optString("shopSid"));
            } else if ("6".equals(jumpType)) {
                uriBuilder.path("/topic");
                String topicSid = json.optString("topicSid");
                uriBuilder.appendQueryParameter("SHOP_ID", json.optString("shopSid"));
                uriBuilder.appendQueryParameter("TOPIC_ID", topicSid);
            } else if ("7".equals(jumpType)) {
                uriBuilder.path("/web");
                String url = json.optString("url");
                String content = json.optString("content");
                // Showing the content is a side effect of building the URI, so it happens on every
                // call with type 7.
                messageStore.showMessage(content);
                uriBuilder.appendQueryParameter("URL", url);
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt methods do not, so a
            // parse failure returns the base /main URI.
            logger.log("无法解析消息中的 json");
        }
        return uriBuilder.build();
    }

    private String titleOrDefault(String title) {
        // TextUtils.isEmpty covers both null and the empty string, so either one gets the default
        // title.
        return !TextUtils.isEmpty(title) ? title : "脸脸";
    }

    private String contentOrDefault(String message) {
        return !TextUtils.isEmpty(message) ? message : "你收到了一条新消息";
    }
}

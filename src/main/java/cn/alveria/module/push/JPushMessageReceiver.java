/*
 * Handles JPush broadcasts according to their action, logging each one first. A registration ID
 * goes to the injected PushRegistrar. A custom message becomes a local notification through the
 * service found via Router, and an opened notification starts DispatchActivity. Both the
 * notification and the launch intent carry a URI from buildDataUri, so both routes share one
 * mapping from push type to screen.
 */
package cn.alveria.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.alveria.common.service.notification.NotificationCenter;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.dispatch.DispatchActivity;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMessageReceiver extends BroadcastReceiver {

  private PushLogger logger = PushLogs.DEFAULT;

  @Inject PushRegistrar registrar;

  @Override
  public void onReceive(Context context, Intent intent) {
    // This must run first, because registrar stays null until injection completes.
    AndroidInjection.inject(this, context);
    logIntent(intent);

    Bundle bundle = intent.getExtras();

    if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
      // 注册成功
      logger.log("注册成功");
      String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
      registrar.register(registrationId);

    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
      // 收到自定义消息
      logger.log("收到自定义消息");
      // A null or empty title or message falls back to a fixed text.
      String title = titleOrDefault(bundle.getString("cn.jpush.android.TITLE"));
      String message = contentOrDefault(bundle.getString("cn.jpush.android.MESSAGE"));
      // If no service is registered under /notification, the message is dropped after logging.
      NotificationCenter center = (NotificationCenter) Router.getInstance().getService("/notification");
      if (center != null) {
        center.show(new NotificationCenter.Notification.Builder()
            .setTitle(title)
            .setContent(message)
            .setData(buildDataUri(bundle))
            .build());
      }

    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
      // 收到通知消息
      logger.log("收到通知消息");
    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
      // 打开通知消息
      logger.log("打开通知消息");
      // The new-task flag set in buildLaunchIntent is needed because a receiver's context is not
      // an activity.
      context.startActivity(buildLaunchIntent(context, bundle));
    } else {
      logger.log("收到无法处理的消息");
    }
  }

  private void logIntent(Intent intent) {
    try {
      // Any exception while reading the extras, such as an intent with no extras, is caught and
      // its text logged, so a failure here does not stop the rest of onReceive.
      StringBuffer sb = new StringBuffer();
      sb.append("JPush Receiver - ");
      sb.append("[");
      sb.append("action:")
          .append(intent.getAction())
          .append(", title:")
          .append(intent.getExtras().getString("cn.jpush.android.TITLE"))
          .append(", content:")
          .append(intent.getExtras().getString("cn.jpush.android.MESSAGE"))
          .append(", extras:")
          .append(intent.getExtras().getString("cn.jpush.android.EXTRA"));
      sb.append("]");
      logger.log(sb.toString());
    } catch (Exception e) {
      logger.log(e.toString());
    }
  }

  private Intent buildLaunchIntent(Context context, Bundle bundle) {

    Intent open = new Intent(context, DispatchActivity.class);
    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    open.setData(buildDataUri(bundle));
    return open;
  }

  private Uri buildDataUri(Bundle bundle) {
    Uri.Builder dataUri = new Uri.Builder();
    // The URI starts as path /main with no parameters. That result stands when the bundle is null,
    // has no EXTRA, holds JSON that fails to parse, or gives a type other than 1 to 6.
    dataUri.scheme("dface");
    dataUri.path("/main");
    if (bundle != null && bundle.containsKey("cn.jpush.android.EXTRA")) {
      try {
        JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
        // optString returns an empty string for a missing key, so the type and each id default to
        // empty instead of throwing. For EXTRA {"type":"5","shopSid":"42"}, the URI gets path
        // /shopPost and SHOP_ID=42.
        String type = jsonObject.optString("type");
        if ("1".equals(type)) {
          // 打开外链网页
          dataUri.path("/main");
          dataUri.appendQueryParameter("ORIGINAL_URL", jsonObject.optString("url"));
        } else if ("2".equals(type)) {
          // 打开门店详情
          dataUri.path("/shop");
          dataUri.appendQueryParameter("SHOP_ID", jsonObject.optString("shopSid"));
          dataUri.appendQueryParameter("SHOP_NAME", "");
        } else if ("3".equals(type)) {
          // 打开优惠
          dataUri.path("/coupon");
        } else if ("4".equals(type)) {
          // 打开主题
          dataUri.path("/guangTheme");
          dataUri.appendQueryParameter("THEME_ID", jsonObject.optString("sid"));
        } else if ("5".equals(type)) {
          // 打开门店帖子
          dataUri.path("/shopPost");
          dataUri.appendQueryParameter("SHOP_ID", jsonObject.optString("shopSid"));
        } else if ("6".equals(type)) {
          // 打开话题详情
          dataUri.path("/topic");
          String topicSid = jsonObject.optString("topicSid");
          // The topic route carries both the shop ID and the topic ID.
          dataUri.appendQueryParameter("SHOP_ID", jsonObject.optString("shopSid"));
          dataUri.appendQueryParameter("TOPIC_ID", topicSid);
        }
      } catch (JSONException e) {
        logger.log("无法解析消息中的 json");
      }
    }
    return dataUri.build();
  }

  private String titleOrDefault(String title) {
    if (!TextUtils.isEmpty(title)) {
      return title;
    } else {
      return "小圈";
    }
  }

  private String contentOrDefault(String content) {
    if (!TextUtils.isEmpty(content)) {
      return content;
    } else {
      return "你收到了一条新消息";
    }
  }
}

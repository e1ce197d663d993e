/*
 * Turns a Notification built by its nested builder into a MediaInfo and hands it to the
 * MediaCallback given at construction, which decides how it is shown. Callers build a Notification
 * and then call show; the center keeps no other state.
 */
package cn.alveria.common.service.notification;

import android.net.Uri;

import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.media.MediaInfo;

/**
 * The "/notification" service of the router: shows a push message through the app's notifier
 * (in the foreground a sound/vibration, else a system notification that opens its dface: uri).
 */
public class NotificationCenter {

    private final MediaCallback notifier;

    public NotificationCenter(MediaCallback notifier) {
        this.notifier = notifier;
    }

    public void show(Notification notification) {
        // Title maps to the MediaInfo title, content to its summary and data to its uri; any value
        // left unset on the builder stays null and is passed on as is.
        notifier.onMediaSelected(new MediaInfo.Builder()
                .setTitle(notification.title)
                .setSummary(notification.content)
                .setUri(notification.data)
                .build());
    }

    public static class Notification {
        private final String title;
        private final String content;
        private final Uri data;

        /**
         * Private, so instances come only from Builder.build; the values are copied at that point,
         * and later setter calls on the builder do not change notifications already built.
         */
        private Notification(Builder builder) {
            this.title = builder.title;
            this.content = builder.content;
            this.data = builder.data;
        }

        public static class Builder {
            private String title;
            private String content;
            private Uri data;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setData(Uri data) {
                this.data = data;
                return this;
            }

            public Notification build() {
                return new Notification(this);
            }
        }
    }
}

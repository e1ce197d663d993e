package cn.alveria.util;

import android.widget.TextView;

/**
 * Shows a text in which one part is a link: the link text is drawn as a link, and a tap on it hands
 * the link's target to the listener.
 */
public class LinkUtils {

    public interface LinkClickListener {
        void onLinkClick(String target);
    }

    public static void setLinkText(TextView view, String text, String linkText, String target,
                                   final LinkClickListener listener) {
        LinkTextUtils.setLinkText(view, text, target, linkText, new LinkTextUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(String clicked) {
                listener.onLinkClick(clicked);
            }
        });
    }

    public static void setLinkableText(TextView view, String text, String target, String linkText,
                                       LinkClickListener listener) {
        setLinkText(view, text, linkText, target, listener);
    }

    public static void applyLinks(TextView view, String text, String linkText, String target,
                                  LinkClickListener listener) {
        setLinkText(view, text, linkText, target, listener);
    }
}

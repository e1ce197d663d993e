/*
 * Sets text on a TextView and makes the topic name in it a blue, non-underlined link. A tap hands
 * the topic id to the listener rather than the clicked text, so one listener can serve many views.
 */
package cn.alveria.util;

import android.graphics.Color;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class CustomString {

    public interface OnTopicTextClickListener {

        void onTopicTextClicked(String topicId);

    }

    /**
     * @param topicId   圈子话题的id
     * @param topicName 高亮显示的内容
     */
    public static void setTextWithTopic(TextView textView, String data, final String topicId, final String topicName, final OnTopicTextClickListener listener) {

        // The text must be set before LinkBuilder.on(textView).build(), because the builder
        // applies links to the text the view already holds.
        textView.setText(data);
        Link link = new Link(topicName)
                .setTextColor(Color.parseColor("#02A9EC"))
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        // listener must be non-null; it is first used here, only when the link is
                        // tapped.
                        listener.onTopicTextClicked(topicId);
                    }
                });
        LinkBuilder.on(textView).addLink(link).build();
    }
}

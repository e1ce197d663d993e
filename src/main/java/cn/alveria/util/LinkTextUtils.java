/*
 * Sets a TextView's text and turns one substring in it into a tappable, non-underlined link in a
 * fixed color, using the link_builder library. A tap passes a caller-chosen string to the listener
 * rather than the tapped text. Both public methods work the same way.
 */
package cn.alveria.util;

import android.graphics.Color;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

/**
 * 提供给TextView控件，部分文字可点击
 */
public class LinkTextUtils {

    /**
     * 要点击的文字，颜色为蓝色，下划线去掉
     *
     * @param linkText 显示文字的控件
     * @param textToLinkText 要显示的文字
     * @param backgroundColor 点击时回传给监听器的值
     * @param blueText 可点击的文字
     */
    public static void setLinkText(TextView linkText, String textToLinkText,
                                      String backgroundColor, String blueText, OnLinkClickListener listener) {
        linkText.setText(textToLinkText);
        // backgroundColor is not used as a color; it is the value handed back to the listener on a
        // tap.
        final String type = backgroundColor;
        Link clickableText = new Link(blueText)
                .setTextColor(Color.parseColor("#3B93FF"))
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        listener.onLinkClick(type);
                    }
                });
        // LinkBuilder works on the text already in the view, which is why setText runs first; the
        // link applies only where the link text occurs in it.
        LinkBuilder.on(linkText)
                .addLink(clickableText)
                .build();
    }

    /**
     * Same behavior as setLinkText with different parameter names.
     */
    public static void setClickableText(TextView clickableText, String allText,
                                   String backgroundColor, String inClickText, OnLinkClickListener listener) {
        clickableText.setText(allText);
        final String type = backgroundColor;
        Link clickableSpan = new Link(inClickText)
                .setTextColor(Color.parseColor("#3B93FF"))
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        listener.onLinkClick(type);
                    }
                });
        LinkBuilder.on(clickableText)
                .addLink(clickableSpan)
                .build();
    }

    /**
     * Receives the value passed as backgroundColor, whatever this parameter's name suggests.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String inClickText);
    }
}

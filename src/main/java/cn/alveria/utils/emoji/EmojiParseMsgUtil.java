package cn.alveria.utils.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.alveria.utils.dimension.DimensionHelper;

/**
 * Converts between the stored message form, where an emoji is "[e]code[/e]" (see EmojiParser), and
 * shown text: convetToHtml puts the drawable "emoji_" + code over each tag (size in dp, default
 * 20), or the emoji character itself when the app has no such drawable; convertToMsg turns shown
 * text back into the stored form.
 */
public class EmojiParseMsgUtil {

	private static final Pattern EMOJI_TAG = Pattern.compile("\\[e\\]([0-9a-fA-F]+)\\[/e\\]");

	public static SpannableStringBuilder convetToHtml(String text, Context context) {
		return convetToHtml(text, context, 20);
	}

	public static SpannableStringBuilder convetToHtml(String text, Context context, int sizeDp) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (text == null) {
			return ssb;
		}
		int size = DimensionHelper.dipToPixel(context, sizeDp);
		Matcher m = EMOJI_TAG.matcher(text);
		int last = 0;
		while (m.find()) {
			ssb.append(text, last, m.start());
			String code = m.group(1).toLowerCase();
			int resId = context.getResources().getIdentifier("emoji_" + code, "drawable", context.getPackageName());
			if (resId != 0) {
				int start = ssb.length();
				ssb.append(m.group());
				Drawable d = context.getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				try {
					ssb.append(new String(Character.toChars(Integer.parseInt(code, 16))));
				} catch (IllegalArgumentException e) {
					ssb.append(m.group());
				}
			}
			last = m.end();
		}
		ssb.append(text, last, text.length());
		return ssb;
	}

	public static String convertToMsg(CharSequence text, Context context) {
		if (text == null) {
			return null;
		}
		return EmojiParser.getInstance().parseEmoji(text.toString());
	}
}

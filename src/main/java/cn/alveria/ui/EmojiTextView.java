/*
 * Shows message text with emoji images and clickable web links. setText, or setTextAsync_2 off the
 * UI thread, runs the text through EmojiParseMsgUtil.convetToHtml at the current emoji size, then
 * dealWebContent adds a ClickableSpan over each http or https match. The result is kept in ssb for
 * AutoWrapEmojiTextView and displayed. getText converts the displayed string back through
 * EmojiParseMsgUtil.convertToMsg.
 */
package cn.alveria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ShareWebViewActivity;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.emoji.EmojiParseMsgUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextView extends TextView{
	private int emojiSize;
	private int emojiSizeInPixel;
	private Context context;
	private SpannableStringBuilder ssb;
	/**
	 * Incremented on each setTextAsync_2 call; a background result is applied only if no later
	 * call has started.
	 */
	private int asyncTextGeneration;
	
	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
		init(context, null);
	}
	
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context,attrs);
	}
	
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiTextView, 0, 0);
		try {
			// Reads styleable index 0 with a default of 16, interpreted as dp and converted to
			// pixels next.
			emojiSize = typedArray.getInt(0, 16);
			emojiSizeInPixel = DimensionHelper.dipToPixel(context, emojiSize);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			typedArray.recycle();
		}
	}
	
	/**
	 * isSmall 为 true 时 emoji 大小为 16dp，否则为 24dp
	 * @param isSmall
	 */
	public void setEmojiSize(boolean isSmall) {
		int value = isSmall ? 16 : 24;
		try {
			emojiSize = value;
			emojiSizeInPixel = DimensionHelper.dipToPixel(context, emojiSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// context is still null when setText runs from the superclass constructor, so that call
		// takes the empty branch. Null or empty text leaves ssb holding its previous value.
		if (context != null && text != null && !"".equals(text)) {
			ssb = EmojiParseMsgUtil.convetToHtml(text.toString(), context, emojiSize);
			
			ssb = dealWebContent(ssb, this);
			super.setText(ssb, type);
		}else {
			super.setText("",type);
		}
	}

	
	
	
	public void setTextAsync_2(final CharSequence text) {
		// Incremented before the empty check, so an empty call also cancels any parse still
		// running.
		final int generation = ++asyncTextGeneration;
		if (context != null && text != null && !"".equals(text)) {
			new Thread(new Runnable(){

				@Override
				public void run() {
					SpannableStringBuilder parsed = EmojiParseMsgUtil.convetToHtml(text.toString(), context, emojiSize);
					
					// Parsing and link detection run on the worker thread; the view is updated
					// only inside runOnUiThread.
					final SpannableStringBuilder result = dealWebContent(parsed, EmojiTextView.this);
					
					((Activity)getContext()).runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// Example: call A gets generation 1 and call B gets 2; if A finishes
							// last, 1 != 2 and A's result is dropped.
							if (generation != asyncTextGeneration) {
								return;
							}
							ssb = result;
							setTextInternal(result);							
						}
						
					});
					
					
				}
				
			}).start();
		
		}
		else {
			super.setText("");
		}
	}
	
	
	
	private void setTextInternal(SpannableStringBuilder text) {
		super.setText(text);
	}
	
	@Override
	public CharSequence getText() {
		// The displayed string is converted back to message form, so callers receive the converted
		// text rather than the raw display string.
		String text = super.getText().toString();
		return EmojiParseMsgUtil.convertToMsg(text, context);
	}
	
	public SpannableStringBuilder getSpannableStringBuilder() {
		return ssb;
	}
	
	/**
     * 在控件内显示网址，点击网址跳转H5界面。
     */
    public SpannableStringBuilder dealWebContent(final SpannableStringBuilder style, TextView textView) {
        Pattern pattern = Pattern
                .compile("((http://|https://){1}[\\w\\.\\~!@#$%^&*()+-=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+)");
        Matcher macher = pattern.matcher(style.toString());
        int end = 0;
        // Searching again from the previous match end keeps matches from overlapping. The builder
        // is marked in place and the same object is returned.
        while (macher.find(end)) {
            end = macher.end();
             // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
             style.setSpan(typeClick(macher.group(0)), macher.start(), end,
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }
    
    public ClickableSpan typeClick(final String value) {
        // Each span captures its own matched string, so each link opens its own URL.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShareWebViewActivity.ShowShareWebView(getContext(), null, value, null);
            }
        };
    }
    
    /**
     * AutoWrapEmojiTextView.measureText uses this as the width of each emoji when wrapping lines.
     */
    public int getEmojiSizeInPixel() {
    	return emojiSizeInPixel;
    }
}

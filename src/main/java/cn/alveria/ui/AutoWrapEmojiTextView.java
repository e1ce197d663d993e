/*
 * Draws the text held by EmojiTextView itself, wrapping it into lines that fit the view's width.
 * onDraw takes the parsed SpannableStringBuilder from the parent class and passes it to autoSplit.
 * autoSplit sends the text down a plain-text path or an emoji-aware path depending on whether any
 * ImageSpan is present. Both paths grow a character window until the measured width overflows,
 * then cut a line. The emoji path measures through measureText, which counts each emoji as
 * getEmojiSizeInPixel wide.
 */
package cn.alveria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapEmojiTextView extends EmojiTextView {
	private Context context;

	public AutoWrapEmojiTextView(Context context) {
		super(context);
		this.context = context;
		init(context, null);
	}

	public AutoWrapEmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
	}

	public AutoWrapEmojiTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so the lines drawn below replace TextView's own rendering.
		Paint mPaint = this.getPaint();
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Line height without leading; because y starts here, the first baseline sits one full
		// line height below the top edge.
		float baseline = fm.descent - fm.ascent;
		float x = 0, y = baseline;
		SpannableStringBuilder ssb = getSpannableStringBuilder();
		// ssb stays null until a non-empty text has been parsed, so nothing is drawn before that.
		if (ssb == null) {
			return;
		}
		List<List<Object>> linesOfText = autoSplit (ssb, mPaint, this.getWidth());
		for (List<Object> line : linesOfText) {
			for (Object obj : line) {
				if (obj instanceof String) {
					// x never moves, so every piece of a line starts at the left edge; each line
					// built by autoSplit holds a single String.
					canvas.drawText((String) obj, x, y, mPaint);
				}
				
				else if (obj instanceof ImageSpan) {
					ImageSpan span = (ImageSpan) obj;
					Drawable d = span.getDrawable();
					// An ImageSpan drawable draws at its own bounds, not at x and y.
					d.draw(canvas);
				}
			}
			// Moves down one line height plus the font's recommended spacing between lines.
			y += baseline + fm.leading;
		}
	}

	/**
	 * 自动分割文本
	 * 
	 * @param ssb
	 *            需要分割的文本
	 * @param p
	 *            画笔
	 * @param width
	 *            最大宽度
	 */
	private List<List<Object>> autoSplit (SpannableStringBuilder ssb, Paint p, float width) {
		
		List<List<Object>> linesOfText = new ArrayList<List<Object>>();
		
		int length = ssb.length(); 
		ImageSpan[] emojiSpans = ssb.getSpans(0, length, ImageSpan.class);
		
		// Any ImageSpan anywhere in the text sends the whole text down the emoji path.
		if (emojiSpans != null && emojiSpans.length > 0) {
			linesOfText.addAll(handleWithEmoji(ssb, emojiSpans, p, width));
		}
		else {
			linesOfText.addAll(handlePureText(ssb.toString(), p, width));
		}
		return linesOfText;
	}
	
	
	/**
	 * Grows the window [start, end) one character at a time; empty text returns no lines.
	 */
	private List<List<Object>> handlePureText(CharSequence text, Paint p, float width) {

		List<List<Object>> linesOfText = new ArrayList<List<Object>>();
		
		int length = text.length();
		int start = 0, end = 1;

		while (start < length) {						
			// Once the window is wider than the view, [start, end - 1) becomes a line and the next
			// line begins at end - 1.
			if (p.measureText(text, start, end) > width && end - 1 > start) {									
				List<Object> line = new ArrayList<Object>();
				line.add(text.subSequence(start, end - 1));
				linesOfText.add(line);
				start = end - 1;
			}

			// Whatever is left once end reaches the text length becomes the last line.
			if (end == length) {
				List<Object> line = new ArrayList<Object>();
				line.add(text.subSequence(start, end));
				linesOfText.add(line);
				break;
			}
			end += 1;

		}
		return linesOfText;
	}
	
	private List<List<Object>> handleWithEmoji(SpannableStringBuilder ssb, ImageSpan[] emojiSpans, Paint p, float width) {
		
		List<List<Object>> linesOfText = new ArrayList<List<Object>>();
		
		int length = ssb.length();
		int start = 0;
		int end =  1;		
		// index points at the next span to jump to; the first span's start seeds emojiStart before
		// the loop.
		int index = 0;
		//emoji 起始位置
		int emojiStart = ssb.getSpanStart(emojiSpans[0]);;
		//emoji 结束位置
		int emojiEnd = ssb.getSpanEnd(emojiSpans[0]);
		int emojiLength = emojiSpans[0].getSource().length();
		
		index++;
		
		while (start < length) {					
			
			//矫正
			if (end > emojiStart && index < emojiSpans.length) {
				
				emojiLength = emojiSpans[index].getSource().length();
				
				//string的结束位置
				end = ssb.getSpanEnd(emojiSpans[index]);
				index++;
				
				if (index < emojiSpans.length) {
					emojiStart = ssb.getSpanStart(emojiSpans[index]);
					emojiEnd = ssb.getSpanEnd(emojiSpans[index]);
				}
				
			}
			
			// Width comes from measureText, which counts each emoji in the window as one fixed
			// emoji width rather than measuring its characters.
			if (measureText(p, ssb, emojiSpans, start, end) > width && end - 1 > start) {									
				List<Object> line = new ArrayList<Object>();
				// Each line is stored as a String, so the characters of the line carry no spans.
				line.add(ssb.subSequence(start, end - 1).toString());
				linesOfText.add(line);
				start = end - 1;
			}
			
			// Checked with >= because a jump can set end directly to the text length.
			if (end >= length) {
				List<Object> line = new ArrayList<Object>();
				line.add(ssb.subSequence(start, length).toString());
				linesOfText.add(line);
				break;
			}
			end += 1;

		}
		return linesOfText;
	}
	
	
	/**
	 * Returns 0 for a null or empty builder; otherwise returns the emoji count times the emoji
	 * pixel size, plus the paint width of the remaining plain text.
	 */
	private float measureText(Paint p, SpannableStringBuilder ssb, ImageSpan[] emojiSpans, int start, int end) {
		float result = 0;
		if (ssb != null && ssb.length() > 0) {
			float emojiWidth = 0;
			String textToBeMeasured = "";
			// emoji起始位置
			int emojiStart = 0;
			if (emojiSpans != null && emojiSpans.length > 0) {
				
				//emoji个数
				int emojiCount = 0;
				for (ImageSpan es: emojiSpans) {
					emojiStart = ssb.getSpanStart(es);
					
					// The early break assumes emojiSpans is ordered by start position; spans
					// starting at or after end are outside the window.
					if (emojiStart >= end) {
						break;
					}
					
					// Only spans whose start lies in [start, end) are counted. For "ab[e]x[/e]"
					// with a span starting at 2, the range [0,10) counts one emoji and measures
					// "ab".
					if (emojiStart >= start) {
						emojiCount++;
					}
				}
				
				emojiWidth = (emojiCount * this.getEmojiSizeInPixel());
				
			}
			
			// Emoji markup is removed before measuring, so only plain characters in [start, end)
			// are measured by the paint.
			textToBeMeasured = ssb.toString().substring(start, end).replaceAll("\\[e\\](.*?)\\[/e\\]", "");
			
			result = emojiWidth + p.measureText(textToBeMeasured);
		}
			
		return result;
	}

}

/*
 * Builds one page of an emoji picker as a grid of 7 columns showing allEmojis[start, end). Each
 * name becomes a map holding the name and a drawable id. A SimpleAdapter binds the drawable id
 * into the grid item's image. A tap converts the grid position back into an emoji name and passes
 * `[e]name[/e]` to the message editor owned by the enclosing EmojiViewPagerUI.
 */
package cn.alveria.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.alveria.R;
import cn.alveria.activity.interfaces.EmojiSelectedInterface;
import cn.alveria.activity.manager.Application;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示Emoji的GridView
 */
public class EmojiGridViewUI extends GridView implements AdapterView.OnItemClickListener{
	private Context ctx;
	public static final int rows = 3;
	public static final int columns = 7;
	private BaseAdapter adapter;
	/**
	 * Half-open range into allEmojis: start is included and end is excluded, and end must not
	 * exceed allEmojis.length.
	 */
	private final int start;
	private final int end;
	private ArrayList<HashMap<String, Object>> imgList;
	private final String[] allEmojis;
	/**
	 * Kept as a plain View; onItemClick only uses it when it is an EmojiViewPagerUI.
	 */
	private View viewPager;
	
	public EmojiGridViewUI(Context context, View viewPager, String[] allEmojis, int start, int end) {
		super(context);
		this.ctx = context;
		this.allEmojis = allEmojis;
		this.setNumColumns(columns);
		this.start = start;
		this.end = end;
		this.viewPager = viewPager;
		bindData();
	}

	private void bindData() {
		this.imgList = new ArrayList<HashMap<String, Object>>();
		for (int i = start; i < end; i++) {
			this.imgList.add(createResourceMap(allEmojis[i]));
		}
		// Only the "src" key is bound, into R.id.ivEmoji; "name" is stored in the map but not
		// displayed.
		this.adapter = new SimpleAdapter(ctx, this.imgList,
				R.layout.griditem_emoji, new String[] { "src" },
				new int[] { R.id.ivEmoji });
		this.setAdapter(this.adapter);
		this.setOnItemClickListener(this);
	}

	private HashMap<String, Object> createResourceMap(String resName) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", resName);
		Resources resources = ctx.getResources();
		// getIdentifier returns 0 when no drawable named emoji_ plus the name exists in this
		// package.
		map.put("src", resources.getIdentifier("emoji_"+resName, "drawable", Application.getInstance().getPackageName()));
		return map;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A tap does nothing unless the pager is an EmojiViewPagerUI whose editor is a
		// MessageEditorUI.
		if (viewPager instanceof EmojiViewPagerUI) {
			EmojiViewPagerUI emojiViewPagerUI = (EmojiViewPagerUI) viewPager;
			View message_editor = emojiViewPagerUI.getEditor();
			if (message_editor instanceof MessageEditorUI) {
				EmojiSelectedInterface emojiSelectedInterface = (MessageEditorUI) message_editor; 
				// Adding start maps the page-local position to the global index; the [e]...[/e]
				// wrapper is the same markup that AutoWrapEmojiTextView.measureText strips before
				// measuring.
				emojiSelectedInterface.onEmojiSelected("[e]"+allEmojis[start+position]+"[/e]");
			}
		}
	}
}

package cn.alveria.ui.listview.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A frame around one ListView (getContentView), for lists that load more rows at their ends.
 */
public class PullableListView extends FrameLayout {

	private final ListView mListView;

	public PullableListView(Context context) {
		this(context, null);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		mListView.setId(android.R.id.list);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getContentView() {
		return mListView;
	}
}

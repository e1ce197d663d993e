package cn.alveria.utils.anim;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

/**
 * 列表项出现的动画：把adapter包一层动画adapter再设给列表
 */
public class AnimHelper {

	/**
	 * 列表项从底部摆入
	 */
	public static void initListSwingBottomInAdapter(AbsListView listView, BaseAdapter adapter) {
		SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
	}

	/**
	 * 网格项淡入
	 */
	public static void initGridAlphaInAdapter(AbsListView gridView, BaseAdapter adapter) {
		AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(gridView);
		gridView.setAdapter(animAdapter);
	}
}

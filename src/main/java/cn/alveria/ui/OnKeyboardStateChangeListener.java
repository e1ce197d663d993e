/*
 * Callback contract for soft keyboard changes, with the two byte constants as the state codes it
 * passes.
 */
package cn.alveria.ui;

/**
 * 软键盘状态改变监听器
 * 
 * 
 */
public interface OnKeyboardStateChangeListener
{
	/**
	 * 键盘显示时值为-3，隐藏时值为-2
	 */
	static final byte KEYBOARD_STATE_SHOW = -3;
	static final byte KEYBOARD_STATE_HIDE = -2;
	public void onKeyBoardStateChange(int state);
}

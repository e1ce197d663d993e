/*
 * Callback contract that hands the text of a selected emoji to a listener.
 */
package cn.alveria.activity.interfaces;

public interface EmojiSelectedInterface {

	public void onEmojiSelected(String text);
}

/*
 * Supplies a wheel's items as strings by index, with the item count and maximum length.
 */
package cn.alveria.ui.wheelview;

public interface WheelAdapter {

	String getItem(int index);

	int getItemsCount();
	int getMaximumLength();

}

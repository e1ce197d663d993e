/*
 * An empty marker class with no fields or methods.
 */
package cn.alveria.module.mine.item;

public class ListItem {
}

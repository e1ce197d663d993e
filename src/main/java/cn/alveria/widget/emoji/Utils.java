/*
 * Turns a Unicode code point into a one- or two-char string.
 */
package cn.alveria.widget.emoji;

public class Utils {

    public static String transformEmoji(int emoji) {
        return String.valueOf(Character.toChars(emoji));
    }

}

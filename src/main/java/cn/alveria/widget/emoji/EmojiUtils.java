/*
 * Converts a Unicode code point to its Java String form.
 */
package cn.alveria.widget.emoji;

public class EmojiUtils {

    /**
     * Code points above U+FFFF become two-char surrogate pairs; Character.toChars throws
     * IllegalArgumentException for invalid code points.
     */
    public static String toEmojiString(int codePoint) {
        return String.valueOf(Character.toChars(codePoint));
    }
}

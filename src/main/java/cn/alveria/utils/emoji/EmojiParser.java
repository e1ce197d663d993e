package cn.alveria.utils.emoji;

/**
 * Emoji in Gen-A text are stored as "[e]code[/e]", code being the hex code point (drawable
 * "emoji_" + code). parseEmoji turns emoji characters typed by the user into that form; the groups
 * of the emoji panel are Unicode emoji blocks.
 */
public class EmojiParser {

	private static EmojiParser instance;

	public static synchronized EmojiParser getInstance() {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	private EmojiParser() {
	}

	private static boolean isEmoji(int codePoint) {
		return (codePoint >= 0x1F300 && codePoint <= 0x1F6FF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
	}

	public String parseEmoji(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			if (isEmoji(codePoint)) {
				sb.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
			} else {
				sb.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}

	/** people: U+1F600-1F64F, nature: U+1F300-1F5FF, objects: U+1F680-1F6FF. */
	public String[] getEmojisByGroup(String groupName) {
		int from;
		int to;
		if ("people".equals(groupName)) {
			from = 0x1F600;
			to = 0x1F64F;
		} else if ("nature".equals(groupName)) {
			from = 0x1F300;
			to = 0x1F5FF;
		} else if ("objects".equals(groupName)) {
			from = 0x1F680;
			to = 0x1F6FF;
		} else {
			return new String[0];
		}
		String[] codes = new String[to - from + 1];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = Integer.toHexString(from + i);
		}
		return codes;
	}
}

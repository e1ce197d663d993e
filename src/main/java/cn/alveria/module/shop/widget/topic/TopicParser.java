/*
 * Finds topic text in a string, returning a TopicSpan (start inclusive, end exclusive, matched
 * text, type left unset) or null when nothing matches. findFirstTopic uses a #...# pattern, while
 * findTopic looks for the first literal occurrence of topic text that is already known.
 */
package cn.alveria.module.shop.widget.topic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicParser {

	/**Find the first topic enclosed by two #
	 */
	public static TopicSpan findFirstTopic(String content) {
		// Requires at least one character that is neither # nor space. In "hi #a b# x" the span is
		// 3 to 8; "# #" and "##" don't match.
		String regexp="#[^#]*[^# ]+[^#]*#";
		TopicSpan topicSpan=null;
		try{
			Pattern pattern = Pattern.compile(regexp);
			Matcher matcher = pattern.matcher(content);
			if(matcher.find()){
				topicSpan = new TopicSpan();
				topicSpan.setStart(matcher.start());
				topicSpan.setEnd(matcher.end());
				topicSpan.setText(matcher.group());
			}
			return topicSpan;
		}catch (Exception e) {
		}
		return topicSpan;
	}

	public static TopicSpan findTopic(String content, String text) {
		TopicSpan topicSpan=null;
		try{
			// Quoting makes # and any other regex characters in the topic text match literally.
			Pattern pattern = Pattern.compile(Pattern.quote(text));
			Matcher matcher = pattern.matcher(content);
			if(matcher.find()){
				topicSpan = new TopicSpan();
				topicSpan.setStart(matcher.start());
				topicSpan.setEnd(matcher.end());
				topicSpan.setText(matcher.group());
			}else{
				topicSpan=null;
			}
			return topicSpan;
		}catch (Exception e) {
			
		}
		return topicSpan;
	}

}

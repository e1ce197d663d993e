/*
 * Finds a topic in plain text. The one-argument parseTopic takes the first substring matching a
 * #...# pattern, and the two-argument one takes the first literal occurrence of a given name. Both
 * return null when nothing matches or any exception is thrown.
 */
package cn.alveria.widget.topic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicUtil {

    /**
     * Needs at least one character that is neither '#' nor a space between the two '#', so "#a b#"
     * matches but "##" and "# #" do not.
     */
    private static final String REGEX_ALL_TOPICS = "#[^#]*[^# ]+[^#]*#";
    /**
     * ARGB colour with full opacity.
     */
    public static final int TOPIC_COLOR = 0xff02a9ec;

    public static Topic parseTopic(String data) {
        Topic topic = null;
        try {
            Pattern pattern = Pattern.compile(REGEX_ALL_TOPICS);
            Matcher matcher = pattern.matcher(data);
            if (matcher.find()) {// 暂时只考虑一个话题
                topic = new Topic();
                topic.setStartIndex(matcher.start());
                topic.setEndIndex(matcher.end());
                topic.setName(matcher.group());
            }
        } catch (Exception e) {
        }
        return topic;
    }

    public static Topic parseTopic(String data, String topicName) {
        Topic topic = null;
        try {
            // quote makes every character of topicName match literally rather than as regex
            // syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(topicName));
            Matcher matcher = pattern.matcher(data);
            if (matcher.find()) {// 暂时只考虑一个话题
                topic = new Topic();
                topic.setStartIndex(matcher.start());
                topic.setEndIndex(matcher.end());
                topic.setName(matcher.group());
            }
        } catch (Exception e) {
        }
        return topic;
    }
}

package cn.alveria.module.shop.widget.topic;

/**
 * Mutable range of one topic in the edit text; start is inclusive and end exclusive, so end minus
 * start equals the text length.
 */
public class TopicSpan {
	//start, inclusive
	private int start;
	//end, exclusive
	private int end;
	//topic content
	private String text;
	//topic type, used in topic editing,
	//0 for topic parsed from text, 1 for suggested topic, 2 for fixed topic
	private int type;
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}

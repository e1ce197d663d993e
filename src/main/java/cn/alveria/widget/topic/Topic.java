package cn.alveria.widget.topic;

/**
 * One topic in the edited text: its range (start inclusive, end exclusive), its text and its type
 * (0 parsed from typed text, 1 selected, 2 joined).
 */
public class Topic {
    private int startIndex;
    private int endIndex;
    private String name;
    private int type;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

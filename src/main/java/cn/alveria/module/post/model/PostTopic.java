package cn.alveria.module.post.model;

/**
 * A topic tag shown on a post.
 */
public class PostTopic {
    String name;

    public String getName() {
        return name;
    }
}

package cn.alveria.di;

import cn.alveria.module.message.comment.CommentMessageActivity;

public abstract class CommentMessageModule {
    public interface CommentMessageSubComponent extends b.a.b_2<CommentMessageActivity> {

        abstract class Builder extends b.a.b_2.a_2<CommentMessageActivity> {

        }
    }
}

/*
 * Wraps one PostCommentModel for display. Most fields pass straight through, plus two derived
 * checks: whether the logged-in user wrote the comment, and whether it replies to someone.
 * transform wraps each model and keeps the list order.
 */
package cn.alveria.model;

import android.text.TextUtils;

import cn.alveria.library.api.Login;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.model.PostCommentModel;

import java.util.ArrayList;
import java.util.List;

public class PostCommentData
{
    private PostCommentModel data;

    public static List<PostCommentData> transform(List<PostCommentModel> data)
    {
        List<PostCommentData> postCommentsData = new ArrayList<PostCommentData>();
        for(PostCommentModel comment : data)
        {
            postCommentsData.add(new PostCommentData(comment));
        }
        return postCommentsData;
    }

    public PostCommentData(PostCommentModel data)
    {
        this.data = data;
    }

    public String getId()
    {
        return data.getSid();
    }

    public boolean isCommentByMe()
    {
        // Compares the comment author's sid with Login.getUserId(); a null author sid throws here,
        // while a null logged-in id just gives false.
        return data.getUserSid().equals(Login.getUserId());
    }
    
    public boolean isRecomment(){
        // A non-empty reply name marks the comment as a reply, and getRecommentUserName returns
        // that same name.
        return !TextUtils.isEmpty(data.getReplyName());
    }

    public String getUserId()
    {
        return data.getUserSid();
    }

    public String getUserName()
    {
        return data.getUserName();
    }

    public String getTime()
    {
        // Returns text from DateHelper.getIntervalTime rather than the raw time.
        return DateHelper.getIntervalTime(data.getTime());
    }

    public String getUserAvatar()
    {
        return data.getUserLogo();
    }

    public String getContent()
    {
        return data.getContent();
    }

    public String getRecommentUserName()
    {
        return data.getReplyName();
    }

    public boolean isBlack()
    {
        return data.isBlack();
    }

    public boolean isBlacked()
    {
        return data.isBeBlacked();
    }
}

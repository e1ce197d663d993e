/*
 * Wraps one PostModel for a post feed and keeps like state that can change locally. The
 * constructor copies the model's likers into two parallel lists, Liker objects and their avatars.
 * like and dislike update both lists together and also set the liked flag on the model. Only the
 * first topic's title and sid are kept, and the other getters pass model fields through, some
 * turned into strings.
 */
package cn.alveria.model;

import cn.alveria.library.api.Login;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.model.PostLikerModel;
import cn.alveria.library.model.PostModel;
import cn.alveria.library.model.PostTopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说类
 */
public class PostData
{
    /**
     * Id and avatar of one user who liked the post.
     */
    public static class Liker
    {
        public Liker(String id, String avatar)
        {
            this.id = id;
            this.avatar = avatar;
        }

        private String id;
        private String avatar;

        public String getId()
        {
            return id;
        }

        public String getAvatar()
        {
            return avatar;
        }

    }

    private PostModel data;
    /**
     * Runs parallel to likers: entry i is the avatar of likers.get(i), and dislike relies on this
     * to remove the same index from both lists.
     */
    private List<String> likerAvatars;
    private List<Liker> likers;
    private String topicName;
    private String topicId;

    public static List<PostData> transform(List<PostModel> data)
    {
        List<PostData> photoData = new ArrayList<PostData>();
        for(PostModel post : data)
        {
            photoData.add(new PostData(post));
        }
        return photoData;
    }

    public PostData(PostModel data)
    {
        this.data = data;
        this.likers = new ArrayList<PostData.Liker>();
        this.likerAvatars = new ArrayList<String>();
        // The model's liker list is read directly, so it must not be null.
        for(PostLikerModel liker : data.getLiker())
        {
            Liker user = new Liker(liker.getUserSid(), liker.getAvatar());
            likers.add(user);
            likerAvatars.add(liker.getAvatar());
        }

        List<PostTopicModel> topics = data.getTopics();
        if(topics != null && topics.size() > 0)
        {
            // String concatenation turns a null title or sid into the text "null" rather than
            // null; posts with no topics leave both fields null.
            topicName = topics.get(0).getTitle() + "";
            topicId = topics.get(0).getSid() + "";
        }
    }

    public String getId()
    {
        return data.getSid();
    }

    public String getUserId()
    {
        return data.getUserSid();
    }

    public String getUserAvatar()
    {
        return data.getAvatar();
    }

    public String getUserName()
    {
        return data.getUserName();
    }

    public String getPostTime()
    {
        return DateHelper.getIntervalTime(data.getTime());
    }

    public String getShopId()
    {
        // Adding "" turns the shop sid into a string, which is "null" when the sid is null.
        return data.getShopSid() + "";
    }

    public String getShopName()
    {
        return data.getShopName();
    }

    public String getContent()
    {
        return data.getContent();
    }

    public boolean hasLiked()
    {
        return data.isLiked();
    }

    /**
     * The liked flag is set first, so a repeated like with the same id still marks the post liked
     * but adds no second entry, and the count stays the same.
     */
    public void like(String id, String avatar)
    {
        data.setLiked(true);
        if(likers == null)
        {
            likers = new ArrayList<PostData.Liker>();
        }
        for(Liker liker : likers)
        {
            if(liker.getId().equals(id))
            {
                return;
            }
        }
        likers.add(new Liker(id, avatar));
        likerAvatars.add(avatar);
    }

    public void dislike(String id)
    {
        // Removes only the first entry with this id from both lists; for an id that is not
        // present, only the liked flag is cleared.
        data.setLiked(false);
        if(likers != null)
        {
            for(int i = 0; i < likers.size(); i++)
            {
                Liker liker = likers.get(i);
                if(liker.getId().equals(id))
                {
                    likers.remove(i);
                    likerAvatars.remove(i);
                    return;
                }
            }
        }
    }

    public void setFollow(boolean isFollow)
    {
        data.setFollow(isFollow);
    }

    public boolean isFollow()
    {
        return data.isFollow();
    }

    public boolean isPostByMe()
    {
        return Login.getUserId().equals(data.getUserSid());
    }

    public boolean isBlacked()
    {
        return data.isBeBlacked();
    }

    public boolean isBlack()
    {
        return data.isBlack();
    }

    public String getLikerCount()
    {
        // The count is a string taken from the local likers list, so it reflects like and dislike
        // calls without a reload.
        return likers == null ? "0" : likers.size() + "";
    }

    public void setCommentCount(int commentCount)
    {
        data.setCommentCount(commentCount);
    }

    public int getCommentCount()
    {
        return data.getCommentCount();
    }

    public List<String> getPhotos()
    {
        return data.getImgs();
    }

    public List<String> getLikes()
    {
        // Returns the live list, so later like and dislike calls show up in it.
        return likerAvatars;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public String getTopicId()
    {
        return topicId;
    }

}

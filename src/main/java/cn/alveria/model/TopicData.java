/*
 * Wraps one topic entity from PostsTopicsModel and exposes its id, title, image URL and list flag;
 * transform wraps each entity and keeps the list order.
 */
package cn.alveria.model;

import cn.alveria.library.model.PostsTopicsModel;

import java.util.ArrayList;
import java.util.List;

public class TopicData
{
    private PostsTopicsModel.DataEntity.TopicsEntity data;

    public static List<TopicData> transform(List<PostsTopicsModel.DataEntity.TopicsEntity> data)
    {
        List<TopicData> topicDatas = new ArrayList<TopicData>();
        for(PostsTopicsModel.DataEntity.TopicsEntity topic : data)
        {
            topicDatas.add(new TopicData(topic));
        }
        return topicDatas;
    }

    public TopicData(PostsTopicsModel.DataEntity.TopicsEntity data)
    {
        this.data = data;
    }

    public String getId()
    {
        return data.getTopicId();
    }

    public String getName()
    {
        return data.getTitle();
    }

    public String getImageUrl()
    {
        return data.getImg();
    }

    public boolean isPostList()
    {
        // Passes through the entity's isList flag.
        return data.isList();
    }
}

/*
 * Converts friend info models into Topic objects field by field. map handles one model, and
 * mapList maps each model in order.
 */
package cn.alveria.data.repository.user.mapper;

import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.model.topic.Topic;

import java.util.ArrayList;
import java.util.List;

public class FriendsInfoMapper {
    public Topic map(FriendsInfoModel model) {
        Topic topic = new Topic();
        topic.setTitle(model.getUserSid());//用户串号
        topic.setBody(model.getAvatar());//用户头像
        // A null name becomes an empty string, so author is non-null on every topic built here.
        topic.setAuthor(model.getName() == null ? "" : model.getName());//用户昵称
        topic.setPinned(model.getMaster() != 0);// 是否是达人
        topic.setLocked(model.isFollow());// 是否关注了此人
        topic.setHidden(model.isBeFollowed());//是否被关注
        topic.setLocation(model.getSignature());//用户签名
        // Gender 1 or 2 sets recommended, and only 1 sets anonymous. Other values leave both flags
        // at their defaults.
        if (model.getGender() == 1) {
            topic.setRecommended(true);
            topic.setAnonymous(true);
        } else if (model.getGender() == 2) {
            topic.setRecommended(true);
            topic.setAnonymous(false);
        }
        topic.setStatus(model.getJobtype());//职业
        return topic;
    }

    public List<Topic> mapList(List<FriendsInfoModel> modelList) {
        List<Topic> list = new ArrayList<>();
        // modelList must not be null. The output order matches the input.
        for (FriendsInfoModel model : modelList) {
            list.add(map(model));
        }
        return list;
    }
}

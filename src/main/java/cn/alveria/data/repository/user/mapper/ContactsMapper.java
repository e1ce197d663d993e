/*
 * Converts contact entries into Topic objects with the same field reuse as the other user mappers,
 * adding signature in location and job type in status. It carries no counts or zodiac.
 */
package cn.alveria.data.repository.user.mapper;

import cn.alveria.data.entity.user.ContactsModel;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * ContactsModel.UsersEntity 转 Topic
 */

public class ContactsMapper {
    public Topic map(ContactsModel.UsersEntity user) {
        Topic topic = new Topic();
        topic.setTitle(user.getUserSid());
        // The second logo thumbnail wins whenever it is non-null, even if it is empty. Only a null
        // thumbnail falls back to the avatar.
        if (user.getLogoThumb2() == null) {
            topic.setBody(user.getAvatar());
        } else {
            topic.setBody(user.getLogoThumb2());
        }
        topic.setAuthor(user.getName());
        topic.setPinned(user.getMaster() != 0);// 是否是达人
        topic.setLocked(user.isFollow());// 是否关注了此人
        // Here the followed-by flag is read from isFan.
        topic.setHidden(user.isFan());// 是否被关注
        // Age is stored only when positive, as its decimal text.
        int age = DateUtils2.getAge(user.getBirthday());
        if (age > 0) {
            topic.setFeatured(true);
            topic.setCreatedAt("" + age);
        }
        topic.setLocation(user.getSignature());
        // Gender 1 or 2 sets recommended, and only 1 sets anonymous. Other values leave both
        // untouched.
        if (user.getGender() == 1) {
            topic.setRecommended(true);
            topic.setAnonymous(true);
        } else if (user.getGender() == 2) {
            topic.setRecommended(true);
            topic.setAnonymous(false);
        }
        topic.setStatus(user.getJobtype());//职业
        return topic;
    }

    public List<Topic> mapList(List<ContactsModel.UsersEntity> usersList) {
        List<Topic> list = new ArrayList<>();
        // usersList must not be null. The output order matches the input.
        for (ContactsModel.UsersEntity user : usersList) {
            list.add(map(user));
        }
        return list;
    }
}

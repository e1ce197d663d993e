/*
 * Turns check-in user entries into Topic objects by reusing Topic fields for profile data: the sid
 * goes to title, the avatar to body and the name to author. Age, zodiac, activity records and
 * gender become flags plus text fields. map builds one Topic, and mapList applies it to each entry
 * in input order.
 */
package cn.alveria.data.repository.user.mapper;

import android.text.TextUtils;

import cn.alveria.data.entity.shop.CheckinUsersModel;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class CheckinUsersMapper {
    public Topic map(CheckinUsersModel.UsersEntity user) {
        Topic topic = new Topic();
        topic.setTitle(user.getUserSid());
        topic.setBody(user.getAvatar());
        topic.setAuthor(user.getName());
        topic.setPinned(user.getMaster() != 0);// 是否是达人
        // Follow, fan and friend counts go to the view, like and reply counts in that order.
        topic.setViewCount(user.getFollowCount());
        topic.setLikeCount(user.getFanCount());
        topic.setReplyCount(user.getFriendCount());
        topic.setLocked(user.isFollow());// 是否关注了此人
        topic.setHidden(user.isBeFollowed());// 是否被关注
        // Only a positive age marks the topic featured, and the age is stored as text in
        // createdAt, so 25 becomes "25".
        int age = DateUtils2.getAge(user.getBirthday());
        if (age > 0) {
            topic.setFeatured(true);
            topic.setCreatedAt("" + age);
        }
        // A null record list leaves following and favorite untouched.
        if (user.getActivityRecord() != null) {
            // Each record is checked. A matching appId sets its flag and no record clears one, so
            // duplicate or later records cannot undo an earlier match.
            for (CheckinUsersModel.UsersEntity.ActivityRecordEntity activity : user.getActivityRecord()) {
                if (activity.getAppId() == 29) {
                    topic.setFollowing(true);
                } else if (activity.getAppId() == 3) {
                    topic.setFavorite(true);
                }
            }
        }
        // A non-empty zodiac sign marks the topic sticky and is stored as its category.
        String zodiac = DateUtils2.getZodiacSign(user.getBirthday());
        if (!TextUtils.isEmpty(zodiac)) {
            topic.setSticky(true);
            topic.setCategory(zodiac);
        }
        // Gender 1 and 2 both set recommended and differ only in anonymous. Any other value leaves
        // both flags untouched.
        if (user.getGender() == 1) {
            topic.setRecommended(true);
            topic.setAnonymous(true);
        } else if (user.getGender() == 2) {
            topic.setRecommended(true);
            topic.setAnonymous(false);
        }
        return topic;
    }

    public List<Topic> mapList(List<CheckinUsersModel.UsersEntity> usersList) {
        List<Topic> list = new ArrayList<>();
        // usersList must not be null. The output has the same size and order as the input.
        for (CheckinUsersModel.UsersEntity user : usersList) {
            list.add(map(user));
        }
        return list;
    }
}

/*
 * Converts shop user records from the data layer into Topic items for the card list. Identity,
 * avatar, counts and lists are copied directly, and flags for age, sign, gender and two activity
 * badges are derived from the record. mapUsers keeps the input order and applies mapUser to each
 * record.
 */
package cn.alveria.module.shop.users;

import android.text.TextUtils;

import cn.alveria.data.entity.shop.ShopUserModel;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShopUserMapper {

    // The card list reuses Topic as its item model; each field carries a piece of the user's data.
    public Topic mapUser(ShopUserModel userModel) {
        Topic topic = new Topic();
        // The title carries the user id; selection and chat read it back through getTitle.
        topic.setTitle(userModel.getUserSid());
        topic.setLocked(userModel.isFollow());
        topic.setBody(userModel.getAvatar());
        topic.setAuthor(userModel.getName());
        topic.setHidden(userModel.isBeFollowed());
        topic.setViewCount(userModel.getFollowCount());
        topic.setReplyCount(userModel.getFriendCount());
        topic.setLikeCount(userModel.getFanCount());

        topic.setThumbnails(userModel.getOftenVisit());
        topic.setImageUrls(userModel.getLikeTogether());

        int age = DateUtils2.getAge(userModel.getBirthday());
        // The age is shown only when it is positive. Otherwise featured stays at its default and
        // the card hides the age block.
        if (age > 0) {
            topic.setFeatured(true);
            topic.setCreatedAt("" + age);
        }
        if (userModel.getActivityRecord() != null) {
            // Records with app id 29 set following, and records with app id 3 set favorite. Other
            // ids are ignored, and repeated ids change nothing.
            for (ShopUserModel.ActivityRecord record : userModel.getActivityRecord()) {
                if (record.getAppId() == 29) {
                    topic.setFollowing(true);
                } else if (record.getAppId() == 3) {
                    topic.setFavorite(true);
                }
            }
        }

        String zodiac = DateUtils2.getZodiacSign(userModel.getBirthday());
        if (!TextUtils.isEmpty(zodiac)) {
            topic.setSticky(true);
            topic.setCategory(zodiac);
        }

        // Gender 1 sets anonymous to true and gender 2 sets it to false, which the card uses to
        // choose the male or female style. Any other value leaves both flags at their defaults.
        if (userModel.getGender() == 1) {
            topic.setRecommended(true);
            topic.setAnonymous(true);
        } else if (userModel.getGender() == 2) {
            topic.setRecommended(true);
            topic.setAnonymous(false);
        }

        return topic;
    }

    public List<Topic> mapUsers(List<ShopUserModel> userModels) {
        List<Topic> topicList = new ArrayList<>();
        // A null input list throws here.
        for (ShopUserModel userModel : userModels) {
            topicList.add(mapUser(userModel));
        }
        return topicList;
    }

}

/*
 * Builds a profile Topic from another user's basic info (map) or from the signed-in user's own
 * info (mapSelf). Both copy identity, age, zodiac, signature, avatar list, level and job type the
 * same way. map also carries the follow and fan flags and three block-related flags, while mapSelf
 * sets only the blocked flag. Fields on the nested user card are null-checked, but the top-level
 * model must be non-null.
 */
package cn.alveria.data.repository.user.mapper;

import android.text.TextUtils;

import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.user.UserInfoBasicModel;
import cn.alveria.model.topic.Attachment;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * UserInfoBasicModel、UserSelfInfoModel 转 Topic
 */

public class UserInfoMapper {
    /**
     * A null user card leaves the counts, gender flags and level at their defaults.
     */
    public Topic map(UserInfoBasicModel model) {
        Topic topic = new Topic();
        // The id becomes the title, which UserRepositoryImpl uses as the cache key.
        topic.setTitle(model.getId());
        topic.setBody(model.getLogo());
        topic.setAuthor(model.getName());
        topic.setPinned(model.isMasterUser());// 是否是达人
        if (model.getUser() != null) {
            topic.setViewCount(model.getUser().getFollowCount());//关注数
            topic.setLikeCount(model.getUser().getFanCount());//粉丝数
            topic.setReplyCount(model.getUser().getFriendCount());//好友数
        }
        topic.setLocked(model.isFollow());// 是否关注了此人
        topic.setHidden(model.isFan());// 是否被对方关注
        // A positive age sets featured and createdAt, so 30 becomes "30". Otherwise both keep
        // their defaults.
        int age = DateUtils2.getAge(model.getBirthday());
        if (age > 0) {
            topic.setFeatured(true);
            topic.setCreatedAt("" + age);
        }
        // A non-empty zodiac sign sets sticky and is stored as the category.
        String zodiac = DateUtils2.getZodiacSign(model.getBirthday());
        if (!TextUtils.isEmpty(zodiac)) {
            topic.setSticky(true);
            topic.setCategory(zodiac);
        }
        topic.setLocation(model.getSignature());
        // Gender 0 leaves recommended false. Gender 1 sets anonymous and any other value clears
        // it. Unlike the list mappers, these flags are always written when the user card is present.
        if (model.getUser() != null) {
            topic.setRecommended(model.getUser().getGender() != 0);
            topic.setAnonymous(model.getUser().getGender() == 1);
        }
        // Three separate block states map to three Topic flags: isBlack to collapsed, isBlacked to
        // reported and isBlocked to edited. RelationRepositoryImpl toggles collapsed in the cache
        // after block and unblock requests.
        topic.setCollapsed(model.isBlack());
        topic.setReported(model.isBlacked());
        topic.setEdited(model.isBlocked());
        // The attachment list is non-null even when the avatar list is missing, and is then empty.
        // Each avatar keeps its order, with its sid as title and its image as url.
        List<Attachment> attachments = new ArrayList<>();
        if (model.getAvatarList() != null) {
            for (UserInfoBasicModel.User.Avatar data : model.getAvatarList()) {
                Attachment attachment = new Attachment();
                attachment.setTitle(data.getAvatarSid());
                attachment.setUrl(data.getImg());
                attachments.add(attachment);
            }
        }

        topic.setAttachments(attachments);
        // Without a user card, sortOrder keeps Topic's default.
        if (model.getUser() != null)
            topic.setSortOrder(model.getUser().getLevel());// 用户等级
        // Status falls back to 11 when the user card or its job type is null, so status is set on
        // every path.
        if (model.getUser() != null && model.getUser().getJobType() != null)
            topic.setStatus(model.getUser().getJobType());//用户职业
        else
            topic.setStatus(11);
        return topic;
    }

    /**
     * Takes the same steps as map but skips the follow, fan, black and blacked flags, which this
     * method does not read.
     */
    public Topic mapSelf(UserSelfInfoModel model) {
        Topic topic = new Topic();
        topic.setTitle(model.getId());
        topic.setBody(model.getLogo());
        topic.setAuthor(model.getName());
        topic.setPinned(model.isMasterUser());// 是否是达人
        // A profile saved at sign-in has no user card yet: its counts, gender flags and level stay
        // at their defaults.
        if (model.getUser() != null) {
            topic.setViewCount(model.getUser().getFollowCount());//关注数
            topic.setLikeCount(model.getUser().getFanCount());//粉丝数
            topic.setReplyCount(model.getUser().getFriendCount());//好友数
        }
        int age = DateUtils2.getAge(model.getBirthday());
        if (age > 0) {
            topic.setFeatured(true);
            topic.setCreatedAt("" + age);
        }
        String zodiac = DateUtils2.getZodiacSign(model.getBirthday());
        if (!TextUtils.isEmpty(zodiac)) {
            topic.setSticky(true);
            topic.setCategory(zodiac);
        }
        topic.setLocation(model.getSignature());
        if (model.getUser() != null) {
            topic.setRecommended(model.getUser().getGender() != 0);
            topic.setAnonymous(model.getUser().getGender() == 1);
        }
        // Only the blocked flag is copied, so collapsed and reported keep their defaults.
        topic.setEdited(model.isBlocked());
        List<Attachment> attachments = new ArrayList<>();
        if (model.getAvatarList() != null) {
            for (UserSelfInfoModel.User.Avatar data : model.getAvatarList()) {
                Attachment attachment = new Attachment();
                attachment.setTitle(data.getAvatarSid());
                attachment.setUrl(data.getImg());
                attachments.add(attachment);
            }
        }

        topic.setAttachments(attachments);
        if (model.getUser() != null)
            topic.setSortOrder(model.getUser().getLevel());// 用户等级
        // Uses the same fallback to 11 as map when the card or job type is null.
        if (model.getUser() != null && model.getUser().getJobType() != null)
            topic.setStatus(model.getUser().getJobType());//用户职业
        else
            topic.setStatus(11);
        return topic;
    }

}

/*
 * Turns a stored self-info entity into an AccountState for display. The entity first goes through
 * UserInfoMapper.mapSelf to get a Topic, and Topic fields are then copied onto AccountState fields
 * with different names: title becomes id, author becomes name, and so on. The remaining fields
 * come straight from the entity. A null entity yields a new AccountState with no setter called.
 */
package cn.alveria.data.repository.account.mapper;

import cn.alveria.domain.account.AccountState;
import cn.alveria.model.topic.Topic;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.repository.user.mapper.UserInfoMapper;

public class UserProfileMapper {
    /**
     * Created once in the constructor and reused by every toUiModel call.
     */
    private UserInfoMapper converter;

    public UserProfileMapper() {
        converter = new UserInfoMapper();
    }

    public AccountState toUiModel(UserSelfInfoModel entity) {
        AccountState model = new AccountState();
        if (entity != null) {
            // The Topic supplies the first thirteen values. Its attachments list is read with
            // size() directly, so mapSelf must return a non-null list here.
            Topic topic = converter.mapSelf(entity);
            model.setId(topic.getTitle());
            model.setName(topic.getAuthor());
            model.setLogo(topic.getBody());
            model.setSignature(topic.getLocation());
            model.setAge(topic.getCreatedAt());
            model.setJob(topic.getStatus());
            model.setFollowsCount(topic.getViewCount());
            model.setFansCount(topic.getLikeCount());
            model.setFriendsCount(topic.getReplyCount());
            // Photos and their count come from the same attachments list, so photosCount matches
            // photos.size() at mapping time.
            model.setPhotosCount(topic.getAttachments().size());
            model.setPhotos(topic.getAttachments());
            model.setLevelValue(topic.getSortOrder());
            model.setConstellation(topic.getCategory());
            // hasRole, showRole and roleEnabled all use the same test, a non-null and non-empty
            // role list. For example, an empty list sets all three to false.
            model.setHasRole(entity.getRole() != null && entity.getRole().size() > 0);
            model.setShowRole(entity.getRole() != null && entity.getRole().size() > 0);
            // When the entity has no user object, master is left at AccountState's default.
            if (entity.getUser() != null)
                model.setMaster(entity.getUser().getMaster());
            model.setTmpUserName(entity.getTmpUserName());
            model.setTmpUserLogo(entity.getTmpUserLogo());
            model.setGender(entity.getGender());
            model.setBirthday(entity.getBirthday());
            model.setPhone(entity.getPhone());
            model.setWeiboName(entity.getWeiboName());
            model.setWeixinName(entity.getWeixinName());
            model.setBindPhone(entity.hasBindPhone());
            model.setBindWeiXin(entity.hasBindWeiXin());
            model.setBindWeibo(entity.hasBindWeibo());
            model.setFollowedMePushOn(entity.isFollowedMePushOn());
            model.setAllowCheckOutFootprints(entity.isAllowCheckOutFootprints());
            model.setFootprintsPrivacy(entity.getFootprintsPrivacy());
            model.setCollectionsCount(entity.getCollectionsCount());
            // Each flag is true only when a permission object exists and its value is nonzero. For
            // example, integral 0 gives false and integral 2 gives true; a missing permission
            // gives false for both flags.
            model.setIntegralEnabled(entity.getPermission() != null && entity.getPermission().getIntegral() != 0);
            model.setLevelEnabled(entity.getPermission() != null && entity.getPermission().getLevel() != 0);
            model.setCredit(entity.getCredit());
            model.setLcoin(entity.getLcoin());
            model.setOrdersCount(entity.getOrdersCount());
            model.setRoleEnabled(entity.getRole() != null && entity.getRole().size() > 0);
            model.setOperationUrl(entity.getOperationUrl());
            model.setAuditor(entity.isAuditor());
            model.setAuditTip(entity.getAuditTip());
        }
        return model;
    }

}

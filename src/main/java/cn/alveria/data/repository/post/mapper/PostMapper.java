/*
 * Converts post, liker, comment and image entities into UI models, deriving boolean flags from
 * numeric codes and picking image and thumbnail URLs through ImageUrls. toPostItem is the main
 * path: toPostItems runs it for each entity, and it calls toLikerItems and toCommentItems, then
 * stores each finished Post in the shared cache. Ownership checks ask the account source for the
 * current user on every post and comment, so provide() must return a user whenever mapping runs.
 */
package cn.alveria.data.repository.post.mapper;

import android.text.TextUtils;

import cn.alveria.data.entity.post.PostCommentModel;
import cn.alveria.data.entity.post.PostImageModel;
import cn.alveria.data.entity.post.PostLikerModel;
import cn.alveria.data.entity.post.PostModel;
import cn.alveria.data.entity.post.PostTopicModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.image.ImageUrls;
import cn.alveria.data.store.DataStore;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.model.post.Comment;
import cn.alveria.domain.model.Post;
import cn.alveria.model.post.PostImageItem;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PostMapper {

    /**
     * Shared store that each mapped Post is written into, keyed by the Post's own id.
     */
    private DataStore<Post> cache;

    /**
     * Queried for the signed-in user's sid to set the mine flags on posts and comments.
     */
    private SourceProvider accountRepository;

    public PostMapper(SourceProvider accountRepository, DataStore<Post> cache) {
        this.accountRepository = accountRepository;
        this.cache = cache;
    }

    /**
     * Fields are copied mostly one to one. Order matters only where a setter reads back from
     * postItem: targetId, the shop-author and mine checks, and the first-image fallback.
     */
    public Post toPostItem(PostModel postModel) {
        Post postItem = new Post();
        postItem.setLikers(toLikerItems(postModel.getLiker()));
        postItem.setComments(toCommentItems(postModel.getComments()));
        List<PostTopicModel> topics = postModel.getTopics();
        // Only the first topic is used. A null or empty topic list leaves topic name and id unset.
        if (topics != null && topics.size()>0){
            postItem.setTopicName("" +topics.get(0).getTopicName());
            postItem.setTopicId("" +topics.get(0).getTopicId());
        }
        postItem.setPostId(postModel.getPostId());
        postItem.setBgcUrl(postModel.getBgcUrl());
        // Reads the post id set just above, so this line must stay after setPostId.
        postItem.setTargetId(postItem.getPostId());
        postItem.setUserSid(postModel.getUserSid());
        postItem.setAvatar(postModel.getAvatar() + "-small");
        postItem.setUserName(postModel.getUserName());
        postItem.setTime(postModel.getTime());
        postItem.setShopSid("" + postModel.getShopSid());
        postItem.setShopName(postModel.getShopName());
        postItem.setContent(postModel.getContent());
        postItem.setLiked(postModel.isLiked());
        postItem.setFollow(postModel.isFollow());
        postItem.setBeFollowed(postModel.isBeFollowed());
        postItem.setBlack(postModel.isBlack());
        postItem.setBeBlacked(postModel.isBeBlacked());
        postItem.setLikerCount(postModel.getLikerCount());
        // A missing background type becomes -1, so the setter never unboxes null.
        postItem.setBgcType(postModel.getBgcType() == null ? -1 : postModel.getBgcType());
        postItem.setCommentCount(postModel.getCommentCount());
        postItem.setMaster(postModel.getMaster() == 1);
        postItem.setPinned(postModel.getPinned() == 1);
        postItem.setGzhStatus(postModel.getGzhStatus());
        // A full-text article needs post type 1 and fullText 1 together. The three type flags
        // below exclude each other, so a type outside 0 to 2 sets none of them.
        postItem.setFullTextArticle(postModel.getPostType() == 1 && postModel.getFullText() == 1);
        postItem.setPostTypeTwo(postModel.getPostType() == 2);
        postItem.setPostTypeOne(postModel.getPostType() == 1);
        postItem.setPostTypeZero(postModel.getPostType() == 0);
        postItem.setBgcTypeOne(postModel.getBgcType() != null && postModel.getBgcType() == 1);
        postItem.setRedirectUrl(postModel.getRedirectUrl());
        postItem.setLinkUrl(postModel.getRedirectUrl());
        // Author sids starting with s mark shop accounts. An empty sid is neither a shop author
        // nor mine.
        postItem.setShopAuthor(!TextUtils.isEmpty(postItem.getUserSid()) && postItem.getUserSid().startsWith("s"));
        postItem.setMine(!TextUtils.isEmpty(postItem.getUserSid())
                && TextUtils.equals(postItem.getUserSid(), accountRepository.provide().getUserSid()));
        // compares the author with a fixed account id
        postItem.setOfficialAccount(TextUtils.equals("507f6bf3421aa93f40000005", postItem.getUserSid()));
        // Without a DouPin block every DouPin field keeps the Post default. A null status sets
        // neither status flag.
        if (postModel.getDouPin() != null) {
            postItem.setHasDouPin(postModel.getDouPin().getDouPinId() != null);
            postItem.setHasDouPinVideo(!TextUtils.isEmpty(postModel.getDouPin().getDouPinVideoUrl()));
            postItem.setDouPinVideoUrl(postModel.getDouPin().getDouPinVideoUrl());
            postItem.setDouPinVideoCoverUrl(postModel.getDouPin().getDouPinVideoCoverUrl());
            postItem.setDouPinImageUrl(postModel.getDouPin().getDouPinImageUrl());
            postItem.setDouPinStatusZero(postModel.getDouPin().getDouPinStatus() != null
                    && postModel.getDouPin().getDouPinStatus() == 0);
            postItem.setDouPinStatusTwo(postModel.getDouPin().getDouPinStatus() != null
                    && postModel.getDouPin().getDouPinStatus() == 2);
        }
        List<PostImageItem> imageItems = new ArrayList<>();
        // Image source priority: a gzhStatus of 1 uses only gzhImgUrl; otherwise sized imgs2
        // entries are used, then the plain imgs strings. If none is present the list stays empty.
        if (postModel.getGzhStatus() == 1) {
            if (!TextUtils.isEmpty(postModel.getGzhImgUrl())) {
                String thumbUrl = ImageUrls.appendThumbSuffix(postModel.getGzhImgUrl());
                imageItems.add(PostImageItem.of(postModel.getGzhImgUrl(), thumbUrl));
            }
        } else if (!CollectionUtils.isEmpty(postModel.getImgs2())) {
            // A lone image gets the larger, ratio-based URL from buildImageUrl, while several
            // images each get a thumbnail. For example, one 800x600 image yields a w/640 or w/480
            // variant, but two such images both get -thumb.
            if (postModel.getImgs2().size() == 1) {
                PostImageModel image = postModel.getImgs2().get(0);
                String thumbUrl = ImageUrls.buildImageUrl(image.getUrl(), image.getWidth(), image.getHeight());
                imageItems.add(PostImageItem.ofSized(image.getUrl() == null ? "" : image.getUrl(),
                        image.getWidth(), image.getHeight(), thumbUrl));
            } else {
                for (PostImageModel image : postModel.getImgs2()) {
                    String thumbUrl = ImageUrls.buildThumbUrl(image.getUrl(), image.getWidth(), image.getHeight());
                    imageItems.add(PostImageItem.ofSized(image.getUrl() == null ? "" : image.getUrl(),
                            image.getWidth(), image.getHeight(), thumbUrl));
                }
            }
        } else if (!CollectionUtils.isEmpty(postModel.getImgs())) {
            // Same single-versus-many split for unsized URLs: -middle for a lone image, -thumb for
            // each of several.
            if (postModel.getImgs().size() == 1) {
                String imageUrl = postModel.getImgs().get(0);
                String thumbUrl = ImageUrls.appendMiddleSuffix(imageUrl);
                imageItems.add(PostImageItem.of(imageUrl == null ? "" : imageUrl, thumbUrl));
            } else {
                for (String imageUrl : postModel.getImgs()) {
                    String thumbUrl = ImageUrls.appendThumbSuffix(imageUrl);
                    imageItems.add(PostImageItem.of(imageUrl == null ? "" : imageUrl, thumbUrl));
                }
            }
        }

        postItem.setImages(imageItems);
        // Runs after setImages because the fallback reads the list back. With no firstImg and no
        // images the first image URL is empty.
        if (!TextUtils.isEmpty(postModel.getFirstImg())) {
            postItem.setFirstImageUrl(postModel.getFirstImg());
        } else {
            String firstImgUrl = postItem.getImages().isEmpty() ? "" : postItem.getImages().get(0).getUrl();

            postItem.setFirstImageUrl(firstImgUrl);
        }

        // Caching comes last so the stored object is fully populated.
        cache.put(postItem.getId(), postItem);

        return postItem;
    }

    /**
     * A null list maps to an empty list, never null.
     */
    public List<Post> toPostItems(List<PostModel> postModels) {
        List<Post> postItems = new ArrayList<>();
        if (postModels != null) {
            for (PostModel postModel : postModels) {
                postItems.add(toPostItem(postModel));
            }
        }
        return postItems;
    }

    /**
     * 动弹LikerModel转换成Topic
     */
    public Topic toLikerItem(PostLikerModel likerModel) {
        // Only the sid, the avatar and two flags are copied. Master code 1 and user type 2 become
        // booleans.
        Topic topic = new Topic();
        topic.setUserSid(likerModel.getUserSid());
        topic.setAvatar(likerModel.getAvatar());
        topic.setMaster(likerModel.getMaster() == 1);
        topic.setUserTypeTwo(likerModel.getUserType() == 2);
        return topic;
    }

    public List<Topic> toLikerItems(List<PostLikerModel> likerModelList) {
        List<Topic> likerItems = new ArrayList<>();
        if (likerModelList != null) {
            for (PostLikerModel likerModel : likerModelList) {
                likerItems.add(toLikerItem(likerModel));
            }
        }
        return likerItems;
    }

    public Comment toCommentItem(PostCommentModel commentModel) {
        Comment commentItem = new Comment();
        commentItem.setCommentId(commentModel.getCommentId());
        commentItem.setContent(commentModel.getContent());
        commentItem.setUserSid(commentModel.getUserSid());
        commentItem.setUserName(commentModel.getUserName());
        commentItem.setAvatar(commentModel.getAvatar());
        commentItem.setReplyName(commentModel.getReplyName());
        commentItem.setTime(commentModel.getTime());
        commentItem.setBlack(commentModel.isBlack());
        commentItem.setBeBlacked(commentModel.isBeBlacked());
        commentItem.setReplySid(commentModel.getReplySid());
        // Master and user type are passed through without conversion, unlike the boolean flags set
        // for posts and likers.
        commentItem.setMaster(commentModel.getMaster());
        commentItem.setUserType(commentModel.getUserType());

        // There is no empty-sid guard here, unlike toPostItem, and TextUtils.equals treats two
        // nulls as equal.
        commentItem.setMine(TextUtils.equals(commentModel.getUserSid(),
                accountRepository.provide().getUserSid()));
        return commentItem;
    }

    public List<Comment> toCommentItems(List<PostCommentModel> commentModels) {
        List<Comment> commentItems = new ArrayList<>();
        if (commentModels != null) {
            for (PostCommentModel commentModel : commentModels) {
                commentItems.add(toCommentItem(commentModel));
            }
        }
        return commentItems;
    }

    public PreviewImage toImageInfo(PostImageItem postImageItem) {
        // A null image URL becomes an empty string; width and height pass through unchanged.
        return PreviewImage.ofSized(postImageItem.getUrl() == null ? "" : postImageItem.getUrl(),
                postImageItem.getWidth(), postImageItem.getHeight());
    }

    /**
     * Returns a concrete ArrayList; a null input gives an empty one.
     */
    public ArrayList<PreviewImage> toImageInfos(List<PostImageItem> postImageItems) {
        ArrayList<PreviewImage> imageInfos = new ArrayList<>();
        if (postImageItems != null) {
            for (PostImageItem postImageItem : postImageItems) {
                imageInfos.add(toImageInfo(postImageItem));
            }
        }
        return imageInfos;
    }
}

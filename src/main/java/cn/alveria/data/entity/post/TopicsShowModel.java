/*
 * Holds one topic's details plus the posts listed under it, as Gson reads them from the topic and
 * posts keys. TopicEntity stores the topic's id, title, image, description, its titleIsShow and
 * descIsShow values, and two counters.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicsShowModel {

    @SerializedName(value = "topic")
    private TopicEntity topic;
    /**
     * Not pre-filled, so posts is null when the key is absent, unlike the lists in the site
     * models.
     */
    @SerializedName(value = "posts")
    private List<PostModel> posts;

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

    /**
     * Holds one topic record; sid is an int here, unlike the text sids of the post models, and
     * reads as 0 when absent.
     */
    public static class TopicEntity {
        /**
         * sid : 364
         * title : #好饿#好饿
         * desc : 发言加经验
         * titleIsShow : 1
         * descIsShow : 0
         * postCount : 11006
         * readCount : 20343
         * operator : false
         */

        @SerializedName(value = "sid")
        private int sid;
        @SerializedName(value = "title")
        private String title;
        /**
         * img does not appear in the sample above; it is null when the response leaves it out.
         */
        @SerializedName(value = "img")
        private String img;
        @SerializedName(value = "desc")
        private String desc;
        /**
         * titleIsShow and descIsShow are ints, 1 and 0 in the sample; this class does not
         * interpret them, and a missing key gives 0.
         */
        @SerializedName(value = "titleIsShow")
        private int titleIsShow;
        @SerializedName(value = "descIsShow")
        private int descIsShow;
        /**
         * postCount and readCount are taken as sent; nothing here updates them.
         */
        @SerializedName(value = "postCount")
        private int postCount;
        @SerializedName(value = "readCount")
        private int readCount;
        /**
         * A missing operator key reads as false.
         */
        @SerializedName(value = "operator")
        private boolean operator;

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitleIsShow(int titleIsShow) {
            this.titleIsShow = titleIsShow;
        }

        public void setDescIsShow(int descIsShow) {
            this.descIsShow = descIsShow;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setOperator(boolean operator) {
            this.operator = operator;
        }

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public int getTitleIsShow() {
            return titleIsShow;
        }

        public int getDescIsShow() {
            return descIsShow;
        }

        public int getPostCount() {
            return postCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public boolean isOperator() {
            return operator;
        }
    }


}

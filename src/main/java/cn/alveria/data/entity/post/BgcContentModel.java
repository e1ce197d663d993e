/*
 * Maps a JSON object with a post key and a bgc_contents array, through Gson, into a PostModel plus
 * a list of BgcContentsEntity items. Each item carries a description, two ids, an image and an
 * image size. The size arrives as text and becomes an int only when read. A bad or missing size
 * therefore comes back as 0 instead of failing while the JSON is parsed.
 */
package cn.alveria.data.entity.post;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 探店post item model
 */
public class BgcContentModel {

    /**
     * post : {"comments":[],"commentCount":0,"favourCount":0,"favourite":false,"forwardCount":0}
     * bgc_contents : [{"desc":"测试描述1","postSid":"48b08823-bf42-40d5-968d-3eabd093b310","sid":6471472,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640},{"desc":"测试描述2","postSid":"48b08823-bf42-40d5-968d-3eabd093b310","sid":6471473,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640},{"desc":"测试描述3","postSid":"48b08823-bf42-40d5-968d-3eabd093b310","sid":6471474,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640},{"desc":"测试描述4","postSid":"48b08823-bf42-40d5-968d-3eabd093b310","sid":6471475,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640},{"desc":"测试描述5","postSid":"the postsid","sid":6471476,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640},{"desc":"测试描述6","postSid":"the postsid","sid":6471477,"image":"b65db001-0d30-44fe-ab56-e61615523f89","imgWidth":960,"imgHeight":640}]
     */

    private PostModel post;
    /**
     * The JSON key bgc_contents differs from the field name, so this annotation is what links
     * them; if the response has no such key, the list stays null.
     */
    @SerializedName(value = "bgc_contents")
    private List<BgcContentsEntity> bgcContents;

    public void setPost(PostModel post) {
        this.post = post;
    }

    public PostModel getPost() {
        return post;
    }

    public List<BgcContentsEntity> getBgcContents() {
        return bgcContents;
    }

    public void setBgcContents(List<BgcContentsEntity> bgcContents) {
        this.bgcContents = bgcContents;
    }

    public static class BgcContentsEntity {
        /**
         * desc : 测试描述1
         * postSid : 48b08823-bf42-40d5-968d-3eabd093b310
         * sid : 6471472
         * image : b65db001-0d30-44fe-ab56-e61615523f89
         * imgWidth : 960
         * imgHeight : 640
         */

        @SerializedName(value = "desc")
        private String desc;
        @SerializedName(value = "postSid")
        private String postSid;
        @SerializedName(value = "sid")
        private int sid;
        @SerializedName(value = "image")
        private String image;
        /**
         * Kept as a String although the sample carries a JSON number: Gson's String adapter reads
         * 960 as "960", and the int getters below parse that text.
         */
        @SerializedName(value = "imgWidth")
        private String imgWidth;
        @SerializedName(value = "imgHeight")
        private String imgHeight;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getPostSid() {
            return postSid;
        }

        public void setPostSid(String postSid) {
            this.postSid = postSid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns the width as an int only when the text is non-empty and every character is a
         * digit, so "960" gives 960 while null, "", "-5" or "960.0" give 0; a digit string beyond
         * the int range still reaches Integer.valueOf, which then throws NumberFormatException.
         */
        public int getImgWidth() {
            if (!TextUtils.isEmpty(imgWidth) && TextUtils.isDigitsOnly(imgWidth)) {
                return Integer.valueOf(imgWidth);
            } else {
                return 0;
            }
        }

        /**
         * Follows the same rule as getImgWidth: "640" gives 640, and null, empty text or any
         * non-digit character gives 0.
         */
        public int getImgHeight() {
            if (!TextUtils.isEmpty(imgHeight) && TextUtils.isDigitsOnly(imgHeight)) {
                return Integer.valueOf(imgHeight);
            } else {
                return 0;
            }
        }
    }
}

/*
 * Turns the attributes of a chat message element, read through an XmlPullParser, into typed
 * message objects, with one class for each message type code, and writes a few of them back out as
 * XML. Extension.parse looks up the type code in ExtensionDecoder, which creates a fresh object
 * and calls its parse method while the parser sits on the element's start tag. Most types inherit
 * sender and receiver fields from BaseExtension and call super.parse before reading their own
 * attributes. Numeric attributes are converted only when they are non-empty digit strings;
 * otherwise the field keeps its default. Only Text and Emoji build XML in toXml, every other type
 * returns null, and GroupChatImage alone moves the parser forward, reading nested image elements
 * after its attributes.
 */
package cn.alveria.data.remote.xmpp.extension;

import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.coupon.CouponStatus;

import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用于解析各种类型的消息体
 *
 */
public class Extension {
    /**
     * Maps a type code such as "4" to a GroupChatImage filled from the parser's current element. A
     * null code, or one with no decoder such as "9" or "20", yields null and leaves the parser
     * untouched. The object returned is new on each call.
     */
    public static ChatExtension parse(String type, XmlPullParser parser) {
        // fromType compares the code against each decoder's code with TextUtils.equals, which
        // tolerates a null code.
        ExtensionDecoder decoder = ExtensionDecoder.fromType(type);
        if (decoder == null) {
            return null;
        }
        // decode creates the object and runs its parse, so any exception thrown while converting
        // an attribute reaches the caller of this method unchanged.
        return decoder.decode(parser);
    }

    // Escapes a value for use inside a quoted XML attribute; null stays null.
    static String escapeXml(String value) {
        // htmlEncode also turns & into &amp;, so a value that is already escaped, such as &lt;, is
        // escaped again to &amp;lt;.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * The single type that ExtensionDecoder.create returns; every message class both reads
     * attributes in and writes XML out through it, even where toXml returns null.
     */
    public interface ChatExtension extends XmlParsable, XmlSerializable {
    }

    /**
     * Implementations fill the object from the parser's current element and expect to be called
     * while the parser is on that element's start tag, because they read its attributes.
     */
    public interface XmlParsable {
        void parse(XmlPullParser parser);
    }

    /**
     * Returns the element as a string, or null for the types here that build no XML.
     */
    public interface XmlSerializable {
        String toXml();
    }

    /**
     * Holds the sender and receiver fields that most message types share. Subclasses call
     * super.parse before reading their own attributes, so any subclass setter that writes one of
     * these fields afterwards wins, as ChatImage does with its fromSid, toSid and avatar
     * attributes.
     */
    public abstract static class BaseExtension implements ChatExtension {
        private String fromId;
        private String toId;
        private String fromAvatar;
        private String fromName;
        /**
         * Only ever holds a value parsed from a digit string, or 0; setMaster never stores a
         * negative number.
         */
        private int master;

        @Override
        public void parse(XmlPullParser parser) {
            // Every lookup uses the empty namespace, so only unprefixed attributes match. A
            // missing attribute yields null, which the string fields store as is.
            setFromId(parser.getAttributeValue("", "from_id"));
            setToId(parser.getAttributeValue("", "to_id"));
            setFromAvatar(parser.getAttributeValue("", "from_avatar"));
            setFromName(parser.getAttributeValue("", "from_name"));
            // master arrives as text and is converted by setMaster, so a missing or non-numeric
            // value becomes 0 rather than throwing.
            setMaster(parser.getAttributeValue("", "master"));
        }

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getFromAvatar() {
            return fromAvatar;
        }

        public void setFromAvatar(String fromAvatar) {
            this.fromAvatar = fromAvatar;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public int getMaster() {
            return master;
        }

        /**
         * Takes the raw attribute string: "7" becomes 7, while null, "", "-1" and "7a" all become
         * 0. The isEmpty check keeps null away from isDigitsOnly and also blocks the empty string,
         * which isDigitsOnly would accept. A digit string beyond int range, such as "3000000000",
         * still makes Integer.valueOf throw NumberFormatException out of parse.
         */
        public void setMaster(String canSetMaster) {
            if (!TextUtils.isEmpty(canSetMaster) && TextUtils.isDigitsOnly(canSetMaster))
                this.master = Integer.valueOf(canSetMaster);
            else
                master = 0;

        }

    }

    /**
     * Plain text body: the content attribute plus the shared sender fields. It is one of the two
     * types whose toXml produces an element.
     */
    public static class Text extends BaseExtension {
        private String content;

        @Override
        public void parse(XmlPullParser parser) {
            // super.parse has already filled from_id, to_id, from_avatar, from_name and master;
            // content is read after it, so the order does not affect the shared fields.
            super.parse(parser);
            setContent(parser.getAttributeValue("", "content"));
            setMaster(parser.getAttributeValue("", "master"));
        }

        @Override
        public String toXml() {
            // Every value is placed in single quotes. htmlEncode escapes ', ", <, > and &, so
            // content such as "it's" becomes "it&#39;s" and cannot break out of the attribute. A
            // null field is concatenated as the literal text "null", because escapeXml passes null
            // through.
            return "<data content='" + escapeXml(getContent()) + "' from_id='" + escapeXml(getFromId()) + "' to_id='" + escapeXml(getToId()) + "' master='" + getMaster() + "'/>";
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /**
     * Emoji body: content plus a remote-url attribute, serialized like Text with the extra
     * attribute placed before master.
     */
    public static class Emoji extends BaseExtension {
        private String content;
        private String remoteUrl;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            setContent(parser.getAttributeValue("", "content"));
            // The hyphenated name remote-url is matched exactly; when it is absent remoteUrl stays
            // null, and getRemoteUrl hides that.
            setRemoteUrl(parser.getAttributeValue("", "remote-url"));
        }

        @Override
        public String toXml() {
            // remote-url goes through getRemoteUrl, which turns null into "", so a missing URL is
            // written as remote-url='' while a missing content is written as content='null'. For
            // content a<b, from_id u1, to_id u2, remote URL x and no master attribute, the output
            // is <data content='a&lt;b' from_id='u1' to_id='u2' remote-url='x' master='0'/>.
            return "<data content='" + escapeXml(getContent()) + "' from_id='" + escapeXml(getFromId()) + "' to_id='"
                    + escapeXml(getToId()) + "' remote-url='" + escapeXml(getRemoteUrl())
                    + "' master='" + getMaster() + "'/>";
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemoteUrl() {
            // Never returns null: an unset URL comes back as "", so toXml and other callers can
            // use it without a null check.
            return remoteUrl == null ? "" : remoteUrl;
        }

        public void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }
    }

    /**
     * Single image body with its pixel size and URL. Its sender, receiver and avatar come from
     * attributes whose names differ from the shared ones.
     */
    public static class ChatImage extends BaseExtension {
        /**
         * width and height are 0 when the attribute was missing or not a digit string.
         */
        private int width;
        private int height;
        private String url;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            String widthStr = parser.getAttributeValue("", "width");
            String heightStr = parser.getAttributeValue("", "height");
            // Each dimension is set only for a non-empty digit string, so "120" gives 120 while
            // "120px" or a missing value leaves 0 on a fresh object.
            if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr))
                setWidth(Integer.valueOf(widthStr));
            if (!TextUtils.isEmpty(heightStr) && TextUtils.isDigitsOnly(heightStr))
                setHeight(Integer.valueOf(heightStr));
            // These run after super.parse and overwrite its results without any check: if fromSid
            // is absent, fromId becomes null even when from_id was present, and the same holds for
            // toId and fromAvatar.
            setFromId(parser.getAttributeValue("", "fromSid"));
            setToId(parser.getAttributeValue("", "toSid"));
            setUrl(parser.getAttributeValue("", "url"));
            setFromAvatar(parser.getAttributeValue("", "avatar"));
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toXml() {
            // Returns null, so this type produces no outgoing XML.
            return null;
        }
    }

    /**
     * Group image post. Its attributes describe the post and its topic, and nested img elements
     * supply a list of images. Unlike the other types, its parse moves the parser forward through
     * the element's children.
     */
    public static class GroupChatImage extends BaseExtension {
        private int width;
        private int height;
        private String url;
        private String topicId;
        private String topicTitle;
        private boolean subShop;
        private int imageCount;
        private String content;
        private String postId;
        private boolean enabled;
        /**
         * null until parse runs; after parse it holds the list built by parseImages, which is
         * empty rather than null when no img element is found.
         */
        private List<XMPPChatMessage.GroupImage> images;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            String widthStr = parser.getAttributeValue("", "width");
            String heightStr = parser.getAttributeValue("", "height");
            String subShopStr = parser.getAttributeValue("", "sub_shop");
            String imageCountStr = parser.getAttributeValue("", "image_count");
            // width and height follow the digits-only rule, so "640" gives 640 and "" leaves 0.
            if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr))
                setWidth(Integer.valueOf(widthStr));

            if (!TextUtils.isEmpty(heightStr) && TextUtils.isDigitsOnly(heightStr))
                setHeight(Integer.valueOf(heightStr));
            setUrl(parser.getAttributeValue("", "url"));
            setTopicId(parser.getAttributeValue("", "topic_id"));
            setTopicTitle(parser.getAttributeValue("", "topic_title"));
            // "1" gives true and any other non-empty value, such as "0" or "true", gives false. A
            // missing or empty attribute leaves subShop untouched, which is false on a fresh
            // object.
            if (!TextUtils.isEmpty(subShopStr))
                setSubShop(TextUtils.equals("1", subShopStr));
            // Only emptiness is tested here, unlike the width and height checks, so a value such
            // as "3a" makes Integer.valueOf throw NumberFormatException. parse then stops before
            // content, post_id and the images are read.
            if (!TextUtils.isEmpty(imageCountStr))
                setImageCount(Integer.valueOf(imageCountStr));
            setContent(parser.getAttributeValue("", "content"));
            setPostId(parser.getAttributeValue("", "post_id"));
            // Must stay last: parseImages calls next(), after which getAttributeValue refers to
            // whatever element the parser has moved to, so every attribute of the data element has
            // to be read before this call.
            List<XMPPChatMessage.GroupImage> finalImages = parseImages(parser);
            setImages(finalImages);
        }

        /**
         * Walks forward from the current element and collects one GroupImage per <img>...</img>
         * pair. Nested <url>, <width> and <height> values are read with nextText(). Scanning stops
         * at </images>, at the current element's own end tag, or at the end of the document. If no
         * <img> appears, the result is an empty list, not null.
         */
        private List<XMPPChatMessage.GroupImage> parseImages(XmlPullParser parser) {
            List<XMPPChatMessage.GroupImage> images = new LinkedList<>();
            try {
                int eventType;
                boolean done = false;
                XMPPChatMessage.GroupImage tmpImage = null;
                // startDepth is the depth of the data element itself, so an END_TAG reported at
                // this depth is that element's own closing tag.
                int startDepth = parser.getDepth();
                // The first next() leaves the data element's start tag. For a self-closing <data/>
                // the parser reports its END_TAG at startDepth right away, and the loop breaks
                // with an empty list.
                eventType = parser.next();
                while (!done) {
                    // Trace for
                    // <data><images><img><url>u</url><width>40</width></img></images></data>:
                    // images is skipped, img creates a GroupImage, url and width fill it, </img>
                    // adds it, and </images> ends the loop with one image of URL u and width 40.
                    if (eventType == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("img")) {
                            tmpImage = new XMPPChatMessage.GroupImage();
                        } else if (parser.getName().equals("url")) {
                            // nextText reads the element's text and leaves the parser on its
                            // END_TAG, so the bottom next() moves past </url> and the loop never
                            // sees that end tag. A url, width or height tag outside any img finds
                            // tmpImage null; the resulting NullPointerException is caught below
                            // and the images collected so far are returned.
                            tmpImage.setUrl(parser.nextText());
                        } else if (parser.getName().equals("width")) {
                            String width = parser.nextText();
                            // Text with spaces, such as " 40 ", fails isDigitsOnly and leaves the
                            // image's width unset.
                            if (!TextUtils.isEmpty(width) && TextUtils.isDigitsOnly(width))
                                tmpImage.setWidth(Integer.valueOf(width));
                        } else if (parser.getName().equals("height")) {
                            String height = parser.nextText();
                            if (!TextUtils.isEmpty(height) && TextUtils.isDigitsOnly(height))
                                tmpImage.setHeight(Integer.valueOf(height));
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Adding on the closing tag means an image is kept only after all its
                        // children have been read. Clearing tmpImage makes a later url outside an
                        // img fail rather than alter the image already added.
                        if (parser.getName().equals("img")) {
                            images.add(tmpImage);
                            tmpImage = null;
                        } else if (parser.getName().equals("images")) {
                            // Setting done ends the loop only at the next check, so the next() at
                            // the bottom still runs once and the parser finishes one event past
                            // </images>, on the data element's end tag when images is its last
                            // child.
                            done = true;
                        } else if (parser.getDepth() == startDepth) {
                            break;
                        }

                    } else if (eventType == XmlPullParser.END_DOCUMENT) {
                        // End of input also ends the scan, so a truncated stream returns whatever
                        // images were gathered.
                        done = true;
                    }
                    eventType = parser.next();

                }
            } catch (Exception e) {
                // Any XmlPullParserException, IOException or runtime failure is only printed; the
                // list built so far is still returned and stored by parse.
                e.printStackTrace();
            }
            return images;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public void setSubShop(boolean subShop) {
            this.subShop = subShop;
        }

        public int getImageCount() {
            return imageCount;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPostId() {
            return postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<XMPPChatMessage.GroupImage> getImages() {
            return images;
        }

        public void setImages(List<XMPPChatMessage.GroupImage> images) {
            this.images = images;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Comment body with a picture size, the post and user it points to, background fields, a
     * redirect URL, and three integer fields, shop, large and fullText, that default to 0.
     */
    public static class Comment extends BaseExtension {
        private int width;
        private int height;
        private String url;
        private String postSid;
        private String userSid;
        private String postType;
        private String bgcType;
        private String bgcUrl;
        private String avatar;
        private String name;
        private int fullText;
        private int large;
        private int shop;
        private String redirectUrl;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            String widthStr = parser.getAttributeValue("", "width");
            String heightStr = parser.getAttributeValue("", "height");
            // fullText is read with the others but converted last; like width and height it is set
            // only for a non-empty digit string.
            String fullText = parser.getAttributeValue("", "fullText");
            if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr))
                setWidth(Integer.valueOf(widthStr));
            if (!TextUtils.isEmpty(heightStr) && TextUtils.isDigitsOnly(heightStr))
                setHeight(Integer.valueOf(heightStr));
            // These attributes use camelCase names such as userSid and postSid, unlike the
            // snake_case from_id read by super.parse; both sets are stored side by side.
            setUrl(parser.getAttributeValue("", "url"));
            setUserSid(parser.getAttributeValue("", "userSid"));
            setPostSid(parser.getAttributeValue("", "postSid"));
            setPostType(parser.getAttributeValue("", "postType"));
            setBgcType(parser.getAttributeValue("", "bgcType"));
            setBgcUrl(parser.getAttributeValue("", "bgcUrl"));
            setAvatar(parser.getAttributeValue("", "avatar"));
            setName(parser.getAttributeValue("", "name"));
            // isShop and large go through string setters that store 0 for anything not made only
            // of digits, so "1" gives 1 and "yes" gives 0.
            setShop(parser.getAttributeValue("", "isShop"));
            setLarge(parser.getAttributeValue("", "large"));
            setRedirectUrl(parser.getAttributeValue("", "redirectUrl"));
            if (!TextUtils.isEmpty(fullText) && TextUtils.isDigitsOnly(fullText))
                setFullText(Integer.valueOf(fullText));
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPostSid() {
            return postSid;
        }

        public void setPostSid(String postSid) {
            this.postSid = postSid;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public String getBgcType() {
            return bgcType;
        }

        public void setBgcType(String bgcType) {
            this.bgcType = bgcType;
        }

        public String getBgcUrl() {
            return bgcUrl;
        }

        public void setBgcUrl(String bgcUrl) {
            this.bgcUrl = bgcUrl;
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFullText() {
            return fullText;
        }

        public void setFullText(int fullText) {
            this.fullText = fullText;
        }

        public int getLarge() {
            return large;
        }

        /**
         * Same rule as setMaster: a digit string becomes an int, and anything else, null included,
         * becomes 0.
         */
        public void setLarge(String large) {
            if (!TextUtils.isEmpty(large) && TextUtils.isDigitsOnly(large))
                this.large = Integer.valueOf(large);
            else
                this.large = 0;
        }

        public int getShop() {
            return shop;
        }

        /**
         * shop follows the same digits-or-zero rule, so "2" gives 2 and "" gives 0.
         */
        public void setShop(String canSetMaster) {
            if (!TextUtils.isEmpty(canSetMaster) && TextUtils.isDigitsOnly(canSetMaster))
                this.shop = Integer.valueOf(canSetMaster);
            else
                shop = 0;

        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Shared web link with title, text, image, an id and a shareType string, plus the shared
     * sender fields; every value is stored as text.
     */
    public static class ChatWeb extends BaseExtension {
        private String url;
        private String title;
        private String text;
        private String img;
        private String mid;
        private String shareType;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            setUrl(parser.getAttributeValue("", "url"));
            setTitle(parser.getAttributeValue("", "title"));
            setText(parser.getAttributeValue("", "text"));
            setImg(parser.getAttributeValue("", "img"));
            setMid(parser.getAttributeValue("", "mid"));
            setShareType(parser.getAttributeValue("", "shareType"));
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Group web link. Besides url, title, content and img it carries a coupon number kept as text
     * and a coupon type converted to int.
     */
    public static class GroupChatWeb extends BaseExtension {
        private String url;
        private String title;
        private String content;
        private String img;
        private String couponNum;
        private int couponType;
        private String shareType;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            setUrl(parser.getAttributeValue("", "url"));
            setTitle(parser.getAttributeValue("", "title"));
            setContent(parser.getAttributeValue("", "content"));
            setImg(parser.getAttributeValue("", "img"));
            setCouponNum(parser.getAttributeValue("", "couponNum"));
            // couponType stays 0 unless the attribute is a non-empty digit string, so "2" gives 2
            // and a missing attribute gives 0. couponNum is stored without conversion, so a value
            // like "A-01" is kept exactly.
            String couponTypeStr = parser.getAttributeValue("", "couponType");
            if (!TextUtils.isEmpty(couponTypeStr) && TextUtils.isDigitsOnly(couponTypeStr))
                setCouponType(Integer.valueOf(couponTypeStr));
            setShareType(parser.getAttributeValue("", "shareType"));
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Implements ChatExtension directly rather than BaseExtension, so it reads only avatar,
     * shopSid and userSid and has no sender, receiver or master fields.
     */
    public static class FriendFeed implements ChatExtension {
        private String avatar, shopSid, userSid;


        @Override
        public void parse(XmlPullParser parser) {
            setAvatar(parser.getAttributeValue("", "avatar"));
            setShopSid(parser.getAttributeValue("", "shopSid"));
            setUserSid(parser.getAttributeValue("", "userSid"));
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Reads only the url attribute; like FriendFeed it has none of the BaseExtension fields.
     */
    public static class GroupCouponNotify implements ChatExtension {

        private String url;

        @Override
        public void parse(XmlPullParser parser) {
            setUrl(parser.getAttributeValue("", "url"));
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Voice body. second is converted only when the attribute is a non-empty all-digit string.
     */
    public static class ChatVoice extends BaseExtension {
        private String name;
        private String gender;
        private String url;
        private int second;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            // A value of "15" gives 15, while "15.5" or "-3" fails isDigitsOnly and leaves second
            // at 0 on a fresh object.
            String secondStr = parser.getAttributeValue("", "second");
            setName(parser.getAttributeValue("", "name"));
            setGender(parser.getAttributeValue("", "gender"));
            setUrl(parser.getAttributeValue("", "url"));
            if (!TextUtils.isEmpty(secondStr) && TextUtils.isDigitsOnly(secondStr))
                setSecond(Integer.valueOf(secondStr));
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Group arrival notice built only from its own five attributes, all kept as strings; none of
     * the BaseExtension fields exist here.
     */
    public static class GroupUserComing implements ChatExtension {
        private String shopSid;
        private String desc;
        private String gender;
        private String shopName;
        private String userName;

        @Override
        public void parse(XmlPullParser parser) {
            setShopSid(parser.getAttributeValue("", "shopSid"));
            setDesc(parser.getAttributeValue("", "desc"));
            setGender(parser.getAttributeValue("", "gender"));
            setShopName(parser.getAttributeValue("", "shopName"));
            setUserName(parser.getAttributeValue("", "userName"));
        }

        public String getShopSid() {
            return shopSid;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Visit notice with visitor details. It calls super.parse first, so the shared sender fields
     * are filled as well.
     */
    public static class NormalVisit extends BaseExtension {
        private String job;
        private String avatar;
        private String name;
        private String gender;
        private String userSid;
        private String signature;

        @Override
        public void parse(XmlPullParser parser) {
            super.parse(parser);
            setUserSid(parser.getAttributeValue("", "userSid"));
            setAvatar(parser.getAttributeValue("", "avatar"));
            setName(parser.getAttributeValue("", "name"));
            setGender(parser.getAttributeValue("", "gender"));
            setJob(parser.getAttributeValue("", "job"));
            setSignature(parser.getAttributeValue("", "signature"));
        }


        public String getJob() {
            return userSid;
        }

        public void setJob(String job) {
            this.userSid = job;
        }

        public String getUserSid() {
            return job;
        }

        public void setUserSid(String userSid) {
            this.job = userSid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Level-up notice; newLevel is kept as the raw string, so "10" and "Lv10" are both stored
     * without conversion.
     */
    public static class UserLevelUp implements ChatExtension {

        private String userSid;
        private String newLevel;

        @Override
        public void parse(XmlPullParser parser) {
            setUserSid(parser.getAttributeValue("", "userSid"));
            setNewLevel(parser.getAttributeValue("", "newLevel"));
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public String getNewLevel() {
            return newLevel;
        }

        public void setNewLevel(String newLevel) {
            this.newLevel = newLevel;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Service notice. Its parse does not call super.parse, so although it extends BaseExtension,
     * fromId, toId, fromAvatar and fromName stay null and master stays 0.
     */
    public static class ServiceNotice extends BaseExtension {
        private String appName;
        private String appLogo;
        private String url;
        private String remark;

        @Override
        public void parse(XmlPullParser parser) {
            // Each value is stored as read, so a missing attribute leaves the matching field null.
            setAppName(parser.getAttributeValue("", "appName"));
            setAppLogo(parser.getAttributeValue("", "appLogo"));
            setUrl(parser.getAttributeValue("", "url"));
            setRemark(parser.getAttributeValue("", "remark"));
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppLogo() {
            return appLogo;
        }

        public void setAppLogo(String appLogo) {
            this.appLogo = appLogo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Activity notice with product and award text. Like ServiceNotice, its parse skips
     * super.parse, so the inherited sender fields keep their defaults.
     */
    public static class ActivityNotice extends BaseExtension {
        private String name;
        private String avatar;
        private String shopId;
        private String productName;
        private String bigAward;
        private String smallAward;
        private String url;
        private String remark;

        @Override
        public void parse(XmlPullParser parser) {
            // Eight attributes are read, all as strings; bigAward and smallAward are not converted
            // to numbers.
            setName(parser.getAttributeValue("", "name"));
            setShopId(parser.getAttributeValue("", "shopId"));
            setAvatar(parser.getAttributeValue("", "avatar"));
            setProductName(parser.getAttributeValue("", "productName"));
            setBigAward(parser.getAttributeValue("", "bigAward"));
            setSmallAward(parser.getAttributeValue("", "smallAward"));
            setUrl(parser.getAttributeValue("", "url"));
            setRemark(parser.getAttributeValue("", "remark"));
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getBigAward() {
            return bigAward;
        }

        public void setBigAward(String bigAward) {
            this.bigAward = bigAward;
        }

        public String getSmallAward() {
            return smallAward;
        }

        public void setSmallAward(String smallAward) {
            this.smallAward = smallAward;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Coupon notice with name, avatar, url and remark. Its parse also skips super.parse, leaving
     * the inherited fields null and master at 0.
     */
    public static class CouponNotice extends BaseExtension {
        private String name;
        private String avatar;
        private String url;
        private String remark;

        @Override
        public void parse(XmlPullParser parser) {
            setName(parser.getAttributeValue("", "name"));
            setAvatar(parser.getAttributeValue("", "avatar"));
            setUrl(parser.getAttributeValue("", "url"));
            setRemark(parser.getAttributeValue("", "remark"));
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * App state notice held entirely as strings; appType stays text here, while GroupAd and
     * GroupUserAward convert their appType to int.
     */
    public static class ShopAppState implements ChatExtension {

        private String appType;
        private String appName;
        private String shopSid;
        private String itemId;
        private String url;
        private String icon;
        private String state;

        @Override
        public void parse(XmlPullParser parser) {
            // A missing attribute leaves its field null, state included, since no default is
            // applied.
            setAppType(parser.getAttributeValue("", "appType"));
            setAppName(parser.getAttributeValue("", "appName"));
            setShopSid(parser.getAttributeValue("", "shopSid"));
            setItemId(parser.getAttributeValue("", "itemId"));
            setUrl(parser.getAttributeValue("", "url"));
            setIcon(parser.getAttributeValue("", "icon"));
            setState(parser.getAttributeValue("", "state"));
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getShopSid() {
            return shopSid;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Group advertisement. price is kept as the raw string, so "9.90" stays exactly as sent, and
     * appType becomes an int only for a digit string.
     */
    public static class GroupAd implements ChatExtension {
        private int appType;
        private String url;
        private String icon;
        private String goodName;
        private String boss;
        private String img;
        private String price;
        private String objectSid;
        private String shopSid;
        private String appName;
        private String activitySid;
        private String state;

        @Override
        public void parse(XmlPullParser parser) {
            String appType = parser.getAttributeValue("", "appType");
            // appType is 0 when missing or non-numeric, as with "a1"; a digit string beyond int
            // range makes Integer.valueOf throw.
            if (!TextUtils.isEmpty(appType) && TextUtils.isDigitsOnly(appType))
                setAppType(Integer.valueOf(appType));
            setAppName(parser.getAttributeValue("", "appName"));
            setUrl(parser.getAttributeValue("", "url"));
            setIcon(parser.getAttributeValue("", "icon"));
            setGoodName(parser.getAttributeValue("", "goodName"));
            setBoss(parser.getAttributeValue("", "boss"));
            setActivitySid(parser.getAttributeValue("", "activitySid"));
            setImg(parser.getAttributeValue("", "img"));
            setPrice(parser.getAttributeValue("", "price"));
            setObjectSid(parser.getAttributeValue("", "objectSid"));
            setShopSid(parser.getAttributeValue("", "shopSid"));
            setState(parser.getAttributeValue("", "state"));
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getBoss() {
            return boss;
        }

        public void setBoss(String boss) {
            this.boss = boss;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getObjectSid() {
            return objectSid;
        }

        public void setObjectSid(String objectSid) {
            this.objectSid = objectSid;
        }

        public String getShopSid() {
            return shopSid;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getActivitySid() {
            return activitySid;
        }

        public void setActivitySid(String activitySid) {
            this.activitySid = activitySid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Award notice; appType follows the same rule as in GroupAd, and the other four fields are
     * stored as text.
     */
    public static class GroupUserAward implements ChatExtension {

        private int appType;
        private String icon;
        private String userName;
        private String awardName;
        private String shopSid;

        @Override
        public void parse(XmlPullParser parser) {
            String appType = parser.getAttributeValue("", "appType");
            if (!TextUtils.isEmpty(appType) && TextUtils.isDigitsOnly(appType))
                setAppType(Integer.valueOf(appType));
            setIcon(parser.getAttributeValue("", "icon"));
            setUserName(parser.getAttributeValue("", "userName"));
            setAwardName(parser.getAttributeValue("", "awardName"));
            setShopSid(parser.getAttributeValue("", "shopSid"));
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getShopSid() {
            return shopSid;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }


        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Coupon usage event whose status attribute is decoded into a CouponStatus while the ids stay
     * as strings.
     */
    public static class CouponUsed implements ChatExtension {

        private String userSid;
        private String operatorSid;
        private String couponDownSid;
        private CouponStatus status;

        @Override
        public void parse(XmlPullParser parser) {
            setUserSid(parser.getAttributeValue("", "userSid"));
            setOperatorSid(parser.getAttributeValue("", "operatorSid"));
            setCouponDownSid(parser.getAttributeValue("", "couponDownSid"));
            setStatus(parser.getAttributeValue("", "status"));
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public String getOperatorSid() {
            return operatorSid;
        }

        public void setOperatorSid(String operatorSid) {
            this.operatorSid = operatorSid;
        }

        public String getCouponDownSid() {
            return couponDownSid;
        }

        public void setCouponDownSid(String couponDownSid) {
            this.couponDownSid = couponDownSid;
        }

        public CouponStatus getStatus() {
            return status;
        }

        public void setStatus(String status) {
            // A status that is null, empty or not all digits is passed to CouponStatus.fromInt as
            // 0, so "2" goes through fromInt(2) and "ok" through fromInt(0). What fromInt returns
            // is decided by CouponStatus; a digit string beyond int range makes parseInt throw.
            this.status = CouponStatus.fromInt(TextUtils.isEmpty(status) || !TextUtils.isDigitsOnly(status) ? 0 : Integer.parseInt(status));
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Coupon use notice. couponStartOn and couponEndOn stay as text, while couponDownUseTime is
     * parsed as a long.
     */
    public static class CouponUsedNotify implements ChatExtension {

        private String couponName;
        private String couponDownNumber;
        private String couponStartOn;
        private String couponEndOn;
        private String userSid;
        private String userName;
        private long couponDownUseTime;
        private String operatorSid;

        @Override
        public void parse(XmlPullParser parser) {
            setCouponName(parser.getAttributeValue("", "couponName"));
            setCouponDownNumber(parser.getAttributeValue("", "couponDownNumber"));
            setCouponStartOn(parser.getAttributeValue("", "couponStartOn"));
            setCouponEndOn(parser.getAttributeValue("", "couponEndOn"));
            setUserSid(parser.getAttributeValue("", "userSid"));
            setUserName(parser.getAttributeValue("", "userName"));
            String time = parser.getAttributeValue("", "couponDownUseTime");
            // The long type accepts values beyond int range, such as a 13-digit number that
            // Integer.valueOf would reject; a missing or non-numeric value leaves 0.
            if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
                setCouponDownUseTime(Long.valueOf(time));
            }

            setOperatorSid(parser.getAttributeValue("", "operatorSid"));
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponDownNumber() {
            return couponDownNumber;
        }

        public void setCouponDownNumber(String couponDownNumber) {
            this.couponDownNumber = couponDownNumber;
        }

        public String getCouponStartOn() {
            return couponStartOn;
        }

        public void setCouponStartOn(String couponStartOn) {
            this.couponStartOn = couponStartOn;
        }

        public String getCouponEndOn() {
            return couponEndOn;
        }

        public void setCouponEndOn(String couponEndOn) {
            this.couponEndOn = couponEndOn;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public long getCouponDownUseTime() {
            return couponDownUseTime;
        }

        public void setCouponDownUseTime(long couponDownUseTime) {
            this.couponDownUseTime = couponDownUseTime;
        }

        public String getOperatorSid() {
            return operatorSid;
        }

        public void setOperatorSid(String operatorSid) {
            this.operatorSid = operatorSid;
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Shop assistant card. All eight fields, items and the two colour values included, are stored
     * as raw strings without parsing their contents.
     */
    public static class ShopAssistant implements ChatExtension {
        private String title;
        private String subTitle1;
        private String subTitle1Color;
        private String subTitle2;
        private String subTitle2Color;
        private String items;
        private String remark;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle1() {
            return subTitle1;
        }

        public void setSubTitle1(String subTitle1) {
            this.subTitle1 = subTitle1;
        }

        public String getSubTitle2() {
            return subTitle2;
        }

        public void setSubTitle2(String subTitle2) {
            this.subTitle2 = subTitle2;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public String getSubTitle1Color() {
            return subTitle1Color;
        }

        public void setSubTitle1Color(String subTitle1Color) {
            this.subTitle1Color = subTitle1Color;
        }

        public String getSubTitle2Color() {
            return subTitle2Color;
        }

        public void setSubTitle2Color(String subTitle2Color) {
            this.subTitle2Color = subTitle2Color;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void parse(XmlPullParser parser) {
            setTitle(parser.getAttributeValue("", "title"));
            setSubTitle1(parser.getAttributeValue("", "subTitle1"));
            setSubTitle1Color(parser.getAttributeValue("", "subTitle1Color"));
            setSubTitle2(parser.getAttributeValue("", "subTitle2"));
            setSubTitle2Color(parser.getAttributeValue("", "subTitle2Color"));
            setItems(parser.getAttributeValue("", "items"));
            setRemark(parser.getAttributeValue("", "remark"));
            setUrl(parser.getAttributeValue("", "url"));
        }

        @Override
        public String toXml() {
            return null;
        }
    }

    /**
     * Registry from type code string to the class that decodes it. Each constant overrides create
     * to return a new, empty instance, and decode then fills it.
     */
    @Keep
    enum ExtensionDecoder {
        /**
         * Codes are compared as exact strings, so "0" matches TEXT but " 0" or "00" match nothing.
         */
        TEXT("0") {
            @Override
            ChatExtension create() {
                return new Text();
            }
        },
        EMOJI("1") {
            @Override
            ChatExtension create() {
                return new Emoji();
            }
        },
        CHAT_IMAGE("2") {
            @Override
            ChatExtension create() {
                return new ChatImage();
            }
        },
        COMMENT("3") {
            @Override
            ChatExtension create() {
                return new Comment();
            }
        },
        GROUP_CHAT_IMAGE("4") {
            @Override
            ChatExtension create() {
                return new GroupChatImage();
            }
        },
        GROUP_COUPON_NOTIFY("5") {
            @Override
            ChatExtension create() {
                return new GroupCouponNotify();
            }
        },
        FRIEND_FEED("6") {
            @Override
            ChatExtension create() {
                return new FriendFeed();
            }
        },
        CHAT_WEB("7") {
            @Override
            ChatExtension create() {
                return new ChatWeb();
            }
        },
        GROUP_CHAT_WEB("8") {
            @Override
            ChatExtension create() {
                return new GroupChatWeb();
            }
        },

        /**
         * No constant uses 9 or 20, so fromType returns null for those codes and Extension.parse
         * returns null.
         */
        NORMAL_VISIT("10") {
            @Override
            ChatExtension create() {
                return new NormalVisit();
            }
        },
        CHAT_VOICE("11") {
            @Override
            ChatExtension create() {
                return new ChatVoice();
            }
        },
        GROUP_USER_COMING("12") {
            @Override
            ChatExtension create() {
                return new GroupUserComing();
            }
        },


        USER_LEVEL_UP("13") {
            @Override
            ChatExtension create() {
                return new UserLevelUp();
            }
        },
        COUPON_USED("14") {
            @Override
            ChatExtension create() {
                return new CouponUsed();
            }
        },

        COUPON_USED_NOTIFY("15") {
            @Override
            ChatExtension create() {
                return new CouponUsedNotify();
            }
        },

        /**
         * Constants need not follow code order: GROUP_USER_AWARD "17" precedes GROUP_AD "16", and
         * SERVICE_NOTICE "23" precedes SHOP_ASSISTANT "22". If two constants shared a code,
         * fromType would return the earlier one.
         */
        GROUP_USER_AWARD("17") {
            @Override
            ChatExtension create() {
                return new GroupUserAward();
            }
        },

        GROUP_AD("16") {
            @Override
            ChatExtension create() {
                return new GroupAd();
            }
        },

        SHOP_APP_STATE("18") {

            @Override
            ChatExtension create() {
                return new ShopAppState();
            }
        },
        ACTIVITY_NOTICE("19") {

            @Override
            ChatExtension create() {
                return new ActivityNotice();
            }
        },
        COUPON_NOTICE("21") {

            @Override
            ChatExtension create() {
                return new CouponNotice();
            }
        },
        SERVICE_NOTICE("23") {

            @Override
            ChatExtension create() {
                return new ServiceNotice();
            }
        },
        SHOP_ASSISTANT("22") {
            @Override
            ChatExtension create() {
                return new ShopAssistant();
            }
        };
        /**
         * The code this decoder answers to; each constant passes a distinct one.
         */
        private String type;

        ExtensionDecoder(String type) {
            this.type = type;
        }

        /**
         * Always creates a new object before parsing, so two messages never share state.
         * Exceptions thrown by the concrete parse, such as NumberFormatException from
         * GroupChatImage, pass through unchanged.
         */
        ChatExtension decode(XmlPullParser parser) {
            ChatExtension chatExt = create();
            chatExt.parse(parser);
            return chatExt;
        }

        /**
         * Must return a new instance on every call, because decode changes it through parse and
         * hands it to the caller.
         */
        abstract ChatExtension create();

        /**
         * Returns the first decoder whose code equals type. values() builds a new array on each
         * call, and TextUtils.equals lets a null type simply match nothing.
         */
        static ExtensionDecoder fromType(String type) {
            for (ExtensionDecoder ed : ExtensionDecoder.values()) {
                if (TextUtils.equals(ed.type, type)) {
                    return ed;
                }
            }
            return null;
        }
    }
}

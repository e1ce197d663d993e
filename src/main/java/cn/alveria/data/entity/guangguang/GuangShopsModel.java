/*
 * Holds the parsed form of one JSON response as a tree of plain field holders that Gson fills and
 * reads through the fields themselves. The root keeps a city string, an encoding string and a list
 * of AreaCodesBean entries beside the pm wrapper, whose objects list carries one ObjectsEntity per
 * record. Each record nests a ShopVoEntity, a PgcVoEntity, a RelationUserVoEntity with its
 * AvatarListEntity list, and a list of AppVosEntity. Gson creates a nested instance only when its
 * key is present, so callers descend through getPm().getObjects() and check each level for null.
 * No method does more than return or replace one field, and the same JSON key is declared with
 * different Java types in different nested classes.
 */
package cn.alveria.data.entity.guangguang;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds this root through the implicit no-argument constructor and then writes each field
 * directly by reflection, so the setters below are never called during parsing and any check added
 * to them will not run on parsed data. JSON keys with no matching field are skipped, and absent
 * keys leave reference fields null.
 */
public class GuangShopsModel {

    /**
     * The key is spelled the same as the field, so the annotation only pins the JSON name: after
     * renaming the Java field, or when reading with a Gson instance that has a non-default field
     * naming policy, the key pm still maps here.
     */
    @SerializedName(value = "pm")
    private PmEntity pm;
    /**
     * Unannotated, so the JSON key comes from the field name through the Gson instance's naming
     * policy; with the default policy the key is currentCity, and under an upper-camel policy it
     * would become CurrentCity.
     */
    private String currentCity;
    /**
     * Kept as text exactly as received; nothing here relates it to the encoding values inside
     * areaCodes, so any matching between the two is up to the caller.
     */
    private String currentEncoding;
    /**
     * Null rather than empty when the key is missing or JSON null, so iterate only after a null
     * check; an empty JSON array yields an empty list.
     */
    private List<AreaCodesBean> areaCodes;

    /**
     * Returns the stored instance itself, so changes made through it show up in this model; it is
     * null whenever pm was absent, which makes the chain getPm().getObjects() throw
     * NullPointerException at its second call.
     */
    public GuangShopsModel.PmEntity getPm() {
        return pm;
    }

    /**
     * Stores the given reference as is, replacing any parsed value; passing null clears the
     * wrapper.
     */
    public void setPm(GuangShopsModel.PmEntity pm) {
        this.pm = pm;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentEncoding() {
        return currentEncoding;
    }

    public void setCurrentEncoding(String currentEncoding) {
        this.currentEncoding = currentEncoding;
    }

    /**
     * Hands out the same list object that is stored, so adding to or removing from the result
     * changes this model's contents.
     */
    public List<AreaCodesBean> getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(List<AreaCodesBean> areaCodes) {
        this.areaCodes = areaCodes;
    }

    /**
     * Entry type for areaCodes with three text fields and no annotations; each field's key comes
     * from its own name under the Gson naming policy, as for currentCity. Being a static nested
     * class, an instance carries no hidden link to a GuangShopsModel and can be created on its
     * own.
     */
    public static class AreaCodesBean {
        private String imgUrl;
        private String name;
        /**
         * If the JSON sends a number for this key, Gson's string reading keeps the number's text,
         * so 42 arrives as "42" and 1.50 as "1.50".
         */
        private String encoding;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEncoding() {
            return encoding;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }
    }

    /**
     * Wrapper that matches the pm level of the JSON; its single list is the route from the root to
     * the per-record data.
     */
    public static class PmEntity {

        /**
         * The element type comes from the field's generic signature, which Gson reads at runtime,
         * so every array element is built as an ObjectsEntity; elements that are JSON null stay
         * null inside the list.
         */
        @SerializedName(value = "objects")
        private List<ObjectsEntity> objects;

        /**
         * May return null when objects was absent; when present it is the live list, so sorting it
         * in place reorders the data seen by every other holder of the same model.
         */
        public List<ObjectsEntity> getObjects() {
            return objects;
        }

        public void setObjects(List<ObjectsEntity> objects) {
            this.objects = objects;
        }

        /**
         * One record of the objects array. Its scalar fields sit beside four nested parts: shopVo,
         * pgcVo and relationUserVo are single objects and appVos is a list, each created only when
         * its key appears, while appImgs, words and tags are lists of plain strings.
         */
        public static class ObjectsEntity {

            /**
             * Primitive int: a missing key or JSON null leaves 0, so 0 cannot be told apart from
             * absence; a quoted number such as "57" is parsed to 57, while 2.5 or 3000000000 does
             * not fit an int and makes the whole parse fail with JsonSyntaxException.
             */
            @SerializedName(value = "recommendShopSid")
            private int recommendShopSid;
            @SerializedName(value = "shopName")
            private String shopName;
            @SerializedName(value = "title")
            private String title;
            /**
             * Text, unlike the int recommendShopSid beside it: a numeric id in the JSON is kept as
             * its digits, so 1024 becomes "1024", and comparing it with an int id needs an
             * explicit parse.
             */
            @SerializedName(value = "shopId")
            private String shopId;
            @SerializedName(value = "image")
            private String image;
            @SerializedName(value = "introImg")
            private String introImg;
            @SerializedName(value = "address")
            private String address;
            /**
             * Same key name as ShopVoEntity.userCount but a different Java type: here Gson yields
             * an int, there an Object, so a count of 15 reads as 15 here and as the Double 15.0
             * through getShopVo().getUserCount().
             */
            @SerializedName(value = "userCount")
            private int userCount;
            @SerializedName(value = "badge")
            private String badge;
            @SerializedName(value = "managerImg")
            private String managerImg;
            /**
             * Null unless the record carries a shopVo object; its name and addr may differ from
             * shopName and address above, since nothing copies one into the other.
             */
            @SerializedName(value = "shopVo")
            private ShopVoEntity shopVo;
            @SerializedName(value = "postId")
            private String postId;
            @SerializedName(value = "pgcVo")
            private PgcVoEntity pgcVo;
            @SerializedName(value = "relationUserVo")
            private RelationUserVoEntity relationUserVo;
            /**
             * A list of plain strings, parallel to appVos in name only: nothing links the image at
             * index i with the app entry at the same index, and nothing makes the two lists the
             * same length.
             */
            @SerializedName(value = "appImgs")
            private List<String> appImgs;
            @SerializedName(value = "appVos")
            private List<AppVosEntity> appVos;
            /**
             * Both words and tags hold raw strings in JSON order; duplicates are kept, since a
             * List is used rather than a set.
             */
            @SerializedName(value = "words")
            private List<String> words;
            @SerializedName(value = "tags")
            private List<String> tags;

            public int getRecommendShopSid() {
                return recommendShopSid;
            }

            public void setRecommendShopSid(int recommendShopSid) {
                this.recommendShopSid = recommendShopSid;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIntroImg() {
                return introImg;
            }

            public void setIntroImg(String introImg) {
                this.introImg = introImg;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns 0 both for a real count of zero and for a record whose userCount key was
             * missing.
             */
            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public String getBadge() {
                return badge;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public String getManagerImg() {
                return managerImg;
            }

            public void setManagerImg(String managerImg) {
                this.managerImg = managerImg;
            }

            /**
             * Null when the record had no shopVo key or it was JSON null; callers read nested
             * values only after checking this.
             */
            public ShopVoEntity getShopVo() {
                return shopVo;
            }

            public void setShopVo(ShopVoEntity shopVo) {
                this.shopVo = shopVo;
            }

            public String getPostId() {
                return postId;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

            public List<String> getAppImgs() {
                return appImgs;
            }

            public void setAppImgs(List<String> appImgs) {
                this.appImgs = appImgs;
            }

            public List<AppVosEntity> getAppVos() {
                return appVos;
            }

            public void setAppVos(List<AppVosEntity> appVos) {
                this.appVos = appVos;
            }

            public List<String> getWords() {
                return words;
            }

            public void setWords(List<String> words) {
                this.words = words;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public PgcVoEntity getPgcVo() {
                return pgcVo;
            }

            public void setPgcVo(PgcVoEntity pgcVo) {
                this.pgcVo = pgcVo;
            }

            public RelationUserVoEntity getRelationUserVo() {
                return relationUserVo;
            }

            public void setRelationUserVo(RelationUserVoEntity relationUserVo) {
                this.relationUserVo = relationUserVo;
            }

            /**
             * Nested shop details. Apart from sid, name, addr, bossImage and bossLogo, every field
             * is declared as Object, so Gson picks the Java type from the JSON value itself: an
             * object becomes a Map with String keys, an array a List, a number a Double, a string
             * stays String and true or false becomes Boolean, unless the Gson instance is built
             * with a different number strategy.
             */
            public static class ShopVoEntity {

                @SerializedName(value = "sid")
                private int sid;
                @SerializedName(value = "name")
                private String name;
                @SerializedName(value = "addr")
                private String addr;
                /**
                 * Declared as Object, so its Java type follows the JSON: a quoted value stays a
                 * String while an unquoted 12345 arrives as the Double 12345.0, whose toString is
                 * "12345.0"; callers wanting text must handle both.
                 */
                @SerializedName(value = "tel")
                private Object tel;
                @SerializedName(value = "perCapita")
                private Object perCapita;
                @SerializedName(value = "headPics")
                private Object headPics;
                @SerializedName(value = "headPic")
                private Object headPic;
                /**
                 * Read as Object, so a coordinate such as 120.15 arrives as the Double 120.15 and
                 * must be cast to Number, not Integer, before arithmetic; a quoted "120.15" would
                 * instead stay a String.
                 */
                @SerializedName(value = "longitude")
                private Object longitude;
                @SerializedName(value = "latitude")
                private Object latitude;
                /**
                 * Parsed the same way as longitude and latitude; nothing in this class converts
                 * between the two coordinate pairs, so each pair is used as delivered.
                 */
                @SerializedName(value = "longitudeGD")
                private Object longitudeGD;
                @SerializedName(value = "latitudeGD")
                private Object latitudeGD;
                /**
                 * Object here but int in ObjectsEntity.userCount: a JSON 15 becomes Double 15.0,
                 * so ((Number) getUserCount()).intValue() gives 15 while a direct cast to Integer
                 * throws ClassCastException.
                 */
                @SerializedName(value = "userCount")
                private Object userCount;
                @SerializedName(value = "logo")
                private Object logo;
                @SerializedName(value = "shopType")
                private Object shopType;
                @SerializedName(value = "tag")
                private Object tag;
                /**
                 * If the JSON puts an array here it becomes a List, and an object becomes a Map
                 * with String keys whose own numbers are again Doubles, so callers must inspect
                 * the structure at runtime before reading it.
                 */
                @SerializedName(value = "pages")
                private Object pages;
                @SerializedName(value = "menus")
                private Object menus;
                @SerializedName(value = "collected")
                private Object collected;
                @SerializedName(value = "coupon")
                private Object coupon;
                /**
                 * Typed String unlike most of its siblings, so a number sent here is kept as its
                 * digits instead of becoming a Double.
                 */
                @SerializedName(value = "bossImage")
                private String bossImage;
                @SerializedName(value = "bossLogo")
                private String bossLogo;
                /**
                 * A separate key from collected above; both are untyped, so a JSON true arrives as
                 * Boolean.TRUE and a 1 as Double 1.0, and a check such as
                 * Boolean.TRUE.equals(getIsCollection()) is false for the numeric form.
                 */
                @SerializedName(value = "isCollection")
                private Object isCollection;

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public Object getTel() {
                    return tel;
                }

                public void setTel(Object tel) {
                    this.tel = tel;
                }

                public Object getPerCapita() {
                    return perCapita;
                }

                public void setPerCapita(Object perCapita) {
                    this.perCapita = perCapita;
                }

                public Object getHeadPics() {
                    return headPics;
                }

                public void setHeadPics(Object headPics) {
                    this.headPics = headPics;
                }

                public Object getHeadPic() {
                    return headPic;
                }

                public void setHeadPic(Object headPic) {
                    this.headPic = headPic;
                }

                /**
                 * Returns whatever Gson built for longitude: a Double, String, Boolean, List, Map
                 * or null, so test with instanceof before converting.
                 */
                public Object getLongitude() {
                    return longitude;
                }

                public void setLongitude(Object longitude) {
                    this.longitude = longitude;
                }

                public Object getLatitude() {
                    return latitude;
                }

                public void setLatitude(Object latitude) {
                    this.latitude = latitude;
                }

                public Object getLongitudeGD() {
                    return longitudeGD;
                }

                public void setLongitudeGD(Object longitudeGD) {
                    this.longitudeGD = longitudeGD;
                }

                public Object getLatitudeGD() {
                    return latitudeGD;
                }

                public void setLatitudeGD(Object latitudeGD) {
                    this.latitudeGD = latitudeGD;
                }

                /**
                 * Returns the stored Object as is; no conversion toward the int used by
                 * ObjectsEntity happens here.
                 */
                public Object getUserCount() {
                    return userCount;
                }

                public void setUserCount(Object userCount) {
                    this.userCount = userCount;
                }

                public Object getLogo() {
                    return logo;
                }

                public void setLogo(Object logo) {
                    this.logo = logo;
                }

                public Object getShopType() {
                    return shopType;
                }

                public void setShopType(Object shopType) {
                    this.shopType = shopType;
                }

                public Object getTag() {
                    return tag;
                }

                public void setTag(Object tag) {
                    this.tag = tag;
                }

                public Object getPages() {
                    return pages;
                }

                public void setPages(Object pages) {
                    this.pages = pages;
                }

                public Object getMenus() {
                    return menus;
                }

                public void setMenus(Object menus) {
                    this.menus = menus;
                }

                public Object getCollected() {
                    return collected;
                }

                public void setCollected(Object collected) {
                    this.collected = collected;
                }

                public Object getCoupon() {
                    return coupon;
                }

                public void setCoupon(Object coupon) {
                    this.coupon = coupon;
                }

                public String getBossImage() {
                    return bossImage;
                }

                public void setBossImage(String bossImage) {
                    this.bossImage = bossImage;
                }

                public String getBossLogo() {
                    return bossLogo;
                }

                public void setBossLogo(String bossLogo) {
                    this.bossLogo = bossLogo;
                }

                /**
                 * Returns the raw isCollection value: a Boolean when the JSON held true or false,
                 * otherwise whatever type the JSON value mapped to.
                 */
                public Object getIsCollection() {
                    return isCollection;
                }

                public void setIsCollection(Object isCollection) {
                    this.isCollection = isCollection;
                }
            }

            /**
             * Nested block of the record whose typed fields are mostly Strings, with int sid and
             * type, a boolean ugc and several Object fields that follow the same JSON-driven
             * typing as in ShopVoEntity.
             */
            public static class PgcVoEntity {

                @SerializedName(value = "sid")
                private int sid;
                /**
                 * Kept as a raw int; this class gives no meaning to its values, and a missing key
                 * reads as 0.
                 */
                @SerializedName(value = "type")
                private int type;
                /**
                 * Untyped like gzhImgUrl; a JSON null and an absent key both leave it null, while
                 * any present value keeps the type Gson's Object mapping assigns.
                 */
                @SerializedName(value = "gzhStatus")
                private Object gzhStatus;
                @SerializedName(value = "gzhImgUrl")
                private Object gzhImgUrl;
                /**
                 * This and the next two String fields take any JSON scalar: Gson's string reading
                 * turns a number into its text and a boolean into "true" or "false", so a numeric
                 * handle 123456 is stored as "123456".
                 */
                @SerializedName(value = "qq")
                private String qq;
                @SerializedName(value = "wechat")
                private String wechat;
                @SerializedName(value = "weibo")
                private String weibo;
                @SerializedName(value = "redirectUrl")
                private String redirectUrl;
                @SerializedName(value = "wx")
                private Object wx;
                @SerializedName(value = "weiboToken")
                private Object weiboToken;
                @SerializedName(value = "pvc")
                private String pvc;
                @SerializedName(value = "userName")
                private String userName;
                @SerializedName(value = "userAvatar")
                private String userAvatar;
                /**
                 * Held as text with no parsing, so ordering or comparing records by time needs the
                 * caller to parse it in whatever format the JSON uses.
                 */
                @SerializedName(value = "time")
                private String time;
                /**
                 * A String although named like a count: a JSON 300 is kept as "300", and string
                 * comparison would order "90" after "300", so parse to a number before sorting.
                 */
                @SerializedName(value = "total")
                private String total;
                @SerializedName(value = "userSid")
                private String userSid;
                @SerializedName(value = "firstImg")
                private String firstImg;
                /**
                 * String here but int in AppVosEntity.shopSid: the same JSON value 88 becomes "88"
                 * in this field and 88 there, so equality checks across the two need
                 * Integer.parseInt or String.valueOf first.
                 */
                @SerializedName(value = "shopSid")
                private String shopSid;
                @SerializedName(value = "mid")
                private Object mid;
                @SerializedName(value = "bgcUrl")
                private Object bgcUrl;
                @SerializedName(value = "bgcType")
                private Object bgcType;
                /**
                 * Untyped; a structured body would arrive as nested Maps and Lists with Double
                 * numbers, so walking it means casting at each level.
                 */
                @SerializedName(value = "content")
                private Object content;
                @SerializedName(value = "pgcContentVos")
                private Object pgcContentVos;
                /**
                 * Primitive boolean: a missing key or JSON null leaves false, a quoted "true" is
                 * accepted and parsed with Boolean.parseBoolean, and a number such as 1 makes the
                 * parse fail.
                 */
                @SerializedName(value = "ugc")
                private boolean ugc;
                @SerializedName(value = "topicSid")
                private Object topicSid;
                @SerializedName(value = "topics")
                private Object topics;

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public Object getGzhStatus() {
                    return gzhStatus;
                }

                public void setGzhStatus(Object gzhStatus) {
                    this.gzhStatus = gzhStatus;
                }

                public Object getGzhImgUrl() {
                    return gzhImgUrl;
                }

                public void setGzhImgUrl(Object gzhImgUrl) {
                    this.gzhImgUrl = gzhImgUrl;
                }

                public String getQq() {
                    return qq;
                }

                public void setQq(String qq) {
                    this.qq = qq;
                }

                public String getWechat() {
                    return wechat;
                }

                public void setWechat(String wechat) {
                    this.wechat = wechat;
                }

                public String getWeibo() {
                    return weibo;
                }

                public void setWeibo(String weibo) {
                    this.weibo = weibo;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }

                public Object getWx() {
                    return wx;
                }

                public void setWx(Object wx) {
                    this.wx = wx;
                }

                public Object getWeiboToken() {
                    return weiboToken;
                }

                public void setWeiboToken(Object weiboToken) {
                    this.weiboToken = weiboToken;
                }

                public String getPvc() {
                    return pvc;
                }

                public void setPvc(String pvc) {
                    this.pvc = pvc;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserAvatar() {
                    return userAvatar;
                }

                public void setUserAvatar(String userAvatar) {
                    this.userAvatar = userAvatar;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                /**
                 * Returns the unparsed text; null when the key was absent.
                 */
                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getUserSid() {
                    return userSid;
                }

                public void setUserSid(String userSid) {
                    this.userSid = userSid;
                }

                public String getFirstImg() {
                    return firstImg;
                }

                public void setFirstImg(String firstImg) {
                    this.firstImg = firstImg;
                }

                /**
                 * Returns text; see the int shopSid in AppVosEntity before comparing the two.
                 */
                public String getShopSid() {
                    return shopSid;
                }

                public void setShopSid(String shopSid) {
                    this.shopSid = shopSid;
                }

                public Object getMid() {
                    return mid;
                }

                public void setMid(Object mid) {
                    this.mid = mid;
                }

                public Object getBgcUrl() {
                    return bgcUrl;
                }

                public void setBgcUrl(Object bgcUrl) {
                    this.bgcUrl = bgcUrl;
                }

                public Object getBgcType() {
                    return bgcType;
                }

                public void setBgcType(Object bgcType) {
                    this.bgcType = bgcType;
                }

                public Object getContent() {
                    return content;
                }

                public void setContent(Object content) {
                    this.content = content;
                }

                public Object getPgcContentVos() {
                    return pgcContentVos;
                }

                public void setPgcContentVos(Object pgcContentVos) {
                    this.pgcContentVos = pgcContentVos;
                }

                /**
                 * Returns false both for an explicit false and for a record that lacked the ugc
                 * key.
                 */
                public boolean isUgc() {
                    return ugc;
                }

                public void setUgc(boolean ugc) {
                    this.ugc = ugc;
                }

                public Object getTopicSid() {
                    return topicSid;
                }

                public void setTopicSid(Object topicSid) {
                    this.topicSid = topicSid;
                }

                public Object getTopics() {
                    return topics;
                }

                public void setTopics(Object topics) {
                    this.topics = topics;
                }
            }

            /**
             * Profile block linked to the record. Its int and boolean fields default to 0 and
             * false when absent, its String fields keep any JSON scalar as text, and its Object
             * fields take Gson's JSON-driven types; avatarList is its only nested list.
             */
            public static class RelationUserVoEntity {

                @SerializedName(value = "name")
                private String name;
                @SerializedName(value = "userSid")
                private String userSid;
                @SerializedName(value = "avatar")
                private String avatar;
                /**
                 * Raw int with no mapping to labels in this class; 0 is also what a missing key
                 * produces.
                 */
                @SerializedName(value = "gender")
                private int gender;
                @SerializedName(value = "level")
                private int level;
                /**
                 * Kept as received text; no date parsing happens here.
                 */
                @SerializedName(value = "birthday")
                private String birthday;
                @SerializedName(value = "jobtype")
                private String jobtype;
                @SerializedName(value = "signature")
                private String signature;
                @SerializedName(value = "wx")
                private Object wx;
                @SerializedName(value = "wxName")
                private Object wxName;
                @SerializedName(value = "wb")
                private Object wb;
                @SerializedName(value = "wbName")
                private Object wbName;
                /**
                 * String, so an unquoted 12345678901 is kept as "12345678901", whereas an Object
                 * field would hold a Double whose text is "1.2345678901E10".
                 */
                @SerializedName(value = "phone")
                private String phone;
                @SerializedName(value = "password")
                private Object password;
                @SerializedName(value = "roles")
                private Object roles;
                @SerializedName(value = "role")
                private Object role;
                @SerializedName(value = "pcount")
                private Object pcount;
                @SerializedName(value = "age")
                private Object age;
                /**
                 * Untyped, unlike the String userSid above: an id of 9007199254740993 sent as a
                 * JSON number becomes a Double and reads back as 9.007199254740992E15, because a
                 * double holds integers exactly only up to 2^53.
                 */
                @SerializedName(value = "sid")
                private Object sid;
                @SerializedName(value = "logo")
                private Object logo;
                @SerializedName(value = "logoSmall")
                private Object logoSmall;
                @SerializedName(value = "logoMedium")
                private Object logoMedium;
                @SerializedName(value = "pvc1")
                private Object pvc1;
                @SerializedName(value = "pvc2")
                private Object pvc2;
                @SerializedName(value = "pvc3")
                private Object pvc3;
                @SerializedName(value = "pvc4")
                private Object pvc4;
                @SerializedName(value = "job")
                private Object job;
                @SerializedName(value = "integral")
                private Object integral;
                @SerializedName(value = "avatars")
                private Object avatars;
                @SerializedName(value = "avatarMedium")
                private Object avatarMedium;
                @SerializedName(value = "avatarSmall")
                private Object avatarSmall;
                /**
                 * These three counts are ints, so each defaults to 0 when missing, and a value
                 * above 2147483647 fails the parse instead of wrapping.
                 */
                @SerializedName(value = "fanCount")
                private int fanCount;
                @SerializedName(value = "followCount")
                private int followCount;
                @SerializedName(value = "friendCount")
                private int friendCount;
                /**
                 * The seven flags from black to beBlacked are independent primitives; nothing here
                 * keeps pairs such as follow and beFollowed consistent, and each reads false when
                 * its key is absent.
                 */
                @SerializedName(value = "black")
                private boolean black;
                @SerializedName(value = "follow")
                private boolean follow;
                @SerializedName(value = "follower")
                private boolean follower;
                @SerializedName(value = "beFollowed")
                private boolean beFollowed;
                @SerializedName(value = "friend")
                private boolean friend;
                @SerializedName(value = "beBlocked")
                private boolean beBlocked;
                @SerializedName(value = "beBlacked")
                private boolean beBlacked;
                /**
                 * Raw int; this class assigns no meaning to its values, and 0 is what a missing
                 * key gives.
                 */
                @SerializedName(value = "master")
                private int master;
                /**
                 * The only typed list in this block, in contrast to the untyped avatars,
                 * avatarMedium and avatarSmall fields: each element becomes an AvatarListEntity
                 * with an int id and an image string.
                 */
                @SerializedName(value = "avatarList")
                private List<AvatarListEntity> avatarList;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public int getGender() {
                    return gender;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getJobtype() {
                    return jobtype;
                }

                public void setJobtype(String jobtype) {
                    this.jobtype = jobtype;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                public Object getWx() {
                    return wx;
                }

                public void setWx(Object wx) {
                    this.wx = wx;
                }

                public Object getWxName() {
                    return wxName;
                }

                public void setWxName(Object wxName) {
                    this.wxName = wxName;
                }

                public Object getWb() {
                    return wb;
                }

                public void setWb(Object wb) {
                    this.wb = wb;
                }

                public Object getWbName() {
                    return wbName;
                }

                public void setWbName(Object wbName) {
                    this.wbName = wbName;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public Object getPassword() {
                    return password;
                }

                public void setPassword(Object password) {
                    this.password = password;
                }

                public Object getRoles() {
                    return roles;
                }

                public void setRoles(Object roles) {
                    this.roles = roles;
                }

                public Object getRole() {
                    return role;
                }

                public void setRole(Object role) {
                    this.role = role;
                }

                public Object getPcount() {
                    return pcount;
                }

                public void setPcount(Object pcount) {
                    this.pcount = pcount;
                }

                public Object getAge() {
                    return age;
                }

                public void setAge(Object age) {
                    this.age = age;
                }

                public Object getSid() {
                    return sid;
                }

                public void setSid(Object sid) {
                    this.sid = sid;
                }

                public Object getLogo() {
                    return logo;
                }

                public void setLogo(Object logo) {
                    this.logo = logo;
                }

                public Object getLogoSmall() {
                    return logoSmall;
                }

                public void setLogoSmall(Object logoSmall) {
                    this.logoSmall = logoSmall;
                }

                public Object getLogoMedium() {
                    return logoMedium;
                }

                public void setLogoMedium(Object logoMedium) {
                    this.logoMedium = logoMedium;
                }

                public Object getPvc1() {
                    return pvc1;
                }

                public void setPvc1(Object pvc1) {
                    this.pvc1 = pvc1;
                }

                public Object getPvc2() {
                    return pvc2;
                }

                public void setPvc2(Object pvc2) {
                    this.pvc2 = pvc2;
                }

                public Object getPvc3() {
                    return pvc3;
                }

                public void setPvc3(Object pvc3) {
                    this.pvc3 = pvc3;
                }

                public Object getPvc4() {
                    return pvc4;
                }

                public void setPvc4(Object pvc4) {
                    this.pvc4 = pvc4;
                }

                public Object getJob() {
                    return job;
                }

                public void setJob(Object job) {
                    this.job = job;
                }

                public Object getIntegral() {
                    return integral;
                }

                public void setIntegral(Object integral) {
                    this.integral = integral;
                }

                public Object getAvatars() {
                    return avatars;
                }

                public void setAvatars(Object avatars) {
                    this.avatars = avatars;
                }

                public Object getAvatarMedium() {
                    return avatarMedium;
                }

                public void setAvatarMedium(Object avatarMedium) {
                    this.avatarMedium = avatarMedium;
                }

                public Object getAvatarSmall() {
                    return avatarSmall;
                }

                public void setAvatarSmall(Object avatarSmall) {
                    this.avatarSmall = avatarSmall;
                }

                /**
                 * Returns the parsed count, or 0 if the key was missing.
                 */
                public int getFanCount() {
                    return fanCount;
                }

                public void setFanCount(int fanCount) {
                    this.fanCount = fanCount;
                }

                public int getFollowCount() {
                    return followCount;
                }

                public void setFollowCount(int followCount) {
                    this.followCount = followCount;
                }

                public int getFriendCount() {
                    return friendCount;
                }

                public void setFriendCount(int friendCount) {
                    this.friendCount = friendCount;
                }

                /**
                 * Boolean accessors here use the is prefix, which matters to bean-based tools but
                 * not to Gson, since Gson reads and writes the fields directly.
                 */
                public boolean isBlack() {
                    return black;
                }

                public void setBlack(boolean black) {
                    this.black = black;
                }

                public boolean isFollow() {
                    return follow;
                }

                public void setFollow(boolean follow) {
                    this.follow = follow;
                }

                public boolean isFollower() {
                    return follower;
                }

                public void setFollower(boolean follower) {
                    this.follower = follower;
                }

                public boolean isBeFollowed() {
                    return beFollowed;
                }

                public void setBeFollowed(boolean beFollowed) {
                    this.beFollowed = beFollowed;
                }

                public boolean isFriend() {
                    return friend;
                }

                public void setFriend(boolean friend) {
                    this.friend = friend;
                }

                public boolean isBeBlocked() {
                    return beBlocked;
                }

                public void setBeBlocked(boolean beBlocked) {
                    this.beBlocked = beBlocked;
                }

                public boolean isBeBlacked() {
                    return beBlacked;
                }

                public void setBeBlacked(boolean beBlacked) {
                    this.beBlacked = beBlacked;
                }

                public int getMaster() {
                    return master;
                }

                public void setMaster(int master) {
                    this.master = master;
                }

                /**
                 * Returns the live list or null; elements that were JSON null come back as null
                 * entries.
                 */
                public List<AvatarListEntity> getAvatarList() {
                    return avatarList;
                }

                public void setAvatarList(List<AvatarListEntity> avatarList) {
                    this.avatarList = avatarList;
                }

                /**
                 * Element of avatarList; avatarSid defaults to 0 if missing, and img keeps any
                 * scalar as text.
                 */
                public static class AvatarListEntity {
                    @SerializedName(value = "avatarSid")
                    private int avatarSid;
                    @SerializedName(value = "img")
                    private String img;

                    public int getAvatarSid() {
                        return avatarSid;
                    }

                    public void setAvatarSid(int avatarSid) {
                        this.avatarSid = avatarSid;
                    }

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }
                }
            }

            /**
             * Element of a record's appVos list, pairing int ids with a logo, name and url as text
             * and three untyped fields.
             */
            public static class AppVosEntity {

                @SerializedName(value = "appSid")
                private int appSid;
                /**
                 * int here though PgcVoEntity.shopSid is a String; a quoted "88" is still accepted
                 * and parsed to 88, but "abc" fails the whole parse.
                 */
                @SerializedName(value = "shopSid")
                private int shopSid;
                /**
                 * Untyped, so an offline marker may arrive as Boolean, Double or String depending
                 * on the JSON; test its class before using it in a condition.
                 */
                @SerializedName(value = "offline")
                private Object offline;
                @SerializedName(value = "appLogo")
                private String appLogo;
                @SerializedName(value = "appName")
                private String appName;
                @SerializedName(value = "url")
                private String url;
                @SerializedName(value = "appDesc")
                private Object appDesc;
                @SerializedName(value = "appNo")
                private Object appNo;
                /**
                 * Object here, whereas AvatarListEntity.img is a String: the same JSON string
                 * loads as a String in both, but an array or object sent here becomes a List or
                 * Map.
                 */
                @SerializedName(value = "img")
                private Object img;

                public int getAppSid() {
                    return appSid;
                }

                public void setAppSid(int appSid) {
                    this.appSid = appSid;
                }

                /**
                 * Returns 0 both for a missing shopSid and for a real zero.
                 */
                public int getShopSid() {
                    return shopSid;
                }

                public void setShopSid(int shopSid) {
                    this.shopSid = shopSid;
                }

                public Object getOffline() {
                    return offline;
                }

                public void setOffline(Object offline) {
                    this.offline = offline;
                }

                public String getAppLogo() {
                    return appLogo;
                }

                public void setAppLogo(String appLogo) {
                    this.appLogo = appLogo;
                }

                public String getAppName() {
                    return appName;
                }

                public void setAppName(String appName) {
                    this.appName = appName;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public Object getAppDesc() {
                    return appDesc;
                }

                public void setAppDesc(Object appDesc) {
                    this.appDesc = appDesc;
                }

                public Object getAppNo() {
                    return appNo;
                }

                public void setAppNo(Object appNo) {
                    this.appNo = appNo;
                }

                /**
                 * Returns the untyped img value; cast only after an instanceof check.
                 */
                public Object getImg() {
                    return img;
                }

                public void setImg(Object img) {
                    this.img = img;
                }
            }
        }
    }

}

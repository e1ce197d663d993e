package cn.alveria.library.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopReportListModel {

    /**
     * Gson fills a field declared as Object with whatever the JSON holds: a String, a Boolean, a
     * Double for any number, a List or a map. A number such as 3 therefore comes back as 3.0, and
     * callers must check the runtime type before casting.
     */
    @Expose
    private Object del;
    @Expose
    private Object d;
    @Expose
    private Object psid;
    @Expose
    private String addr;
    /**
     * The JSON key is "group_id". Renaming the Java field keeps the mapping, but changing the
     * annotation breaks it.
     */
    @SerializedName("group_id")
    @Expose
    private Object groupId;
    @Expose
    private Object large;
    /**
     * Maps the JSON key "seller_id"; the same Object typing rule applies.
     */
    @SerializedName("seller_id")
    @Expose
    private Object sellerId;
    @Expose
    private String city;
    @Expose
    private String name;
    @Expose
    private Object mweb;
    @Expose
    private Object tid;
    @Expose
    private Object id2;
    @Expose
    private Object tel;
    @Expose
    private Object v;
    @Expose
    private Object utype;
    /**
     * Maps the JSON key "has_menu". It is typed Object, so a true/false value arrives as a Boolean
     * and a 0/1 value as a Double.
     */
    @SerializedName("has_menu")
    @Expose
    private Object hasMenu;
    @Expose
    private Object password;
    @Expose
    private Object shops;
    /**
     * Maps the JSON key "sub_coupon_by_share".
     */
    @SerializedName("sub_coupon_by_share")
    @Expose
    private Object subCouponByShare;
    @Expose
    private Object creator;
    @Expose
    private Object pass;
    @Expose
    private Object i;
    /**
     * Unlike the Object fields, the Integer fields make Gson fail the whole parse if the JSON
     * value is fractional or not a number. A missing key leaves them null, so unboxing needs a
     * null check.
     */
    @Expose
    private Integer t;
    /**
     * Maps the JSON key "_id". The capitalised field name is only the Java side; serialization
     * writes "_id".
     */
    @SerializedName("_id")
    @Expose
    private Integer Id;
    /**
     * Integer, so the null-when-absent rule from "t" applies here too.
     */
    @Expose
    private Integer utotal;

    /**
     * 
     * @return
     *     The del
     */
    public Object getDel() {
        return del;
    }

    /**
     * 
     * @param del
     *     The del
     */
    public void setDel(Object del) {
        this.del = del;
    }

    /**
     * 
     * @return
     *     The d
     */
    public Object getD() {
        return d;
    }

    /**
     * 
     * @param d
     *     The d
     */
    public void setD(Object d) {
        this.d = d;
    }

    /**
     * 
     * @return
     *     The psid
     */
    public Object getPsid() {
        return psid;
    }

    /**
     * 
     * @param psid
     *     The psid
     */
    public void setPsid(Object psid) {
        this.psid = psid;
    }

    /**
     * 
     * @return
     *     The addr
     */
    public String getAddr() {
        return addr;
    }

    /**
     * 
     * @param addr
     *     The addr
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * 
     * @return
     *     The groupId
     */
    public Object getGroupId() {
        return groupId;
    }

    /**
     * 
     * @param groupId
     *     The group_id
     */
    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    /**
     * 
     * @return
     *     The large
     */
    public Object getLarge() {
        return large;
    }

    /**
     * 
     * @param large
     *     The large
     */
    public void setLarge(Object large) {
        this.large = large;
    }

    /**
     * 
     * @return
     *     The sellerId
     */
    public Object getSellerId() {
        return sellerId;
    }

    /**
     * 
     * @param sellerId
     *     The seller_id
     */
    public void setSellerId(Object sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The mweb
     */
    public Object getMweb() {
        return mweb;
    }

    /**
     * 
     * @param mweb
     *     The mweb
     */
    public void setMweb(Object mweb) {
        this.mweb = mweb;
    }

    /**
     * 
     * @return
     *     The tid
     */
    public Object getTid() {
        return tid;
    }

    /**
     * 
     * @param tid
     *     The tid
     */
    public void setTid(Object tid) {
        this.tid = tid;
    }

    /**
     * 
     * @return
     *     The id2
     */
    public Object getId2() {
        return id2;
    }

    /**
     * 
     * @param id2
     *     The id2
     */
    public void setId2(Object id2) {
        this.id2 = id2;
    }

    /**
     * 
     * @return
     *     The tel
     */
    public Object getTel() {
        return tel;
    }

    /**
     * 
     * @param tel
     *     The tel
     */
    public void setTel(Object tel) {
        this.tel = tel;
    }

    /**
     * 
     * @return
     *     The v
     */
    public Object getV() {
        return v;
    }

    /**
     * 
     * @param v
     *     The v
     */
    public void setV(Object v) {
        this.v = v;
    }

    /**
     * 
     * @return
     *     The utype
     */
    public Object getUtype() {
        return utype;
    }

    /**
     * 
     * @param utype
     *     The utype
     */
    public void setUtype(Object utype) {
        this.utype = utype;
    }

    /**
     * 
     * @return
     *     The hasMenu
     */
    public Object getHasMenu() {
        return hasMenu;
    }

    /**
     * 
     * @param hasMenu
     *     The has_menu
     */
    public void setHasMenu(Object hasMenu) {
        this.hasMenu = hasMenu;
    }

    /**
     * 
     * @return
     *     The password
     */
    public Object getPassword() {
        return password;
    }

    /**
     * 
     * @param password
     *     The password
     */
    public void setPassword(Object password) {
        this.password = password;
    }

    /**
     * 
     * @return
     *     The shops
     */
    public Object getShops() {
        return shops;
    }

    /**
     * 
     * @param shops
     *     The shops
     */
    public void setShops(Object shops) {
        this.shops = shops;
    }

    /**
     * 
     * @return
     *     The subCouponByShare
     */
    public Object getSubCouponByShare() {
        return subCouponByShare;
    }

    /**
     * 
     * @param subCouponByShare
     *     The sub_coupon_by_share
     */
    public void setSubCouponByShare(Object subCouponByShare) {
        this.subCouponByShare = subCouponByShare;
    }

    /**
     * 
     * @return
     *     The creator
     */
    public Object getCreator() {
        return creator;
    }

    /**
     * 
     * @param creator
     *     The creator
     */
    public void setCreator(Object creator) {
        this.creator = creator;
    }

    /**
     * 
     * @return
     *     The pass
     */
    public Object getPass() {
        return pass;
    }

    /**
     * 
     * @param pass
     *     The pass
     */
    public void setPass(Object pass) {
        this.pass = pass;
    }

    /**
     * 
     * @return
     *     The i
     */
    public Object getI() {
        return i;
    }

    /**
     * 
     * @param i
     *     The i
     */
    public void setI(Object i) {
        this.i = i;
    }

    /**
     * 
     * @return
     *     The t
     */
    public Integer getT() {
        return t;
    }

    /**
     * 
     * @param t
     *     The t
     */
    public void setT(Integer t) {
        this.t = t;
    }

    /**
     * 
     * @return
     *     The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The _id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     * 
     * @return
     *     The utotal
     */
    public Integer getUtotal() {
        return utotal;
    }

    /**
     * 
     * @param utotal
     *     The utotal
     */
    public void setUtotal(Integer utotal) {
        this.utotal = utotal;
    }

}

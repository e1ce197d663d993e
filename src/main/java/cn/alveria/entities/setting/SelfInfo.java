/*
 * Holds the signed-in user's profile and privacy settings as a lazily loaded singleton persisted
 * by the base store, plus static helpers for star-sign lookup and showing a job. Int, boolean and
 * String fields round-trip through store() and load(). The Date birthday_d does not, so the
 * methods that use it depend on setBirthday or setBirthdayDate having run in this process. setId
 * also registers a push alias.
 */
package cn.alveria.entities.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.date.Lunar;
import cn.alveria.utils.string.StringHelper;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelfInfo extends AbstractSpStore{
    private static SelfInfo instance = null;
    protected String id;
    protected String phone;
    /**
     * Date is not written by storeValue, and load() sets birthday directly without going through
     * setBirthday, so after a restart birthday_d stays null until one of the birthday setters
     * runs.
     */
    protected Date birthday_d;
    protected String birthday;
    protected String age;
    protected String signature = null;
    protected String job = null;
    /**
     * -1 marks "not set" for these int fields unless the file holds a saved value.
     */
    protected int jobtype = -1;
    protected String hobby = null;
    protected int  no_push=-1;
    protected int  wb_hidden=-1;

    protected String name;
    protected String gender;

    private boolean shareWeixinTimelineFlag = false;

    protected int psd = -1;
    protected int pmatch = -1;
    protected int kx = -1;
    protected String head_logo_id = null;
    protected String city = null;
    // logo
    protected String logo;
    protected String logo_thumb;

    protected String logo_thumb2;

    protected String password;

    //隐私开关
    private int pvc1=3;
    private int pvc2=1;
    /**
     * pvc4 is a bit set that getPvc4Bit and setPvc4Bit read and change.
     */
    private int pvc4=0;

    private String array8Poto;

    private SelfInfo(){
    }

    public synchronized static SelfInfo getInstance(){
        if(instance==null){
            instance = new SelfInfo();
            instance.load();
        }

        return instance;
    }

    @Override
    public void store() {
        super.store();
    }

    public String getJid(){
        return id+"@chat.example";
    }

    /**
     * Twelve entries indexed by jobtype 0 to 11; the last two point to the same ic_job11 drawable.
     */
    public static int[] jobtype_icon =new int[]{
            R.drawable.ic_job1,R.drawable.ic_job2,R.drawable.ic_job3,R.drawable.ic_job4
            ,R.drawable.ic_job5,R.drawable.ic_job6,R.drawable.ic_job7,R.drawable.ic_job8
            ,R.drawable.ic_job9,R.drawable.ic_job10,R.drawable.ic_job11,R.drawable.ic_job11
    };



    public int getConstellation() {
        return getConstellation(birthday_d);
    }



    /**
     * Throws NullPointerException when id is null; a null otherID just returns false.
     */
    public boolean isMySelf(String  otherID){
        return id.equals(otherID);
    }


    /**
     * getMonth is zero-based, hence the +1. The ranges do not overlap, so at most one test
     * matches; for example 21 March gives month 3, day 21, and so aries, while 1 to 20 January
     * reaches capricorn through the last test. The result is a string resource ID, and a null date
     * gives aquarius.
     */
    public static int getConstellation(Date date){

        int constellation_id = 0;
        if(date==null){
            constellation_id = R.string.c_aquarius;
            return constellation_id;
        }

        int month = date.getMonth()+1;
        int day = date.getDate();

        if((month==1&&day>=21)||(month==2&&day<=19))
            constellation_id = R.string.c_aquarius;//水瓶座;
        if((month==2&&day>=20)||(month==3&&day<=20))
            constellation_id = R.string.c_pisces;//双鱼座;
        if((month==3&&day>=21)||(month==4&&day<=20))
            constellation_id = R.string.c_aries;//白羊座;
        if((month==4&&day>=21)||(month==5&&day<=21))
            constellation_id = R.string.c_taurus;//金牛座;
        if((month==5&&day>=22)||(month==6&&day<=21))
            constellation_id = R.string.c_gemini;//双子座;
        if((month==6&&day>=22)||(month==7&&day<=22))
            constellation_id = R.string.c_cancer;//巨蟹座;
        if((month==7&&day>=23)||(month==8&&day<=23))
            constellation_id = R.string.c_leo;//狮子座;
        if((month==8&&day>=24)||(month==9&&day<=23))
            constellation_id = R.string.c_virgo;//处女座;
        if((month==9&&day>=24)||(month==10&&day<=23))
            constellation_id = R.string.c_libra;//天秤座;
        if((month==10&&day>=24)||(month==11&&day<=22))
            constellation_id = R.string.c_scorpio;//天蝎座;
        if((month==11&&day>=23)||(month==12&&day<=21))
            constellation_id = R.string.c_sagittarius;//射手座;
        if((month==12&&day>=22)||(month==1&&day<=20))
            constellation_id = R.string.c_capricorn;//摩羯座;

        return constellation_id;
    }

    /**
     * Uses the lunar year animal of birthday_d; a null birthday returns a fixed default animal.
     */
    public String getZodiacSign(){
        if(birthday_d==null)
            return  "鼠";
        Calendar c = Calendar.getInstance();
        c.setTime(birthday_d);
        Lunar lunar = new Lunar(c);
        return lunar.animalsYear();
    }

    /**
     * A stored age wins; otherwise age is computed from the birthday string, but only when
     * birthday_d is set, so after a fresh load this returns "".
     */
    public String getAge(){
        String str = age;
        if(StringHelper.isEmpty(str))  {
            if(birthday_d==null)
                return "";
            return DateHelper.getAge(birthday);
        }

        return str;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getJobtype(){
        return jobtype;
    }

    /**
     * Returns -1 for an unset type or one past the end; for example, jobtype 3 gives ic_job4.
     */
    public int getJobtypeIcon(){
        if(jobtype == -1 || jobtype >=jobtype_icon.length  )
            return -1;
        return jobtype_icon[jobtype];
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getNoPush() {
        return no_push;
    }

    public void setNoPush(int no_push) {
        this.no_push = no_push;
    }

    public int getWbHidden() {
        return wb_hidden;
    }

    public void setWbHidden(int wb_hidden) {
        this.wb_hidden = wb_hidden;
    }

    public String getCity() {
        return city;
    }
    public void setCity(String x) {
        city = x;
    }
    public String getLogoID() {
        return head_logo_id;
    }
    public void setLogoID(String x) {
        head_logo_id = x;
    }
    public int getPsd() {
        return psd;
    }

    public void setPsd(int psd) {
        this.psd = psd;
    }

    public void setPsd(boolean bl) {
        this.psd =  bl?1:0;
    }

    public int getPmatch() {
        return pmatch;
    }

    public void setPmatch(int pmatch) {
        this.pmatch = pmatch;
    }

    public void setPmatch(boolean bl) {
        this.pmatch = bl?1:0;
    }

    /**
     * Treats jobType of 11 or more as unset, so index 11 hides the icon here even though
     * getJobtypeIcon accepts it. An invalid job name falls back to a fixed label. When the icon is
     * shown, jobtypeIcon must be a drawable ID.
     */
    public static void setJobType(Context ctx, String job, int jobType, int jobtypeIcon, TextView jobName, ImageView jobImage){
        if(jobType<0 || jobType >=jobtype_icon.length-1 ){
            jobImage.setVisibility(View.GONE);
            if(StringHelper.isValidate(job)){
                jobName.setText(job);
            }
            else
                jobName.setText("未设置");

        }else{
            jobImage.setVisibility(View.VISIBLE);
            jobImage.setImageDrawable(ctx.getResources().getDrawable(jobtypeIcon));
            jobName.setText(job);
        }

    }

    public String getId() {
        return id;
    }

    /**
     * A valid id is registered as this device's push alias on every call; store() is still needed
     * to save the id.
     */
    public void setId(String id) {
        this.id = id;
        if(StringHelper.isValidate(id)){
            MiPushClient.setAlias(Application.getInstance(), id, null);
        }

    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public Date getBirthdayDate(){
        // new Date counts years from 1900 and months from zero, so this default is 1 October 1990,
        // and it also sets birthday to "1990-10-01".
        if(birthday_d==null)
            setBirthdayDate(1990-1900,9,1);
        return birthday_d;
    }
    public void setBirthdayDate(int year,int month,int day){
        birthday_d = new Date(year,month,day);
        birthday = birthday_d.toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        birthday = sdf.format(birthday_d);
    }

    /**
     * The string is kept even when it is invalid or fails to parse; in both cases birthday_d keeps
     * its previous value.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        if(StringHelper.isInvalidate(birthday))
            return;

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        try {
            birthday_d = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setLogo_thumb2(String logo_thumb2) {
        this.logo_thumb2 = logo_thumb2;
    }
    public String getLogo_thumb2() {
        return logo_thumb2;
    }

    public String getLogo_thumb() {
        return logo_thumb;
    }

    public void setLogo_thumb(String logo_thumb) {
        // An invalid thumb falls back to the current logo, so setLogo must run first for the
        // fallback to take the new logo.
        if(StringHelper.isInvalidate(logo_thumb)) this.logo_thumb =  this.logo;
        else this.logo_thumb = logo_thumb;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public int getKx() {
        return kx;
    }

    public void setKx(int kx) {
        this.kx = kx;
    }

    public int getPvc1() {
        return pvc1;
    }

    public void setPvc1(int pvc1) {
        this.pvc1 = pvc1;
    }

    public int getPvc2() {
        return pvc2;
    }

    public void setPvc2(int pvc2) {
        this.pvc2 = pvc2;
    }
    public int getPvc4() {
        return pvc4;
    }

    public void setPvc4(int pvc4) {
        this.pvc4 = pvc4;
    }

    public boolean getPvc4Bit(int index){
        // Example: with pvc4 = 5 (binary 101), index 2 gives 1 % 2 == 1, which is true, and index
        // 1 gives 2 % 2 == 0, which is false.
        return (pvc4 >> index) % 2 == 1;
    }

    public void setPvc4Bit(boolean bit,int bitcount){
        // Example: pvc4 = 5 with (true, 1) becomes 7, and with (false, 0) becomes 4.
        if(bit) pvc4 = pvc4|(1<<bitcount);
        else pvc4 = pvc4&(~(1<<bitcount));

    }

    public String[] getArray8Poto() {
        // split drops trailing empty strings, so "a,b," reads back as {"a","b"}; a stored "" reads
        // back as one empty element.
        return array8Poto==null?null:array8Poto.split(",");
    }

    public void setArray8Poto(String[] array8PotoArr) {
        if(array8PotoArr==null)
            return;
        // Each element is followed by a comma, so {"a","b"} is stored as "a,b,". A null array
        // keeps the previous value, and an element that contains a comma splits into several
        // elements on read.
        array8Poto ="";
        for(int i=0;i<array8PotoArr.length;i++){
            this.array8Poto += array8PotoArr[i];
            if(i<array8PotoArr.length) this.array8Poto+=",";
        }
    }

    public boolean isShareWeixinTimelineFlag() {
        return shareWeixinTimelineFlag;
    }

    public void setShareWeixinTimelineFlag(boolean shareWeixinTimelineFlag) {
        this.shareWeixinTimelineFlag = shareWeixinTimelineFlag;
    }
}

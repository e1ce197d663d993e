/*
 * Names each job category and gives it a Chinese display label, returned by getJob; NONE means no
 * job. The order of the constants fixes each ordinal, so inserting a constant shifts the ordinals
 * of those after it.
 */
package cn.alveria.data.base.entity.user;

import android.support.annotation.Keep;

@Keep
public enum UserJobType {
    //计算机/互联网/通信
    IT("计算机/互联网/通信"),

    //生产/工艺/制造
    INDUSTRY("生产/工艺/制造"),
    //商业/服务业/个体经营
    COMMERCE("商业/服务业/个体经营"),


    //金融/银行/投资/保险
    FINANCE("金融/银行/投资/保险"),

    //文化/广告/传媒
    CULTURE("文化/广告/传媒"),
    //娱乐/艺术/表演
    ART("娱乐/艺术/表演"),

    //医疗/护理/制药
    MEDICAL("医疗/护理/制药"),

    //律师/法务
    LAWYER("律师/法务"),

    //教育/培训
    EDUCATION("教育/培训"),

    //公务员/事业单位
    SERVANT("公务员/事业单位"),

    //学生
    STUDENT("学生"),

    //无
    NONE("无");

    private String job;

    private UserJobType(String job) {
        this.job = job;
    }

    public String getJob() {
        return job;
    }


}

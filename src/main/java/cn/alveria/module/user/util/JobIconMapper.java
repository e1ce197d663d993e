/*
 * Maps a numeric job category code to a Chinese display label and to a drawable resource id for
 * its icon. Both methods test the codes 0 through 11 in the same order and share one fallback:
 * null, 11 and any code outside that range give the label 无 and R.drawable.transparent. Callers
 * therefore get a non-null label and a usable icon id for any input.
 */
package cn.alveria.module.user.util;

import cn.alveria.business.base.R;

public class JobIconMapper {

    /**
     * The boxed Integer is unboxed by each == comparison with an int literal, so the null test has
     * to come first or the first comparison would throw NullPointerException. For example, 10
     * passes every earlier branch and returns 学生.
     */
    public static String getJobLabel(Integer value) {
        if (value == null) {
            return "无";
        } else if (value == 5) {
            return "娱乐/艺术/表演";
        } else if (value == 2) {
            return "商业/服务业/个体经营";
        } else if (value == 4) {
            return "文化/广告/传媒";
        } else if (value == 8) {
            return "教育/培训";
        } else if (value == 3) {
            return "金融/银行/投资/保险";
        } else if (value == 1) {
            return "生产/工艺/制造";
        } else if (value == 0) {
            return "计算机/互联网/通信";
        } else if (value == 7) {
            return "律师/法务";
        } else if (value == 6) {
            return "医疗/护理/制药";
        } else if (value == 11) {
            return "无";
        } else if (value == 9) {
            return "公务员/事业单位";
        } else if (value == 10) {
            return "学生";
        } else {
            return "无";
        }
    }

    /**
     * The ids come from cn.alveria.business.base.R. Codes pair with getJobLabel: 0 gives ic_job_it
     * here and 计算机/互联网/通信 there, and 11 gives the same transparent id as null.
     */
    public static int getJobIcon(Integer value) {
        if (value == null) {
            return R.drawable.transparent;
        } else if (value == 5) {
            return R.drawable.ic_job_art;
        } else if (value == 2) {
            return R.drawable.ic_job_shang;
        } else if (value == 4) {
            return R.drawable.ic_job_wen;
        } else if (value == 8) {
            return R.drawable.ic_job_jiao;
        } else if (value == 3) {
            return R.drawable.ic_job_jin;
        } else if (value == 1) {
            return R.drawable.ic_job_gong;
        } else if (value == 0) {
            return R.drawable.ic_job_it;
        } else if (value == 7) {
            return R.drawable.ic_job_fa;
        } else if (value == 6) {
            return R.drawable.ic_job_yi;
        } else if (value == 11) {
            return R.drawable.transparent;
        } else if (value == 9) {
            return R.drawable.ic_job_zheng;
        } else if (value == 10) {
            return R.drawable.ic_job_xue;
        } else {
            return R.drawable.transparent;
        }
    }

}

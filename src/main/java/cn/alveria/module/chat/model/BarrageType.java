/*
 * Lists the two barrage kinds; @Keep stops code shrinking from renaming them.
 */
package cn.alveria.module.chat.model;

import android.support.annotation.Keep;

@Keep
public enum BarrageType {
    /**
     * 即将进入
     */
    COMING_BARRAGE,
    /**
     * 赠送
     */
    AWARD_BARRAGE,
}

/*
 * Lists two barrage kinds; @Keep stops code shrinking from removing or renaming the enum.
 */
package cn.alveria.module.shop.model;

import android.support.annotation.Keep;

@Keep
public enum BarrageType {
    COMING_BARRAGE, AWARD_BARRAGE
}

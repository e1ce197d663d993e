/*
 * Copies a repository ad's image and link addresses into a new BootAd; the ad passed in must be
 * non-null.
 */
package cn.alveria.module.login.boot;

import cn.alveria.data.entity.app.AdModel;

public class BootAdMapper {

    public BootAd toBootAd(AdModel ad) {
        BootAd bootAd = new BootAd();
        bootAd.setImgUrl(ad.getImgUrl());
        bootAd.setLinkUrl(ad.getLinkUrl());
        return bootAd;
    }

}

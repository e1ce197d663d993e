/*
 * Builds the intent a site shortcut launches: the site screen's intent for a given site id,
 * wrapped so it passes through BootActivity first.
 */
package cn.alveria.module.shop.newhomepage.shortcut;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.module.login.view.BootActivity;
import cn.alveria.module.shop.newhomepage.SiteActivity;

public class SiteIntents {

    public static Intent buildSiteIntent(Activity activity, String siteId) {
        return wrapWithBoot(activity, SiteActivity.createIntent(activity, siteId));
    }

    private static Intent wrapWithBoot(Activity activity, Intent intent) {
        return BootActivity.createIntent(activity, intent);
    }
}

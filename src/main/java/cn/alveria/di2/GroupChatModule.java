/*
 * Supplies the group chat screen's shop ID, which it reads from the activity's router parameters,
 * and exposes GroupChatActivity as AppBaseActivity.
 */
package cn.alveria.di2;

import android.app.Activity;

import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.chat.GroupChatActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class GroupChatModule {
    @Provides
    static String provideShopId(Activity activity) {
        Router router = Router.getInstance();
        // Looks up "SHOP_ID", passing "" as the getString fallback.
        return router.paramsOf(activity).getString("SHOP_ID", "");
    }

    @Provides
    static AppBaseActivity provideContext(GroupChatActivity context) {
        return context;
    }
}

/*
 * Measures and clears the app's caches for a settings screen. getTotalCacheSize adds the size of
 * the Glide disk cache directory, the CacheStore size and an extra amount that is always 0, then
 * formats the byte total as text. clearAllCache empties Glide's memory and disk caches, the
 * CacheStore, and several app stores: ad images, chat room prefs, post list caches, coupon notice
 * prefs and footprints. Two of those steps run on new background threads, so clearAllCache returns
 * before they finish, and a size read right after it can still count the old data.
 */
package cn.alveria.module.settings.cache;

import android.content.Context;

import cn.alveria.data.repository.account.prefs.CouponNotifyPrefs;
import cn.alveria.data.repository.app.ad.AdCache;
import cn.alveria.data.repository.chat.local.RoomChatPrefs;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.module.im.presenter.CacheStore;
import cn.alveria.module.postlist.cache.PostListCaches;
import cn.alveria.util.common.FileUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * 获取总缓存大小
     */
    public static String getTotalCacheSize(Context context, CacheStore cacheStore) {
        return formatSize(getDiskCacheSize(context) + getPresenterCacheSize(cacheStore) + getOtherCacheSize(context));
    }

    /**
     * 清除总缓存
     */
    public static void clearAllCache(Context context, FootprintRepository footprintRepository, CacheStore cacheStore) {
        // Call this on the UI thread, because clearGlideCache clears Glide's memory cache directly
        // on the calling thread.
        clearGlideCache(context);
        clearPresenterCache(cacheStore);
        clearAppCache(context, footprintRepository);
    }

    private static long getDiskCacheSize(Context context) {
        // Reads the folder named image_manager_disk_cache under the app cache directory, which is
        // the name Glide uses by default for its internal disk cache.
        return FileUtils.sizeOf(new File(context.getCacheDir() + "/" + "image_manager_disk_cache"));
    }

    private static void clearGlideCache(final Context context) {
        // 这两个方法必须分开在2个线程中处理
        Glide.get(context).clearMemory(); // 清理内存缓存, 必须在UI线程中调用
        // 清理磁盘缓存, 需要在子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private static long getPresenterCacheSize(CacheStore cacheStore) {
        return cacheStore.getCacheSize();
    }

    private static void clearPresenterCache(CacheStore cacheStore) {
        cacheStore.clear();
    }

    private static long getOtherCacheSize(Context context) {
        // Returns 0, so it adds nothing to the total shown.
        return 0;
    }

    private static void clearAppCache(Context context, final FootprintRepository footprintRepository) {
        // 清除首页广告图片列表
        AdCache.clearAll(context);
        // 清除聊天室置顶信息
        RoomChatPrefs.clear();
        // 清除预缓存详情页
        PostListCaches.getInstance().clearAll();
        // 清除红包提示
        new CouponNotifyPrefs(context).clear();
        // 清除足迹缓存数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs after clearAllCache has returned, so callers cannot rely on footprints
                // being gone at that point.
                footprintRepository.reset();
            }
        }).start();
    }

    /**
     * Picks the largest unit whose value is at least 1, dividing by 1024 at each step and rounding
     * to two decimals half up. For example, 500 gives "500Byte", and 1536 gives 1.5 KB, printed as
     * "1.50KB".
     */
    private static String formatSize(long size) {        //将文件的字节转换为可读大小
        String fileSizeString;
        double resultKb = size / 1024.0;
        if (resultKb < 1) {
            fileSizeString = size + "Byte";
        } else {
            double resultMb = resultKb / 1024;
            if (resultMb < 1) {
                fileSizeString = new BigDecimal(Double.toString(resultKb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double resultGb = resultMb / 1024;
                if (resultGb < 1) {
                    fileSizeString = new BigDecimal(Double.toString(resultMb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double resultTb = resultGb / 1024;
                    if (resultTb < 1) {
                        fileSizeString = new BigDecimal(Double.toString(resultGb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // Sizes of 1024 GB or more stay in TB, however large they are.
                        fileSizeString = new BigDecimal(resultTb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

}

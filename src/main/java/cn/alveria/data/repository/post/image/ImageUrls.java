package cn.alveria.data.repository.post.image;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.util.common.FileUtils;
import cn.alveria.util.common.KeyboardUtils;

import java.io.File;

public class ImageUrls {

    private static int screenWidth;

    public static void initScreenWidth(Context context) {
        screenWidth = KeyboardUtils.getScreenWidth(context);
    }

    /**
     * Local files and unknown sizes (zero or negative) come back unchanged. Example: 300x1000
     * gives a ratio of 0.3, below 0.33, so the URL gets crop/!300x900. 800x600 gives 1.33 and a
     * w/640 query on a screen 375 or wider.
     */
    public static String buildImageUrl(String url, int width, int height) {
        if (FileUtils.fileExists(url) || width <= 0 || height <= 0) {
            return url;
        }
        float whoh = (float) width / (float) height;
        int h_w = screenWidth < 375 ? 480 : 640;
        if (whoh < 0.33) {
            // 长图裁剪
            url = String.format("%s?imageMogr2/crop/!%dx%d", url, width, width * 3);
        } else if (whoh < 1) {
            // 竖图缩放
            url = String.format("%s?imageView2/2/h/%d", url, h_w);
        } else if (whoh < 3) {
            // 横图缩放
            url = String.format("%s?imageView2/2/w/%d", url, h_w);
        } else {
            // 超宽图输入
            url = String.format("%s?imageView2/1/w/%d/h/%d", url, height * 3, height);
        }
        return url;
    }

    /**
     * Ratios from 0.33 up to 3 take the plain -thumb suffix. Narrower images put their own width
     * in the query, and wider ones put their height.
     */
    public static String buildThumbUrl(String url, int width, int height) {
        if (FileUtils.fileExists(url) || width <= 0 || height <= 0) {
            return url;
        }
        float whoh = (float) width / (float) height;
        String thumbUrl;
        if (whoh < 0.33) {
            thumbUrl = String.format("%s?imageView2/1/w/%d", url, width);
        } else if (whoh < 3) {
            thumbUrl = appendThumbSuffix(url);
        } else {
            thumbUrl = String.format("%s?imageView2/1/w/%d", url, height);
        }
        return thumbUrl;
    }

    public static String appendMiddleSuffix(String url) {
        return url + "-middle";
    }

    public static String appendThumbSuffix(String url) {
        return url + "-thumb";
    }

    public static String resolveImageUri(String imageSid, String imageUrl) {
        String finalUrl;
        if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
            finalUrl = "file://" + imageUrl;
        } else {
            finalUrl = cn.alveria.data.remote.api.ApiHost.url("https://api.photos.example/photo2s/show?id=" + imageSid);
        }
        return finalUrl;
    }


}

package cn.alveria.module.web.model.parser;

import android.text.TextUtils;

import cn.alveria.module.web.model.ImagePreviewData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the image preview request a web page sends as JSON ({"current": url, "urls": [url, ...]});
 * null for an empty or malformed message, or one without images.
 */
public class ImagePreviewParser {
    private final Gson gson = new Gson();

    public ImagePreviewData parse(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            ImagePreviewData data = gson.fromJson(params, ImagePreviewData.class);
            return data != null && data.getUrls() != null && !data.getUrls().isEmpty() ? data : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

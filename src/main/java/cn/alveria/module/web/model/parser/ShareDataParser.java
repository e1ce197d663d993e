package cn.alveria.module.web.model.parser;

import android.text.TextUtils;

import cn.alveria.module.web.model.share.WebShareData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the share data a web page sends as JSON; null for an empty or malformed message.
 */
public class ShareDataParser {
    private final Gson gson = new Gson();

    public WebShareData parse(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return gson.fromJson(params, WebShareData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

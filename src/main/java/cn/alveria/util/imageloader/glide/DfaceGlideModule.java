/*
 * Glide module that changes how GlideUrl models become InputStreams: registerComponents installs
 * the OkHttp loader factory, and applyOptions leaves every builder option at Glide's defaults.
 */
package cn.alveria.util.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class DfaceGlideModule implements GlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class, new OkHttpGlideLoader.Factory());
    }
}

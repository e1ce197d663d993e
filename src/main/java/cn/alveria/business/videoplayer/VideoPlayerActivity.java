/*
 * Video player screen that reads a URL, a title and a thumbnail URL from the router's parameters
 * and sets them on the Jzvd player in the layout. It stops all Jzvd playback when paused.
 */
package cn.alveria.business.videoplayer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.alveria.business.AppResources;
import cn.alveria.business.binding.VideoPlayerBinding;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.util.imageloader.ImageLoader;
import cn.jzvd.Jzvd;

public class VideoPlayerActivity extends AppBaseActivity {
    /**
     * Must be assigned through VideoPlayerInjector before onCreate, which uses it to load the
     * thumbnail.
     */
    ImageLoader imageLoader2;

    private VideoPlayerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutRes.activity_video_player);
        // A missing parameter becomes an empty string rather than null.
        String videoUrl = Router.getInstance().paramsOf(this).getString("VIDEO_URL", "");
        String videoTitle = Router.getInstance().paramsOf(this).getString("VIDEO_TITLE", "");
        String thumbnailUrl = Router.getInstance().paramsOf(this).getString("VIDEO_THUMB_URL", "");
        binding.videoPlayer.setUp(videoUrl, videoTitle, 0);
        imageLoader2.display(thumbnailUrl, binding.videoPlayer.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // If Jzvd.backPress() consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player, so leaving the screen ends playback instead of letting it
        // continue in the background.
        Jzvd.releaseAllVideos();
    }
}

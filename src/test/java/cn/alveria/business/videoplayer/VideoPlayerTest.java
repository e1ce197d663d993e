package cn.alveria.business.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import cn.jzvd.JzvdStd;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video player (/videoPlayer, as a video post's media opens it from PostFragment): the player
 * is set up with the post's video URL, and back closes the screen when the player is not full
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void setsUpThePostsVideoAndBackCloses() {
        String video = api.server().url() + "/files/post-video.mp4";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance()
                .createRequest("/videoPlayer")
                .with("VIDEO_URL", video)
                .with("VIDEO_THUMB_URL", api.server().url() + "/files/post-video.jpg")
                .open(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();

        JzvdStd view = (JzvdStd) player.findViewById(R.id.videoPlayerView);
        assertEquals(video, view.jzDataSource.getCurrentUrl().toString());

        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}

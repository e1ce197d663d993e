package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.alveria.AlbumPick;
import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.service.UploadService;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.utils.intent.IntentHelper;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Describing the photos to upload (ImgUploadActivity's step before sending): it shows the
 * picked photos and the default text; sending hands back the photos and the text, and from a
 * scene stores them in one post; started without parameters it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DescImgTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsThePhotosAndSendingHandsThemBackWithTheText() throws Exception {
        // As ImgUploadActivity.startActivityForDesc passes its first group of photos.
        Map<String, Object> params = new HashMap<>();
        params.put(ImgUploadActivity.PARAMS_FILE_PATH, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "local:/sdcard/b.jpg")));
        params.put(ImgUploadActivity.PARAMS_TYPE, 1);
        params.put(ImgUploadActivity.PARAMS_DESC, "街角咖啡");
        Intent intent = IntentHelper.newIntentWithParams(RuntimeEnvironment.getApplication(), DescImgActivity.class, params);
        DescImgActivity activity = Robolectric.buildActivity(DescImgActivity.class, intent).setup().get();

        EditText desc = (EditText) activity.findViewById(R.id.etDesc);
        assertEquals("街角咖啡", desc.getText().toString());
        ViewGroup imgs = (ViewGroup) activity.findViewById(R.id.llytImgs);
        assertEquals(2, imgs.getChildCount());
        // the two photos are shown one beside the other, neither over the other
        Rect first = new Rect(), second = new Rect();
        assertTrue(imgs.getChildAt(0).getGlobalVisibleRect(first) && imgs.getChildAt(1).getGlobalVisibleRect(second));
        assertTrue(!first.isEmpty() && !second.isEmpty() && !Rect.intersects(first, second));
        // adding more photos and sharing to Weibo or QQ are shown to press
        assertSame(activity.findViewById(R.id.btnAddMore), Shown.text(activity, "上传照片"));
        View weibo = activity.findViewById(R.id.btnDesc_share_weibo);
        View qq = activity.findViewById(R.id.btnDesc_share_qq);
        assertTrue(weibo.isShown() && weibo.getHeight() > 0 && qq.isShown() && qq.getHeight() > 0);

        desc.setText("下午的拿铁 ");
        activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.action_send, 0, 0, "发送"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), result.getStringArrayListExtra(ImgUploadActivity.PARAMS_FILE_PATH));
        assertEquals("下午的拿铁", result.getStringExtra(ImgUploadActivity.PARAMS_DESC));
        assertEquals(1, result.getIntExtra(ImgUploadActivity.PARAMS_TYPE, -1));
        assertTrue(result.getBooleanExtra(ImgUploadActivity.PARAMS_IS_SEND, false));
    }

    /** With no text yet (the photos' topic has none) the description field spans the row, a finger's width to type in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEmptyDescriptionSpansTheRow() {
        Map<String, Object> params = new HashMap<>();
        params.put(ImgUploadActivity.PARAMS_FILE_PATH, new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        params.put(ImgUploadActivity.PARAMS_TYPE, 1);
        Intent intent = IntentHelper.newIntentWithParams(RuntimeEnvironment.getApplication(), DescImgActivity.class, params);
        DescImgActivity activity = Robolectric.buildActivity(DescImgActivity.class, intent).setup().get();

        EditText desc = (EditText) activity.findViewById(R.id.etDesc);
        assertEquals("", desc.getText().toString());
        assertTrue(desc.isShown() && desc.getWidth() > activity.getWindow().getDecorView().getWidth() * 9 / 10);
    }

    @Test
    public void withoutParametersItCloses() {
        DescImgActivity activity = Robolectric.buildActivity(DescImgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DescImgActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        // the application's init toast, if any, may come after this one
        assertTrue(ShadowToast.showedToast("照片详情页面因缺少参数无法启动"));
    }

    /**
     * In a scene, once the shop's info has come (its picture button, as for the cafe): a photo picked,
     * 上传照片 -> 从相册选择 a second one, a description and 发送: the scene's upload stores one post with both photos.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoPhotosDescribedAndSentFromASceneAreStoredInOnePost() throws Exception {
        AlbumPick.gallery();
        SceneActivity scene = SceneRoom.enter(api);
        LaidOut.waitFor(() -> ReflectionHelpers.getField(scene, "shop") != null); // the shop's info: its pick is the scene's
        Finger.tap(scene.findViewById(R.id.more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Finger.tap(scene.findViewById(R.id.btnPic)); // 图片
        Intent toUpload = shadowOf(scene).getNextStartedActivity();
        ImgUploadActivity upload = Robolectric.buildActivity(ImgUploadActivity.class, toUpload).setup().get();

        DescImgActivity desc = pickAndDescribe(upload);
        Finger.tap(desc.findViewById(R.id.btnAddMore));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(0)); // 从相册选择
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(upload).receiveResult(desc.getIntent(), Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        desc = pickAndDescribe(upload);
        assertEquals(2, ((ViewGroup) desc.findViewById(R.id.llytImgs)).getChildCount());
        ((EditText) desc.findViewById(R.id.etDesc)).setText("两杯拿铁");
        Finger.tap(Shown.text(desc, "发送"));
        shadowOf(upload).receiveResult(desc.getIntent(), Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        shadowOf(scene).receiveResult(toUpload, Activity.RESULT_OK, null);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadService.class.getName().equals(service.getComponent().getClassName()) || !service.hasExtra("path")) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        LaidOut.waitFor(() -> photos("两杯拿铁") == 2);
        assertEquals(2, photos("两杯拿铁"));
    }

    /** The gallery's photo handed back to the upload screen, and its 确定: the description screen. */
    private static DescImgActivity pickAndDescribe(ImgUploadActivity upload) throws Exception {
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Finger.tap(upload.findViewById(R.id.btnOk));
        return Robolectric.buildActivity(DescImgActivity.class, shadowOf(upload).getNextStartedActivity()).setup().get();
    }

    /** How many images the stored post with this text holds (0 when there is none). */
    private static int photos(String text) {
        JsonObject post = api.store().find("posts", "content", text);
        return post == null ? 0 : post.getAsJsonArray("imgs2").size();
    }
}

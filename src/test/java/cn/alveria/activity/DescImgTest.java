package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.utils.intent.IntentHelper;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Describing the photos to upload (ImgUploadActivity's step before sending): it shows the
 * picked photos and the default text; sending hands back the photos and the text; started
 * without parameters it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DescImgTest {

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
        // no server here: the application's init fails and its toast ("请检查网络") may come after this one
        assertTrue(ShadowToast.showedToast("照片详情页面因缺少参数无法启动"));
    }
}

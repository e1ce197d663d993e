/*
 * Drives QiniuUploader against the API server that ApiServerRule starts from a seed file. An
 * upload must return code 0 and store its bytes under its key when the server's store holds the
 * matching token, and return code 1 and store nothing when it does not. Both tests go through the
 * upload helper. It writes the bytes to a temporary file, starts the upload with a callback that
 * keeps the result, and polls the main looper until that result arrives.
 */
package cn.alveria.util.upload2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.UploadHandler;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Picture uploads (QiniuUploader, the app's Uploader) reach the stand-in server through the
 * ApiHost setting: a file sent with a token the server issued is stored under its key; a token
 * the server never issued is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * The server is seeded before each test, and api.store() reads back both the issued tokens and
     * the uploaded files.
     */
    @Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPictureSentWithAnIssuedTokenIsStoredUnderItsKey() throws Exception {
        // A minute ahead, so the token cannot expire while the upload runs.
        long expiresAt = System.currentTimeMillis() + 60000;
        JsonObject token = new JsonObject();
        token.addProperty("token", UploadHandler.token("t-1", expiresAt));
        token.addProperty("userId", "10001");
        token.addProperty("expiresAt", expiresAt);
        // Recording the token in the store is what marks it as issued; the refusal test skips this
        // step, so its token is unknown to the server.
        api.store().insert("uptokens", token);
        byte[] picture = "picture".getBytes(StandardCharsets.UTF_8);

        Uploader.UploadResult<Uploader.UploadedFile> result = upload("post/p1.jpg", UploadHandler.token("t-1", expiresAt), picture);

        assertEquals(0, result.getCode());
        assertArrayEquals(picture, api.store().file("post/p1.jpg"));
    }

    @Test
    public void aTokenTheServerNeverIssuedIsRefused() throws Exception {
        Uploader.UploadResult<Uploader.UploadedFile> result = upload("post/p2.jpg",
                UploadHandler.token("forged", System.currentTimeMillis() + 60000), new byte[] {1, 2});

        assertEquals(1, result.getCode());
        assertNull(api.store().file("post/p2.jpg"));
    }

    private Uploader.UploadResult<Uploader.UploadedFile> upload(String key, String token, byte[] data) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        @SuppressWarnings("unchecked")
        final Uploader.UploadResult<Uploader.UploadedFile>[] result = new Uploader.UploadResult[1];
        new QiniuUploader().upload(new Uploader.UploadParams(key, token, file.getPath()),
                new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
                    @Override
                    public void onResult(Uploader.UploadResult<Uploader.UploadedFile> r) {
                        result[0] = r;
                    }
                });
        // Up to 1500 rounds of 20 ms, about 30 seconds in all; if the callback never fires, null
        // is returned and the caller's getCode fails.
        for (int i = 0; i < 1500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}

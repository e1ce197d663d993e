package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the Qiniu upload service (form upload of qiniu-android-sdk and of the old
 * com.qiniu.resumableio API) and for the image host: POST / with multipart "token", "key" and
 * "file" stores the file under the key when the token was issued by this server and is not
 * expired; the reply is Qiniu's {"key", "hash"}. GET files/KEY, photo2s/show?id=KEY and
 * sound2s/show?id=KEY serve the stored file back, and so do GET KEY and KEY-STYLE (image hosts that
 * name the key at their root, with a Qiniu image style such as "-small": util.upload.AvatarLoader).
 * Tokens: table "uptokens" {token, userId, expiresAt}.
 */
public class UploadHandler {
    /** Lifetime of an upload token, in ms (the clients read expireIn as ms). */
    static final long TOKEN_LIFETIME = 3600000L;

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "/", r -> {
            JsonObject token = store.find("uptokens", "token", r.param("token"));
            if (token == null || token.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid upload token");
                return Reply.json(401, error);
            }
            byte[] file = r.file("file");
            if (file == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "file is empty");
                return Reply.json(400, error);
            }
            String key = r.param("key");
            if (key == null || key.isEmpty()) {
                key = UUID.randomUUID().toString();
            }
            store.putFile(key, file, r.fileType("file"));
            // a later photo of a scene post (USER/TIME-N) joins it (DfaceApiHandler.morePhotos)
            for (JsonObject post : store.where("posts", "batch", key.replaceFirst("-\\d+$", ""))) {
                DfaceApiHandler.morePhotos(store, post);
            }
            JsonObject done = new JsonObject();
            done.addProperty("key", key);
            done.addProperty("hash", sha1(file));
            return Reply.json(200, done);
        });

        server.route("GET", "files/*", r -> file(store, r.path.substring("files/".length())));
        // Pictures and voice messages by their upload key (data.repository.post.image.ImageUrls,
        // data.audio.AudioRecorder).
        server.route("GET", "photo2s/show", r -> file(store, r.param("id", "")));
        server.route("GET", "sound2s/show", r -> file(store, r.param("id", "")));
    }

    /** The route of GET path when path names a stored file (KEY or KEY-STYLE), else null. */
    static ApiServer.Route hosted(Store store, String path) {
        String key = store.file(path) != null || path.lastIndexOf('-') < 0 ? path : path.substring(0, path.lastIndexOf('-'));
        return store.file(key) == null ? null : r -> file(store, key);
    }

    static Reply file(Store store, String key) {
        byte[] file = store.file(key);
        return file == null ? Reply.error(404, 404, "no such file") : new Reply(200, store.fileType(key), file);
    }

    /**
     * A fresh upload token for the user: {token, expireIn} (data.entity.post.PostsUptokenModel).
     * The token has Qiniu's shape (access key, sign, url-safe base64 of the put policy), which the
     * Qiniu 7 client reads before it uploads.
     */
    static JsonObject issueToken(ApiServer server, JsonObject user) {
        long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME;
        JsonObject row = new JsonObject();
        row.addProperty("token", token(UUID.randomUUID().toString(), expiresAt));
        row.addProperty("userId", Store.text(user, "id"));
        row.addProperty("expiresAt", expiresAt);
        server.store.insert("uptokens", row);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", Store.text(row, "token"));
        reply.addProperty("expireIn", TOKEN_LIFETIME);
        reply.addProperty("domain", server.url() + "/files/");
        return reply;
    }

    /** "standin:SIGN:POLICY", POLICY the url-safe base64 of {"scope", "deadline" (s)}. */
    public static String token(String sign, long expiresAt) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "alveria");
        policy.addProperty("deadline", expiresAt / 1000);
        return "standin:" + sign + ":" + java.util.Base64.getUrlEncoder()
                .encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

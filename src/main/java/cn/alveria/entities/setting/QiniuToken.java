/*
 * A singleton caching two upload token strings, persisted like the other settings even though its
 * fields are public.
 */
package cn.alveria.entities.setting;

/**
 * 七牛云储存token
 */
public class QiniuToken extends AbstractSpStore {
    private static QiniuToken instance = null;
    //手机语音上传凭证
    public String sound_upload_token = null;
    //图片的上传凭证
    public String  image_upload_token = null;

    private QiniuToken(){
    }

    public synchronized static QiniuToken getInstance(){
        if(instance==null){
            instance = new QiniuToken();
            instance.load();
        }

        return instance;
    }

    public String getSound_upload_token() {
        return sound_upload_token;
    }

    public void setSound_upload_token(String sound_upload_token) {
        this.sound_upload_token = sound_upload_token;
    }

    public String getImage_upload_token() {
        return image_upload_token;
    }

    public void setImage_upload_token(String image_upload_token) {
        this.image_upload_token = image_upload_token;
    }
}

/*
 * Wraps the server's phone-account endpoints, including verification codes, registration, login,
 * password changes, binding, contact upload and logout, as static calls that report back through a
 * Callback. Each method builds a URL from Session.getBaseUrl() plus a fixed path, fills
 * RequestParams, and posts through HttpClient.post. Every onException from HttpClient is passed
 * straight to the caller's callback. On success the methods differ: some parse JSON into a model,
 * init pulls out one field, forgotPassword returns null, and the rest hand back the raw response
 * text. No state is kept between calls, so the methods can be called in any order.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.PhoneAccountModel;
import cn.alveria.library.model.PhoneAccountRegisterModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机账号相关接口
 */
public class PhoneAccount {

    /**
     * 注册时获取验证码
     *
     * @param context   上下文
     * @param phone     手机号码
     * @param cb        回调函数
     */
    public static void getRegisterVerifyCode(final Context context, final String phone, final Callback<String> cb) {
        // Passes type 1, which is inside the range init accepts, so the type parameter is sent
        // with this request.
        init(context, phone, 1, cb);
    }

    /**
     * 绑定时获取验证码
     *
     * @param context   上下文
     * @param phone     手机号码
     * @param cb        回调函数
     */
    public static void getBindVerifyCode(final Context context, final String phone, final Callback<String> cb) {
        // Same as the register variant but with type 2, so only the type value tells the server
        // which purpose the code is for.
        init(context, phone, 2, cb);
    }

    /**
     * 找回密码时获取验证码
     *
     * @param context   上下文
     * @param phone     手机号码
     * @param cb        回调函数
     */
    public static void getForgotPasswordVerifyCode(final Context context, final String phone, final Callback<String> cb) {
        // Type 3, the last value init still forwards; a value of 4 or more would make init drop
        // the type field entirely.
        init(context, phone, 3, cb);
    }

    /**
     * Shared by the three public verify-code methods. The int argument selects the purpose, and on
     * success the callback receives only the "code" field of the JSON reply, not the whole
     * response.
     */
    private static void init(final Context context, final String phone, int type, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/init";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        // Only 1, 2 and 3 are sent. For example, type 2 adds "type"="2", while 0 or 4 leaves just
        // "phone" in the request.
        if (type > 0 && type < 4) { //超出范围时不传type参数
            param.add("type", "" + type);
        }

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {

            // The parameter named type here is the error kind and shadows the int type of the
            // enclosing method inside this anonymous class.
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {

                //解析Json数据
                String result = null;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws JSONException when the body is not a JSON object or has no
                    // "code" key. In that case result stays null.
                    result = jsonObj.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike register and login, a parse failure is not turned into ERROR_JSON_PARSE.
                // onCompleted is still called, with null, so callers must null-check the code.
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 通过手机号注册
     *
     * @param context   上下文
     * @param phone     手机号码
     * @param code      验证码
     * @param password  密码,为空则不传该参数
     * @param cb        回调函数
     */
    public static void register(final Context context, final String phone, final String code,  final String password, final Callback<PhoneAccountRegisterModel> cb) {
        // Posts phone and code, and also password when one is given. The reply is parsed into
        // PhoneAccountRegisterModel.
        String url = Session.getBaseUrl() + "phone/register";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        param.add("code", code);
        //添加密码，若无密码，不传password参数
        if (!TextUtils.isEmpty(password))   param.add("password", password);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {

                //解析Json数据
                PhoneAccountRegisterModel result = null;
                try {
                    Gson gson = new Gson();
                    // Uses a plain Gson with no custom type adapters, unlike login.
                    result = gson.fromJson(response, PhoneAccountRegisterModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // result is null either when Gson threw JsonSyntaxException or when it returned
                // null, as Gson does for an empty body. Both cases are reported as
                // ERROR_JSON_PARSE with a null message, and onCompleted is not called.
                if (result == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                }
                else {
                    cb.onCompleted(result);
                }
            }
        });

    }

    /**
     * 通过手机号找回密码
     *
     * @param context   上下文
     * @param phone     手机号
     * @param code      验证码
     * @param password  新密码
     * @param cb        回调函数
     */
    public static void forgotPassword(final Context context, final String phone, final String code, String password, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/forgot_password";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        param.add("code", code);
        // Unlike register, password is always added here, whatever its value.
        param.add("password", password);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            // Success carries no data. The callback gets null, so the caller learns only that the
            // request completed without an exception.
            @Override
            public void onCompleted(String response) {
                //不从Json数据里面解析结果
                cb.onCompleted(null);
            }
        });
    }

    /**
     * 验证验证码接口
     *
     * @param context   上下文
     * @param phone     手机号
     * @param code      验证码
     * @param cb        回调函数
     */
    public static void verifyCode(final Context context, final String phone, final String code, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/verify_code";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        param.add("code", code);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                //直接返回原始响应
                String result = response;
                // The raw response string is passed on unparsed, and any status in it is left for
                // the caller to read.
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param context   上下文
     * @param oldpass   旧密码
     * @param password  新密码
     * @param cb        回调函数
     */
    public static void changePassword(final Context context, final String oldpass, String password, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/change_password";
        RequestParams param = new RequestParams();
        // No phone number is sent. The request holds only the old and new passwords.
        param.add("oldpass", oldpass);
        param.add("password", password);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                //直接返回原始响应
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 调用该接口生成access_token
     *
     * @param context   上下文
     * @param phone     手机号
     * @param password  明文密码
     * @param cb        回调函数
     */
    static void login(final Context context, final String phone, final String password, final Callback<PhoneAccountModel> cb) {
        // Package-private, unlike the other calls here. It posts the phone and plaintext password
        // and turns the reply into a PhoneAccountModel.
        String url = Session.getBaseUrl() + "phone/login";

        RequestParams param = new RequestParams();
        param.add("phone", phone);
        param.add("password", password);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {

            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                //解析Json数据
                PhoneAccountModel result = null;
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // These adapters handle the User.Gender and User.JobType fields inside
                    // PhoneAccountModel. Without them, Gson would read those fields with its
                    // default rules. A new builder and Gson are created on every response.
                    gsonBuilder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                    gsonBuilder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                    Gson gson = gsonBuilder.create();
                    result = gson.fromJson(response, PhoneAccountModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // A JsonSyntaxException or an empty body leaves result null, which becomes
                // ERROR_JSON_PARSE rather than a null success.
                if (result == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                }
                else {
                    cb.onCompleted(result);
                }
            }
        });
    }

    /**
     * 调用该接口绑定用户手机
     *
     * @param context   上下文
     * @param phone     输入的手机号
     * @param code      验证码
     * @param cb        回调函数
     */
    public static void bind(final Context context, final String phone, final String code, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/bind";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        // Sends the phone together with a verification code, which would normally come from the
        // type 2 (bind) request to init.
        param.add("code", code);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                // Raw body returned as is, as in the other simple endpoints below.
                String result = response;
                cb.onCompleted(result);
            }
        });

    }

    /**
     * 使用此接口设置密码
     *
     * @param context   上下文
     * @param phone     手机号
     * @param password  要设置的密码
     * @param cb        回调函数
     */
    public static void setPassword(final Context context, final String phone, final String password, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/set_password";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        // Sends phone and password but no verification code.
        param.add("password", password);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 调用该接口解绑用户手机
     *
     * @param context   上下文
     * @param phone     绑定的用户手机号
     * @param cb        回调函数
     */
    public static void unbind(final Context context, String phone, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/unbind";
        RequestParams param = new RequestParams();
        // Only the phone number is sent.
        param.add("phone", phone);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 手机上传通讯录
     * <p/>
     * phone 用户的手机号
     * mac mac地址 list 手机通讯录列表
     * list的内容是序列化后的二维数组，格式如下： [
     * [1234567890, 'name_a'],
     * [1234567890, 'name_b'],
     * [1234567891, 'name_c'],
     * [1234567890, 'name_d'],
     * ]
     *
     * @param cb 回调
     */
    public static void uploadAddressList(final Context context, String phone, String mac, String list, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/upload_address_list";
        RequestParams param = new RequestParams();
        param.add("phone", phone);
        param.add("mac", mac);
        // list is forwarded as an already serialized string. This method does no encoding, so the
        // caller must build the nested-array text itself.
        param.add("list", list);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 上传用户与手机的关系
     *
     * @param context 上下文
     * @param userId 用户ID
     * @param phone  手机号码
     * @param mac    mac地址
     * @param cb     回调
     */
    public static void relation(final Context context, String userId, String phone, String mac, final Callback<String> cb) {
        // This method posts to its own relation path with user_id, phone and mac.
        String url = Session.getBaseUrl() + "phone/relation";
        RequestParams param = new RequestParams();
        // The user id is supplied by the caller here, not read from Session.
        param.add("user_id", userId);
        param.add("phone", phone);
        param.add("mac", mac);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 短信邀请注册
     *
     * @param phone
     * @param cb
     */
    public static void smsUp(final Context context, String phone, final Callback<String> cb) {
        // This call posts to the sms_up path, sending only the phone parameter.
        String url = Session.getBaseUrl() + "phone/sms_up";
        RequestParams param = new RequestParams();
        param.add("phone", phone);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                // The raw response is returned as is.
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 为被邀请的手机号完成免密码注册
     *
     * @param context 上下文
     * @param phone  被邀请的手机号
     * @param cb
     */
    public static void doRegister(final Context context, String phone, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "phone/do_register";
        RequestParams param = new RequestParams();
        // Only the phone number is posted, with no code or password.
        param.add("phone", phone);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                cb.onCompleted(result);
            }
        });
    }

    /**
     * 注销
     *
     * @param context 上下文
     * @param cb
     */
    public static void logout(final Context context, final Callback<String> cb) {
        // The path is under oauth2/ rather than phone/. The post carries an empty RequestParams.
        String url = Session.getBaseUrl() + "oauth2/logout";
        RequestParams param = new RequestParams();

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String result = response;
                // Nothing is cleared locally here. The callback just receives the server's raw
                // reply.
                cb.onCompleted(result);
            }
        });
    }
}

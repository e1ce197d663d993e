/*
 * An OkHttp interceptor that rewrites each outgoing request's headers to carry device information,
 * the login token and a signature. It copies the original headers except Auth-Type, collects
 * signable parameters from a POST form body or GET query string, adds the random digit string and
 * timestamp, and has the HeaderProvider sign them. The same timestamp and digit string are also
 * sent as headers, so the server can rebuild the signed parameter set. Every value comes from the
 * HeaderProvider; this class only decides which values go into which headers.
 */
package cn.alveria.data.remote.api.request;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {
    /**
     * Called once per request for each header value; it must return non-null strings, since
     * OkHttp's Headers.Builder throws on null.
     */
    private HeaderProvider headerProvider;
    public SignatureInterceptor(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    public interface HeaderProvider {
        String getVersion();
        String getUserAgent();
        String getDeviceId2();
        String getOs();
        String sign(ArrayMap<String, String> params);
        String getToken();
        String getTimestamp();
        String getEchoStr();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();
        Headers.Builder builder = new Headers.Builder();
        // Default when the request has no Auth-Type header. The Auth-Type header itself is
        // consumed here and not forwarded.
        String appType = "Token";
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(headers.name(i), "Auth-Type")) {
                appType = headers.value(i);
            } else {
                builder.add(headers.name(i), headers.value(i));
            }
        }
        // Both values are read once and reused for the signature and the headers; reading them
        // again would give values that don't match the signed ones.
        String timeStamp = headerProvider.getTimestamp();
        String echoStr = headerProvider.getEchoStr();
        ArrayMap<String, String> paramsMap = collectParams(request);
        paramsMap.put("echoStr", echoStr);
        paramsMap.put("ts", timeStamp);
        // Headers.Builder.add appends values, so a header the original request already had, such
        // as User-Agent, is sent twice.
        builder.add("version", headerProvider.getVersion())
               .add("deviceID", headerProvider.getDeviceId2())
               .add("User-Agent", headerProvider.getUserAgent())
               .add("OS", headerProvider.getOs())
               .add("signature", headerProvider.sign(paramsMap));

        // Any other Auth-Type value, for example "None", sends the request without an
        // Authorization header.
        if (TextUtils.equals(appType, "Token")) {
            builder.add("Authorization", headerProvider.getToken());
        }
        builder.add("ts", timeStamp);
        builder.add("echoStr", echoStr);
        Request authorised = request.newBuilder().headers(builder.build()).build();
        return chain.proceed(authorised);
    }

    /**
     * Only POST form bodies and GET query strings feed the signature; JSON or multipart POST
     * bodies and other methods contribute no parameters. A form with a=1&b=2&a=3 yields only b,
     * and a query parameter with more than one value is skipped.
     */
    private ArrayMap<String, String> collectParams(Request origin){
        ArrayMap<String, String> params = new ArrayMap<>();
        //set params
        if (origin.method().equals("POST")){
            if(origin.body() != null){
                if(origin.body() instanceof FormBody){
                    FormBody body = (FormBody) origin.body();
                    Set<String> duplicatedKey = new HashSet<>();
                    for (int i = 0; i < body.size(); i++) {
                        if (params.containsKey(body.name(i))){
                            duplicatedKey.add(body.name(i));
                        }
                        params.put(body.name(i), body.value(i));
                    }
                    // 重复出现的参数不参与签名
                    params.removeAll(duplicatedKey);
                }
            }
        }else if (origin.method().equals("GET")){
            HttpUrl httpUrl = origin.url();
            Set<String> names = httpUrl.queryParameterNames();
            for(String key : names){
                if (httpUrl.queryParameterValues(key).size() == 1){
                    params.put(key, httpUrl.queryParameter(key));
                }
            }
        }
        return params;
    }
}

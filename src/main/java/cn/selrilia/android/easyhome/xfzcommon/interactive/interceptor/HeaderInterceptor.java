/*
 * Sets the accesstoken header on every request from a token fixed at construction. header replaces
 * any value already present instead of adding a second one, and a null token is sent as an empty
 * value.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 在每个请求的头部加上本次登录的身份凭证 accesstoken
 */
public class HeaderInterceptor implements Interceptor {

    public static final String HEADER_TOKEN = "accesstoken";

    private final String token;

    public HeaderInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header(HEADER_TOKEN, token == null ? "" : token)
                .build();
        return chain.proceed(request);
    }
}
